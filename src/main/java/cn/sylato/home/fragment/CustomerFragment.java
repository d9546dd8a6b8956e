/*
 * Hosts the support web page in a WebView that is created in code, added to the layout's
 * container, and reloaded only when needed. A load is skipped when the view model already holds a
 * URL for the same product id, unless the load is forced by first display or pull-to-refresh.
 * CustomerSupportRefreshEvent triggers an unforced check. The view model keeps isInitWebView,
 * showPid and adsUrl across calls. onDestroyView removes and destroys the WebView and clears
 * isInitWebView, so the next view builds a new one.
 */
package cn.sylato.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.CustomerSupportRefreshEvent;
import cn.sylato.home.R;
import cn.sylato.home.viewmodel.CustomerViewModel;
import cn.sylato.mvvm.bus.RxBus;

import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.FragmentContactListBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

/**
 * The support tab of the main screen: it shows the support page in a web view. The page is given
 * the product id of the first device that has a dedicated support line (see
 * CustomerViewModel.getPidFromList), and reloads when the device list changes that id.
 */
public class CustomerFragment extends BaseCommFragment<FragmentContactListBinding, CustomerViewModel> {
    private final String TAG = "CustomerFragment";
    private WebView webView;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_contact_list;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public void initData() {
        binding.titleBar.title.setText(R.string.main_device_support);
        binding.titleBar.back.setVisibility(View.GONE);
        // Pull-to-refresh always reloads; the spinner is stopped right away rather than when the
        // page finishes loading.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            loadSupportPage(true);
            binding.swipeRefreshLayout.setRefreshing(false);
        });
        initWebView();
        // Forced, so each newly created view loads the page whatever showPid already holds.
        loadSupportPage(true);
    }

    @Override
    public void initViewObservable() {
        // The main camera list posts this after every full reload of the device list.
        addSubscribe(RxBus.getDefault().toObservable(CustomerSupportRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadSupportPage(false)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The flag lives in the view model and is reset in onDestroyView; while it is set, no
        // second WebView is added to the container.
        if (viewModel.isInitWebView) {
            return;
        }
        webView = new WebView(requireContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps navigation inside this WebView instead of handing
        // links to another app.
        webView.setWebViewClient(new WebViewClient());
        binding.ivBottomLogoWebView.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewModel.isInitWebView = true;
    }

    /**
     * Loads the page when the product id it was built for has changed, or always when force is set.
     */
    private void loadSupportPage(boolean force) {
        // Before initWebView has built the view, or after onDestroyView has cleared it, calls and
        // bus events do nothing.
        if (webView == null) {
            return;
        }
        String pid = viewModel.getPidFromList();
        // A null id becomes the empty key, so having no such device is compared like any other id.
        String pidKey = pid == null ? "" : pid;
        // An unforced call returns when the page for the same id is already loaded. For example, a
        // device-list reload that keeps the id does nothing, while one that changes the id reloads
        // the page.
        if (!force && viewModel.isInitWebView && !viewModel.adsUrl.isEmpty() && pidKey.equals(viewModel.showPid)) {
            return;
        }
        // The default locale's language code fills the format slot of the help-center URL
        // resource.
        String base = String.format(getString(R.string.comm_help_center_url), Locale.getDefault().getLanguage());
        // The theme is read at load time, so a change of night mode only shows on the next load.
        String theme = isNightMode() ? "dark" : "light";
        String url = viewModel.buildUrl(base, theme, pidKey);
        // With no URL, showPid and adsUrl keep their old values, so a later call tries again.
        if (url == null) {
            return;
        }
        // Recorded only after a URL exists, so the skip check compares against what was actually
        // loaded.
        viewModel.showPid = pidKey;
        viewModel.adsUrl = url;
        LogUtils.iTag(TAG, "load support page, pid=" + pidKey);
        webView.loadUrl(url);
    }

    private boolean isNightMode() {
        // Keeps only the night bits of uiMode; anything but NIGHT_YES, including undefined, gives
        // the light theme.
        int mode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Removed from its container before destroy, then nulled, so later loadSupportPage
            // calls return early.
            binding.ivBottomLogoWebView.removeView(webView);
            webView.destroy();
            webView = null;
        }
        viewModel.isInitWebView = false;
        super.onDestroyView();
    }
}
