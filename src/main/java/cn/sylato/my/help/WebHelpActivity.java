/*
 * Shows a web page in a WebView, taking the URL, title and display flags from intent extras and
 * falling back to a localized help-center address that gets a dark-theme parameter in night mode.
 * Links starting with http load in place, while other schemes either close the page or are handed
 * to the system. When the page asks for a file, a chooser offers an image picker plus, when
 * possible, a camera capture into a temporary file; onActivityResult passes the chosen URI to the
 * single pending WebView callback. Back steps through web history before finishing. View-model
 * live data either opens a chat with returned group info or prompts for an email or phone number
 * and requests guest info.
 */
package cn.sylato.my.help;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.http.NetworkUtil;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.my.BR;
import cn.sylato.my.R;
import cn.sylato.my.repository.MyViewModelFactory;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ProgressWebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.ActivityMvWebBinding;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each instance is configured by the extras read in initExtralData: title, url, uid and the
 * is_show_help, is_visit and is_show_title_bar flags.
 */
@Route(path = "/my/WebHelper")
public class WebHelpActivity extends BaseCommActivity<ActivityMvWebBinding, WebHelpViewModel> {

    private static final String TAG = "WebHelpActivity";
    /**
     * Set by the input dialog's view callback and read by its confirm action, so it refers to the
     * field of the most recently shown dialog.
     */
    private EditText editText;
    /**
     * Kept so the confirm action can dismiss the dialog, which it does only after the input passes
     * validation.
     */
    Dialog editVcsTipDialog;

    @Override
    public WebHelpViewModel initViewModel() {
        // Builds the view model through the factory singleton, which is given the Application.
        return ViewModelProviders.of(this, MyViewModelFactory.getInstance(getApplication())).get(WebHelpViewModel.class);
    }

    /**
     * 检查当前网络
     */
    private void checkNetWork() {
        // The connectivity check runs on a pool thread, and the message is posted back with
        // runOnUiThread because views may only be touched on the UI thread.
        ThreadUtil.startInPool(() -> {
            if (!NetworkUtil.isNetworkConnectOk()) {
                runOnUiThread(() -> getHelper().showMessage(getString(R.string.login_neterror), 1));
            }
        });
    }


    public ProgressWebView mWebview;
    private final static int CODE_FCR = 1;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending file-chooser callback. At most one is held: an earlier one is answered with null
     * before it is replaced, and it is cleared after a result is delivered.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * A "file:" URI for the temporary capture file. It becomes the result when the chooser returns
     * no data Intent.
     */
    private String cameraPhotoPath; // html拍照生成的 photo path


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_web;
    }

    @Override
    public int initVariableId() {
        return BR.WebHelpVM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // Order matters: initView reads the title, URL and flags that initExtralData copies into
        // the view model.
        initExtralData();
        initView();
    }

    private void initExtralData() {
        viewModel.mTitle = getIntent().getStringExtra("title");
        viewModel.mUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(viewModel.mUrl)) {
            // The device language code fills the localized template, and a fixed app query is
            // appended. Because that URL already contains "?", any later theme parameter is joined
            // with "&".
            viewModel.mUrl = String.format(getString(R.string.comm_help_center_url), Locale.getDefault().getLanguage()) + "?app=UBoxPro";
        }
        // Dark theme is added only to help-center URLs that don't already request it. For example,
        // ".../help-center" becomes ".../help-center?theme=dark", while ".../help-center?app=X"
        // becomes ".../help-center?app=X&theme=dark".
        if (isNightMode() && viewModel.mUrl.contains("help-center") && !viewModel.mUrl.contains("theme=dark")) {
            if (!viewModel.mUrl.contains("?")) {
                viewModel.mUrl += "?theme=dark";
            } else {
                viewModel.mUrl += "&theme=dark";
            }
        }
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        // If the extras are absent, the help bar is shown, the title bar is shown and is_visit is
        // false.
        viewModel.isShowHelp = getIntent().getBooleanExtra("is_show_help", true);
        viewModel.isVisit = getIntent().getBooleanExtra("is_visit", false);
        viewModel.isShowTitleBar = getIntent().getBooleanExtra("is_show_title_bar", true);
    }

    @SuppressLint("all")
    private void initView() {
        if (!viewModel.isShowTitleBar) {
            binding.titleBarView.setVisibility(View.GONE);
        } else {
            binding.titleBarView.setVisibility(View.VISIBLE);
        }

        // With no title extra, the layout's own title text stays.
        if (viewModel.mTitle != null) {
            binding.titleDetail.title.setText(viewModel.mTitle);
        }
        binding.tvCustomerService.setText(getString(R.string.help_customer_service));
        loadAndInitWebView(viewModel.mUrl);
        LogUtils.dTag(TAG, "url = " + viewModel.mUrl + ",isShowHelp=" + viewModel.isShowHelp + "，isShowTitleBar=" + viewModel.isShowTitleBar);
        if (viewModel.isShowHelp) {//显示帮助
            binding.customerLl.setVisibility(View.VISIBLE);
        } else {
            binding.customerLl.setVisibility(View.GONE);
        }
        // This only warns the user, because the page load was already started above.
        checkNetWork();
    }

    private void loadAndInitWebView(String url) {
        mWebview = binding.webView;
        WebSettings settings = mWebview.getSettings();
        // Scripts and DOM storage are enabled for the page and for the UBIA bridge added at the
        // end. LOAD_NO_CACHE makes each load skip the cache.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebview.getSettings().setDomStorageEnabled(true);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.dTag(TAG, "mWebview url:" + url);
                // Returning false lets this WebView load any URL that starts with "http". Every
                // other scheme goes to handleCustomScheme, which returns true so the WebView does
                // not load it.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;  //返回false ，会自动加载为webview的地址
                } else {
                    return handleCustomScheme(url);
                }
            }

        });

        // Cookies, including third-party cookies for this WebView, are accepted before the page
        // load starts.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebview, true);
        cookieManager.acceptThirdPartyCookies(mWebview);

        mWebview.loadUrl(url);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Answering the old callback with null completes that earlier page request before
                // the new callback takes its place.
                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                }
                uploadCallbackArray = filePathCallback;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When a camera app resolves, a temporary file is created for the capture. If
                // creation throws, the capture intent is set to null and only the image picker is
                // offered.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                    } catch (IOException ex) {
                        LogUtils.eTag(TAG, "Image file creation failed", ex);
                    }
                    if (photoFile != null) {
                        // The camera receives a content URI from the FileProvider authority
                        // "<package>.provider", while cameraPhotoPath keeps a file: URI to report
                        // back to the page.
                        cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebHelpActivity.this, getPackageName() + ".provider", photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }
                Intent ia = new Intent(Intent.ACTION_GET_CONTENT);
                ia.setType("image/*");
                Intent[] chooserIntent = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[]{};
                Intent intent = new Intent(Intent.ACTION_CHOOSER);
                intent.putExtra(Intent.EXTRA_INTENT, ia);
                intent.putExtra(Intent.EXTRA_TITLE, "");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntent);
                startActivityForResult(intent, CODE_FCR);
                return true;
            }
        });
        // Page scripts reach DemoJavaScriptInterface as window.UBIA.
        mWebview.addJavascriptInterface(new DemoJavaScriptInterface(), "UBIA");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any load and destroys the WebView. Nulling the field makes a second release do
        // nothing.
        releaseWebView();
    }

    private void releaseWebView() {
        if (mWebview != null) {
            mWebview.stopLoading();
            mWebview.destroy();
            mWebview = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is handled on ACTION_DOWN. Returning true consumes it, so the default
        // handling does not also act on this key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                doBackFinish("onKeyDown");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            Toast.makeText(getApplicationContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void back(View view) {
        doBackFinish("back");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        doBackFinish("onBackPressed");
    }

    public void doBackFinish(String from) {
        LogUtils.iTag(TAG, "doBackFinish,from=" + from);
        // When UbiaUtil.isDoubleClick reports a rapid repeat, the call returns without navigating.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (mWebview.canGoBack()) {
            // If there is history, the page's optional window.handleBackPressed hook runs first
            // (the && guard skips it when undefined, and its result is ignored), then the WebView
            // goes back one entry. With no history, the activity finishes.
            mWebview.evaluateJavascript("window.handleBackPressed && window.handleBackPressed()", null);
            mWebview.goBack();
        } else {
            finish();
        }
    }

    public class DemoJavaScriptInterface {
        @JavascriptInterface
        public void finishSubmit() {
            LogUtils.dTag(TAG, "finishSubmit = ");
            runOnUiThread(() -> WebHelpActivity.this.finish());
        }
    }

    @Override
    public void initViewObservable() {
        // Null group info triggers a new getIMGuestInfo request. Non-null info is passed to
        // IMUtil.goToTemporaryChat with the device uid, group id, title and the inverse of the
        // submitted flag.
        viewModel.imGroupLiveData.observe(this, item -> {
            if (item != null) {
                IMUtil.goToTemporaryChat(WebHelpActivity.this, item.getDevice_uid(), item.getOpenim_group_id(), item.getImTitle(), !item.isIs_submitted_issue());
            } else {
                viewModel.getIMGuestInfo();
            }
        });
        viewModel.uc.showNotVcsEvent.observe(this, unused -> showEditVcsTipDialog());
    }

    private void showEditVcsTipDialog() {
        // The prompt asks for an email or phone number when isChinaMainland, isSoliomPlus or
        // isUCon holds, and for an email only otherwise.
        editVcsTipDialog = DialogUtil.getInstance().showInputDialog(this, getString(R.string.login_welcome_to_ubia), getString((UbiaUtil.isChinaMainland(getApplication()) || UbiaAppUtils.isSoliomPlus() || UbiaAppUtils.isUCon()) ? R.string.login_please_enter_your_email_phone : R.string.login_please_enter_your_email), null, (editText) -> {
            this.editText = editText;
        }, (v) -> {
            // Under isUboxPro or isXegaPro, mainland input may be a mobile number or an email, and
            // elsewhere only an email. Other builds accept either. For example, "abc" outside the
            // mainland fails the email check, a toast is shown and the dialog stays open.
            String name = editText.getText().toString();
            if (!StringUtils.isEmpty(name)) {
                if (UbiaAppUtils.isUboxPro() || UbiaAppUtils.isXegaPro()) {
                    if (UbiaUtil.isChinaMainland(getApplication())) {
                        if (!(RegexUtils.isMobileExact(name) || RegexUtils.isEmail(name))) {
                            showToast(R.string.login_register_email_phone_format_err);
                            return;
                        }
                    } else {
                        if (!RegexUtils.isEmail(name)) {
                            showToast(R.string.login_register_email_format_err);
                            return;
                        }
                    }
                } else {
                    if (!(RegexUtils.isMobileExact(name) || RegexUtils.isEmail(name))) {
                        showToast(R.string.login_register_email_phone_format_err);
                        return;
                    }
                }
                // Only valid input closes the dialog and is stored as emailPhone. The repeated
                // guest-info request returns through imGroupLiveData.
                editVcsTipDialog.dismiss();
                viewModel.emailPhone = name;
                viewModel.getIMGuestInfo();
            } else {
                // For empty input, the toast text follows the same mainland and build checks as
                // the prompt.
                if (UbiaUtil.isChinaMainland(getApplication()) || UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()) {
                    showToast(R.string.login_please_enter_your_email_phone);
                } else
                    showToast(R.string.login_name);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results stays null on cancel or a different request code, which tells the WebView that
        // no file was chosen.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_FCR) {
                if (null == uploadCallbackArray) return;
                // A null data Intent is taken to mean a camera capture into the temporary file.
                // Otherwise the returned data string becomes the single result.
                if (data == null) {
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }

            }
        }
        // Each pending callback is answered once and then cleared, even with null, so the page can
        // open the chooser again.
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(results);
            uploadCallbackArray = null;
        }

    }


    private void startPhotoIntent(Uri resultUri) {
        runOnUiThread(() -> {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent chooserIntent = Intent.createChooser(i, "");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent, pickIntent});
            startActivityForResult(chooserIntent, CODE_FCR);
        });
    }

    /**
     * Every path returns true, so the WebView never loads these URLs itself. The listed return
     * URLs and links containing "alexaapp" just close the page. Any other scheme is opened with
     * ACTION_VIEW in a new task and the page then closes; if startActivity throws, the exception
     * is printed and the page stays open.
     */
    private boolean handleCustomScheme(String url) {
        try {
            // App return schemes and Alexa links close the page
            if (url.equals("ucloud://ucloud/1")) {
                finish();
            } else if (url.equals("ucloud://ucloud/0")) {
                finish();
            } else if (url.contains("ucloud://ucloud/pay_return")) {
                finish();
            } else if (url.contains("alexaapp")) {
                finish();
            }
            // Any other scheme is handed to the system
            else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        // Creates "img_<yyyyMMdd_HHmmss>_<random>.jpg" in the public Pictures directory. It throws
        // IOException when the file cannot be created, and the caller then drops the camera
        // option.
        return File.createTempFile(imageFileName, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

}
