package cn.sylato.pay.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.manager.UsableCouponCache;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.pay.data.PayRemoveSubscriptionEvent;
import cn.sylato.pay.utils.PayTrackUtil;
import cn.sylato.pay.utils.PayUtilsV2;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ProgressWebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItem;
import com.sylato.serverapi.type.UbiaApiType_CouponDetailInfo;
import com.sylato.serverapi.type.UbiaApiType_GetCouponDetailRequest;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItem;
import com.sylato.serverapi.type.UbiaApiType_NotifyOrderPayResultReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/web/main")
public class WebActivity extends BaseSingleActivity {
    private static final String TAG = "WebActivity";
    /**
     * Public; assigned in onCreate, then destroyed and set to null in onDestroy, so code that
     * reaches it after destruction sees null.
     */
    public ProgressWebView mWebview;
    // 接收WebView文件选择请求
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from the page's file chooser; onShowFileChooser stores it and
     * onActivityResult answers it once and clears it, because the WebView waits for exactly one
     * value per request.
     */
    private ValueCallback<Uri[]> mUploadMessageArray;
    /**
     * file: URI string of the last temp photo made for camera capture; it becomes the result when
     * the chooser returns with null data, which is how a capture with EXTRA_OUTPUT reports back.
     */
    private String mCameraPath;

    /**
     * Kept so that a second call to showNoAvailableDevice is skipped while it is showing, and so
     * onDestroy can dismiss it.
     */
    private Dialog noAvailableDeviceDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri[] results = null;
        if (resultCode == RESULT_OK && requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (mUploadMessageArray == null) {
                return;
            }
            if (data == null) {
                if (mCameraPath != null) {
                    results = new Uri[]{Uri.parse(mCameraPath)};
                }
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Runs for every result, including cancellations, so the page's callback gets null rather
        // than being left open; clearing the field lets the next chooser request start fresh.
        if (mUploadMessageArray != null) {
            mUploadMessageArray.onReceiveValue(results);
            mUploadMessageArray = null;
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        mWebview = findViewById(R.id.web_view);
        // Both values come from whoever starts this route; there is no default if an extra is
        // absent.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        LogUtils.dTag("guo..", "utl="+url);
        setTitle(title);
        LogUtils.dTag(TAG, "url = " + url);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);            // 支持js
        settings.setAllowFileAccess(true);             // 支持File协议
        // Every load goes to the network, and http subresources on an https page are blocked.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Enables localStorage and sessionStorage for the page's scripts.
        mWebview.getSettings().setDomStorageEnabled(true);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.dTag("guo..", "mWebview url:"+url);
                if (!url.startsWith("http") && !url.startsWith("https")){
                    return handleCustomScheme(url);
                }
                return false;
            }
        });
        // Cookies are accepted, including third-party cookies for this WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebview, true);
        cookieManager.acceptThirdPartyCookies(mWebview);

        mWebview.loadUrl(url);

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessageArray != null) {
                    mUploadMessageArray.onReceiveValue(null);
                }
                mUploadMessageArray = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera option is offered only when some app handles ACTION_IMAGE_CAPTURE.
                if (takePictureIntent.resolveActivity(WebActivity.this.getPackageManager()) != null) {
                    // 创建存放照片的文件
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPath);
                    } catch (IOException ex) {
                        LogUtils.eTag(TAG, "Image file creation failed", ex);
                    }
                    // Without a target file the capture intent is dropped, leaving only the
                    // gallery picker.
                    if (photoFile != null) {
                        mCameraPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentIntent.setType("image/*");

                // With no camera, the chooser gets an empty initial-intents array and lists only
                // the content picker.
                Intent[] intentArray = new Intent[]{};
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // The result comes back to onActivityResult under FILE_CHOOSER_REQUEST_CODE (1).
                WebActivity.this.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);

                return true;
            }
        });
        // Exposes the object to page scripts as window.ubia, so a page can call
        // ubia.finishSubmit() to close this activity.
        mWebview.addJavascriptInterface(new DemoJavaScriptInterface(), "ubia");
    }

    //创建文件
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * 处理自定义URL Scheme
     *
     * @param url 要处理的URL
     * @return 是否已处理
     */
    @SuppressLint("QueryPermissionsNeeded")
    private boolean handleCustomScheme(String url) {
        LogUtils.dTag(TAG,"customScheme" + url);
        try {
            if (url.equals("ucloud://ucloud/1")) {
                //支付失败，跳转到失败页面
                Intent intent = new Intent(this, PayFailedActivity.class);
                startActivity(intent);
                finish();
            } else if (url.equals("ucloud://ucloud/0")) {
                //支付成功
                PayTrackUtil.INSTANCE.trackPayResult("success", PayUtilsV2.INSTANCE.getOrderId(), "webview");
                UbiaApiType_NotifyOrderPayResultReq postPayResult = PayUtilsV2.INSTANCE.getPostPayResult();
                // With no stored result there is nothing to report, so the event is posted and the
                // page closes at once.
                if (postPayResult != null) {
                    showWaitDialog();
                    ServerApiClient.getApiService().callAppEventOrderPayResul(postPayResult)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(objectBaseResponse -> {
                                RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                                dismissWaitDialog();
                                WebActivity.this.finish();
                            }, throwable -> {
                                RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                                dismissWaitDialog();
                                WebActivity.this.finish();
                            });
                } else {
                    RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                    this.finish();
                }
            } else if (url.contains("ucloud://ucloud/pay_return")) {
                //判断参数中的result字段，success表示成功，failed表示失败
                Uri uri = Uri.parse(url);
                String result = uri.getQueryParameter("pay_result");
                if (TextUtils.equals(result, "success")) {
                    PayTrackUtil.INSTANCE.trackPayResult("success", PayUtilsV2.INSTANCE.getOrderId(), "webview");
                    UbiaApiType_NotifyOrderPayResultReq postPayResult = PayUtilsV2.INSTANCE.getPostPayResult();
                    if (postPayResult != null) {
                        showWaitDialog();
                        ServerApiClient.getApiService().callAppEventOrderPayResul(postPayResult)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(objectBaseResponse -> {
                                    RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                                    dismissWaitDialog();
                                    WebActivity.this.finish();
                                }, throwable -> {
                                    RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                                    dismissWaitDialog();
                                    WebActivity.this.finish();
                                });
                    } else {
                        RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                        this.finish();
                    }
                } else if (TextUtils.equals(result, "failed")) {
                    PayTrackUtil.INSTANCE.trackPayResult("fail", PayUtilsV2.INSTANCE.getOrderId(), "webview");
                    Intent intent = new Intent();
                    intent.putExtra("pay_status", ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_FAILED);
                    // Failure still comes back as RESULT_OK, so the caller must read the
                    // pay_status extra rather than the result code.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            } else if (url.contains("alexaapp")) {
                finish();
            } else if (url.contains("ucloud://contact_customer_service")) {
                //跳转到联系客服界面
                Uri uri = Uri.parse(url);
                String orderId = uri.getQueryParameter("order_id");
                String deviceId = uri.getQueryParameter("device_id");
                Intent intent = new Intent(this, PayFailJumpService.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("device_id", deviceId);
                startActivity(intent);
                finish();
            } else if (url.contains("ucloud://coupon")) {
                Uri couponUri = Uri.parse(url);
                List<String> pathSegments = couponUri.getPathSegments();
                String flag = pathSegments.size() > 0 ? pathSegments.get(0) : "";
                String couponId = couponUri.getQueryParameter("coupon_id");
                LogUtils.dTag(TAG, "优惠券跳转: flag=" + flag + ", couponId=" + couponId);
                
                // A coupon_use link needs a coupon_id. Non-zero codes, a missing coupon or a
                // network error do nothing and leave the page open.
                if ("coupon_use".equals(flag) && couponId != null) {
                    UbiaApiType_GetCouponDetailRequest couponDetailRequest = new UbiaApiType_GetCouponDetailRequest();
                    couponDetailRequest.coupon_id = couponId;
                    ServerApiClient.getApiService().callGetCouponDetail(couponDetailRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                if (resp != null && resp.getCode() == 0 && resp.getData() != null) {
                                    UbiaApiType_CouponDetailInfo coupon = resp.getData().coupon;
                                    if (coupon != null) {
                                        // cloudstorage coupons open the AI cloud purchase page
                                        // (PAY_TYPE 4) when at least one device matches; otherwise
                                        // the no-device dialog is shown and the page stays open.
                                        if (TextUtils.equals(coupon.product_category, "cloudstorage")) {
                                            // 通用 AI Cloud 优惠券：有可用设备则直接进入购买页
                                            List<Device> matchedDevices = findTargetCloudDevices(coupon);
                                            if (matchedDevices.isEmpty()) {
                                                showNoAvailableDevice();
                                            } else {
                                                ARouter.getInstance()
                                                        .build("/pay/main/ai_cloud")
                                                        .withInt("PAY_TYPE", 4)
                                                        .navigation();
                                                WebActivity.this.finish();
                                            }
                                            return;
                                        }
                                        // 通用 4G 优惠券：查套餐，命中跳流量，未命中弹框
                                        queryPurchasable4GDevice(coupon);
                                    }
                                }
                            }, e -> {
                                // 接口异常：静默失败
                            });
                } else if ("coupon_list".equals(flag)) {
                    ARouter.getInstance().build("/my/Coupon").navigation();
                    finish();
                } else if ("change".equals(flag)) {
                    // 优惠券切换：重新拉取优惠券列表
                    PayUtilsV2.INSTANCE.queryAvailableCoupons();
                }
            }else if (url.contains("event=paypal_remove_subscription_devices")) {
                Uri uri = Uri.parse(url);
                String result = uri.getQueryParameter("result"); // 获取 result 值（success/cancel）
                String state = uri.getQueryParameter("state");   // 获取 state（目标状态）

                LogUtils.dTag(TAG, "PayPal remove device result: " + result + ", state: " + state);
                // success with a state posts that state as a sticky PayRemoveSubscriptionEvent for
                // whichever screen subscribes; every result, including a missing one, closes the
                // page.
                if ("success".equals(result) && state != null) {
                    // 发布事件，通知目标状态
                    RxBus.getDefault().postSticky(new PayRemoveSubscriptionEvent(state));

                    // 关闭当前 WebActivity
                    finish();
                }else if ("cancel".equals(result)) {
                    finish();
                }else{
                    finish();
                }
            }else {
                //用于跳转到其他app
                Intent safeWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                safeWebIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(safeWebIntent);
                finish();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查找当前设备列表中可用于云存储优惠券的目标设备
     */
    private List<Device> findTargetCloudDevices(UbiaApiType_CouponDetailInfo coupon) {
        List<Device> result = new ArrayList<>();
        if (coupon == null) return result;
        if (!TextUtils.equals(coupon.product_category, "cloudstorage")
                && !TextUtils.equals(coupon.product_category, "all")) {
            return result;
        }
        for (Device device : DeviceManagerment.DeviceList) {
            if (device == null || device.deviceInfo == null) continue;
            if (device.deviceInfo.no_cloud == 1) continue;
            // pid 符合性保底校验
            if (UsableCouponCache.isCouponDeviceMatched(coupon.pids, coupon.spec_vendor_id, device.deviceInfo)) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * 从本地数据库查找符合条件的 4G 设备
     */
    private List<Device> findTarget4GDevices(UbiaApiType_CouponDetailInfo coupon) {
        List<Device> matchedDevices = new ArrayList<>();
        if (coupon == null) return matchedDevices;
        List<Device> devices = new DeviceDB(this).getDeviceFormDatabase();
        if (devices == null || devices.isEmpty()) return matchedDevices;
        for (Device device : devices) {
            if (device == null || device.deviceInfo == null) continue;
            DeviceInfo info = device.deviceInfo;
            if (DeviceUtil.is4GDevice(info) && UbiaUtil.isUbiaCard(device)
                    && UsableCouponCache.isCouponDeviceMatched(coupon.pids, coupon.spec_vendor_id, info)) {
                matchedDevices.add(device);
            }
        }
        return matchedDevices;
    }

    /**
     * 通用 4G 优惠券：调接口查可购买套餐，命中跳流量购买，未命中弹框
     */
    @SuppressLint("CheckResult")
    private void queryPurchasable4GDevice(UbiaApiType_CouponDetailInfo coupon) {
        List<Device> matchedDevices = findTarget4GDevices(coupon);
        if (matchedDevices.isEmpty()) {
            showNoAvailableDevice();
            return;
        }
        UbiaApiType_CardPackageServicesRequest req = new UbiaApiType_CardPackageServicesRequest();
        ServerApiClient.getApiService().callCardPackageServicesV2(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null && resp.getCode() == 0 && resp.getData() != null) {
                        UbiaApiType_CardPackageServicesReplyData.Data data = resp.getData();
                        for (Device device : matchedDevices) {
                            if (hasPurchasableSuit(data.card_subscription_suits, device.getUid())
                                    || hasPurchasableSuit(data.card_sgl_purchase_suits, device.getUid())) {
                                ARouter.getInstance()
                                        .build("/pay/main/data_plan")
                                        .withInt("PAY_TYPE", 1)
                                        .navigation();
                                finish();
                                // The return skips the dialog call below, which runs only when the
                                // loop found no match.
                                return;
                            }
                        }
                    }
                    showNoAvailableDevice();
                }, e -> showNoAvailableDevice());
    }

    /**
     * True when some suit that has at least one aggregated package lists an ICCID entry whose
     * device_id equals uid. For uid A, a suit with iccid_infos [{device_id:A}] and an empty
     * package list gives false; the same suit with one package gives true. Null or empty suits, an
     * empty uid or any exception give false.
     */
    private boolean hasPurchasableSuit(List<UbiaApiType_CardSuitItem> suits, String uid) {
        try {
            if (suits == null || suits.isEmpty() || TextUtils.isEmpty(uid)) {
                return false;
            }
            for (UbiaApiType_CardSuitItem suit : suits) {
                if (suit == null || suit.iccid_infos == null || suit.card_aggregated_packages == null
                        || suit.card_aggregated_packages.isEmpty()) continue;
                for (UbiaApiType_IccidInfoItem iccid : suit.iccid_infos) {
                    if (iccid != null && TextUtils.equals(uid, iccid.device_id)) return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    private void showNoAvailableDevice() {
        // Skipped while the activity is finishing or while the dialog is already showing, so
        // repeated failures produce a single dialog.
        if (isFinishing()) return;
        if (noAvailableDeviceDialog != null && noAvailableDeviceDialog.isShowing()) return;
        noAvailableDeviceDialog = DialogUtil.getInstance().showCommTipDialog(this,
                getString(R.string.coupon_no_available_devices), getString(R.string.comm_ok), v -> {
                    noAvailableDeviceDialog.dismiss();
                    openDeviceList();
                });
    }

    private void openDeviceList() {
        int devicePos = MainActivity.DEFAULT_INDEX;
        Intent it = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity instance, removing the
        // activities above it and delivering the intent through onNewIntent instead of stacking a
        // new instance.
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }

    public class DemoJavaScriptInterface {

        @JavascriptInterface
        public void finishSubmit() {
            LogUtils.dTag(TAG, "finishSubmit = ");
            WebActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (mWebview.canGoBack()) {
                        mWebview.goBack();
                    } else {
                        finish();
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns JavaScript on again before loading the given URL in the existing WebView.
     */
    private void loadView(String url) {
        mWebview.getSettings().setJavaScriptEnabled(true);              // 支持js
        mWebview.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (noAvailableDeviceDialog != null && noAvailableDeviceDialog.isShowing()) {
            noAvailableDeviceDialog.dismiss();
        }
        super.onDestroy();
        if (mWebview != null) {
            mWebview.destroy();
            mWebview = null;
        }
    }

    /**
     * A WebViewClient whose only behavior is a short toast when a load error is reported through
     * the older four-argument onReceivedError.
     */
    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(getApplicationContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
        }

    }
}
