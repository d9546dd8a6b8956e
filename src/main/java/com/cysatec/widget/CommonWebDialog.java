/*
 * Creates the dialog with its page address stored in its arguments. The view is inflated without a
 * title bar, the web view is configured and loaded once the view exists, and the window is widened
 * on each start. The binding is valid only from onCreateView to onDestroyView.
 */
package com.cysatec.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.sylato.UBell.databinding.DialogCommonWebBinding;

/**
 * A dialog that shows one web page (such as a special offer) given by its address; the links
 * on the page open inside the dialog.
 */
public class CommonWebDialog extends DialogFragment {
    private static final String KEY_URL = "url";
    private DialogCommonWebBinding binding;

    /**
     * The address goes into the arguments rather than a field, because the framework recreates
     * fragments through the no-argument constructor and restores only their arguments.
     */
    public static CommonWebDialog newInstance(String url) {
        CommonWebDialog dialog = new CommonWebDialog();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature is dropped here, before the dialog's content is set, which is the
            // point at which a window feature can still be requested.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        binding = DialogCommonWebBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A missing argument bundle or address leaves the page blank instead of failing.
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Width fills the screen and height follows the content. This is set here, where the
            // dialog's window exists, and is applied again on every start.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is let go with the dialog's views, so a closed dialog loads nothing more.
        binding.webView.destroy();
        // Cleared so that no views are held once they are gone. Any later use of binding in this
        // fragment would throw a NullPointerException.
        binding = null;
        super.onDestroyView();
    }
}
