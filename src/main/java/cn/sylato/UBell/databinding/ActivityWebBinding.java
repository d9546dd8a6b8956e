/*
 * Gives typed access to the web-page layout. inflate builds it from resources, and bind finds the
 * title bar and the web view beneath the LinearLayout root or throws, naming the first id it could
 * not find. The title bar is not kept as a plain view but passed to DetailTitleBinding.bind, so
 * views inside it are reached through that nested binding.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.ProgressWebView;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root; bind casts rootView to LinearLayout once and passes it for both
     * fields.
     */
    @NonNull
    public final LinearLayout aboutLayout;

    @NonNull
    public final DetailTitleBinding titleBar;

    @NonNull
    public final ProgressWebView webView;

    private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutLayout,
            @NonNull DetailTitleBinding titleBar, @NonNull ProgressWebView webView) {
        this.rootView = rootView;
        this.aboutLayout = aboutLayout;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is kept false because the inflater would otherwise return the parent rather than
        // this layout; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        LinearLayout aboutLayout = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The nested bind runs before web_view is looked up, so if it throws, that happens
            // even when web_view is also missing.
            DetailTitleBinding binding_titleBar = DetailTitleBinding.bind(titleBar);

            id = R.id.web_view;
            ProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityWebBinding((LinearLayout) rootView, aboutLayout, binding_titleBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
