/*
 * Backs the screen shown after adding a device fails. It picks the Device to work with, fetches
 * help-document media and region information from the server, reports a bind error event to the
 * OAM endpoint, captures screenshots, and opens feedback once IM is connected. initExtraData
 * should run after isBle and selectUidStr are set, because it chooses currDevice from them. Every
 * completion path of getVideoUrl calls getDeviceAddInfo, so the image request is followed by the
 * region request. Their results are published through reflashImageData and getRegionDiffData. The
 * isToFeedback flag is shared between toFeedback and the IM listener that onCreate registers.
 */
package cn.sylato.device.ui.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.OamBindInfoBean;
import cn.sylato.device.bean.StepItem;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.http.OamHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_ImgUrlItem;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnConnListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AddevResultTimeOutViewModel extends BaseAbViewModel<DeviceRepository> {
    /**
     * Log tag for every log call in this class.
     */
    private static final String TAG = "AddevFailInfoVM";
    private DeviceRepository mRepository;
    public LocalInfo localInfo;
    public String deviceShapeId;
    public long deviceShapeId_Long;
    /**
     * Chosen by initExtraData. getDeviceAddInfo and getVideoUrl read its deviceInfo, and their
     * success handlers write server values back into it.
     */
    public Device currDevice;
    /**
     * Device UID sent as uid and device_id in the server requests; initExtraData also uses it to
     * match or build currDevice.
     */
    public String selectUidStr;
    public String devName;
    public String appverString;
    public String ssidName;
    public String wifiKey;
    public boolean isRelay;
    public boolean is4G;
    public boolean isRelay4G;
    public boolean isRelayCamera;
    public DeviceInfo deviceInfo;
    public boolean isLowPower; //低电量
    public boolean isLineConnectNoWifi; //是否处于离线无wifi状态
    public boolean is5gWifiDevice; //5G双频wifi设备
    public boolean isBle; //是否蓝牙设备
    /**
     * Receives the first help-doc item's demo video URL, or null when that URL is empty.
     */
    public MutableLiveData<String> showHasVideoUrlData = new MutableLiveData<>();
    public String mVideoUrlOld;
    public String mVideoUrlNew;
    public boolean hasVideoUrl = false;
    /**
     * Rebuilt on each successful help-doc reply from the image URLs that match known names.
     */
    public DeviceImageBean imageAppearance;
    private String mInstance;
    public String titleName;
    public String titleIM;

    public List<StepItem> stepItems = new ArrayList<>();
    /**
     * Set when feedback is requested while IM is not connected; the listener's onConnectSuccess
     * replays the request and clears the flag.
     */
    private boolean isToFeedback = false;

    public int serverRspcode;//服务器反馈的错误码
    /**
     * Sent as reason_code in bindInfo, next to serverRspcode, which goes out as service_code.
     */
    public int reasonCode;
    public int failErrorCode = 0;

    public String addDeviceRequestId;
    public String addDeviceTempToken;

    public AddevResultTimeOutViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        this.mRepository = repository;
    }

    /**
     * Builds a bind_err event from deviceInfo's network, firmware and hardware fields plus the two
     * codes, and posts it with OamHttpClient. The reply is only logged. The method returns at once
     * when deviceInfo is null, so deviceInfo must be filled in first.
     */
    public void bindInfo() {
        if (deviceInfo == null) return;
        OamBindInfoBean bindInfo = new OamBindInfoBean();
        bindInfo.setEvent_type("bind_err");
        bindInfo.setUid(deviceInfo.UID);
        bindInfo.setApp_version(this.appverString);
        bindInfo.setAccount(getHelper().getConfig("USER_NAME"));
        bindInfo.setApp_platform("Android");
        // EventContent is a non-static inner class, so it needs an enclosing OamBindInfoBean
        // instance. A separate throwaway instance is created for that, not bindInfo.
        OamBindInfoBean.EventContent ec = new OamBindInfoBean().new EventContent();
        ec.setDNSServer(deviceInfo.dns);
        ec.setIPAddr(deviceInfo.ip);
        ec.setGateway(deviceInfo.gateway);
        ec.setMAC(deviceInfo.mac);
        ec.setNetMask(deviceInfo.netmask);
        ec.setPortal_default(deviceInfo.portaldefault);
        ec.setPortal_ipaddr(deviceInfo.portalipaddr);
        bindInfo.setFirmware_ver(deviceInfo.firmwareVersion);
        // Appending "" turns the value into its string form for the String setter; the same
        // applies to hardware_pkg below.
        bindInfo.setModel_ver(deviceInfo.wifiVersion + "");
        bindInfo.setEvent_content(ec);
        bindInfo.setChannel("app");
        bindInfo.setReason_code(reasonCode);
        bindInfo.setHardware_pkg(deviceInfo.hardware_pkg + "");
        bindInfo.setService_code(serverRspcode);
        OamHttpClient.getInstance().bindInfo(this.getApplication(), bindInfo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset; the text is used only for
                // the log line.
                String result = new String(bytes);
                LogUtils.dTag(TAG, "bindInfo response:" + result);
                super.onSuccess(i, headers, bytes);

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }

    /**
     * Static accessor for the private flag of the given instance; the IM listener uses it together
     * with setToFeedback.
     */
    public static boolean isToFeedback(AddevResultTimeOutViewModel viewModel) {
        return viewModel.isToFeedback;
    }

    public static void setToFeedback(AddevResultTimeOutViewModel viewModel, boolean isToFeedback) {
        viewModel.isToFeedback = isToFeedback;
    }

    /**
     * Region code for requests, read from AppLocationStore for this application.
     */
    private String getCountryRegionCode() {
        return AppLocationStore.regionCountryForRequest(getApplication());
    }

    /**
     * Sends the add-device info request on an io thread and handles the reply on the main thread.
     * getRegionDiffData receives true only when the reply has code 0 and non-null data. It
     * receives false on any other code, on a null reply or data, on a caught exception, or on a
     * stream error.
     */
    @SuppressLint("CheckResult")
    public void getDeviceAddInfo() {
        UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
        request.uid = this.selectUidStr;
        // bind_method is "ble" for BLE flows and "qrcode" for all others.
        if (isBle) {
            request.bind_method = "ble";
        } else {
            request.bind_method = "qrcode";
        }
        request.country_region_code = getCountryRegionCode();
        // SIM and eSIM fields are added only when currDevice exists and the value is non-empty;
        // otherwise the request leaves them unset.
        if (this.currDevice != null) {
            if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
                request.esim_eid = currDevice.deviceInfo.esim_eid;
            }
            if (isBle) {
                // Applies only to BLE: sim_error_code 13 is reported as no card inserted, and any
                // other code as a card present.
                if (currDevice.deviceInfo.sim_error_code == 13) {
                    request.has_insert_card = false;
                } else {
                    request.has_insert_card = true;
                }
            }
            if (!TextUtils.isEmpty(currDevice.deviceInfo.iccid)) {
                request.icc_id = currDevice.deviceInfo.iccid;
            }
            if (!TextUtils.isEmpty(currDevice.deviceInfo.subiccid)) {
                request.sub_iccid = currDevice.deviceInfo.subiccid;
            }
        }
        ServerApiClient.getApiService().callGetInfoForDeviceAdd(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ret -> {
            try {
                if (ret != null && ret.getCode() == 0) {
                    UbiaApiType_GetInfoForDeviceAddReplyData.Data data = ret.getData();
                    if (data != null) {
                        // The region error code is copied whenever it is present. The tip is
                        // copied only for the two qrcode codes listed, so a tip that comes with
                        // any other code is dropped.
                        if (data.usage_region_error_code != null) {
                            currDevice.deviceInfo.usage_region_error_code = data.usage_region_error_code;
                            if ("qrcode_region_unsupported".equals(data.usage_region_error_code) || "qrcode_need_compatible_sim_card".equals(data.usage_region_error_code)) {
                                if (data.usage_region_error_tip != null) {
                                    currDevice.deviceInfo.usage_region_error_tip = data.usage_region_error_tip;
                                }
                            }
                        }
                        getRegionDiffData.postValue(true);
                        // Returning here skips the false post at the end of the handler.
                        return;
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
            }
            // Reached on a non-zero code, a null reply, null data, or a caught exception.
            getRegionDiffData.postValue(false);
        }, throwable -> {
            LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
            getRegionDiffData.postValue(false);
        });

    }

    /**
     * Requests the add-help document for selectUidStr, using currDevice's shape_id or "0" when
     * currDevice or its shape_id is missing. Only the first item of the reply is used.
     */
    @SuppressLint("CheckResult")
    public void getVideoUrl() {
        UbiaApiType_GetDeviceAddHelpDocRequest request = new UbiaApiType_GetDeviceAddHelpDocRequest();
        request.device_id = selectUidStr;
        if (currDevice != null && !TextUtils.isEmpty(currDevice.deviceInfo.shape_id)) {
            request.device_shape_id = currDevice.deviceInfo.shape_id;
            LogUtils.dTag(TAG, "getVideoUrl shape_id=" + currDevice.deviceInfo.shape_id);
        } else {
            request.device_shape_id = "0";
        }
        ServerApiClient.getApiService().callGetDeviceAddHelpDoc(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ret -> {
            try {
                if (ret != null && ret.getCode() == 0) {
                    UbiaApiType_GetDeviceAddHelpDocReplyData.Data data = ret.getData();
                    if (data != null) {
                        // A missing or empty items list counts as failure and falls through to the
                        // fallback at the end.
                        if (data.items != null && !data.items.isEmpty()) {

                            // hasVideoUrl and showHasVideoUrlData follow this URL: they are set
                            // and posted when it is non-empty, and cleared and posted as null
                            // otherwise.
                            String videoUrl = data.items.get(0).demo_video_url;
                            if (!TextUtils.isEmpty(videoUrl)) { // 旧地址有数据
                                mVideoUrlOld = videoUrl;
                                hasVideoUrl = true;
                                LogUtils.dTag(TAG, "getVideoUrl videoUrl =" + mVideoUrlOld);
                                showHasVideoUrlData.postValue(videoUrl);
                            } else {
                                LogUtils.dTag(TAG, "getVideoUrl videoUrl isEmpty");
                                hasVideoUrl = false;
                                showHasVideoUrlData.postValue(null);
                            }

                            // A fresh bean replaces the previous one. Entries that are null, have
                            // no name, or have an unlisted name are skipped, so their fields stay
                            // unset.
                            imageAppearance = new DeviceImageBean();
                            List<UbiaApiType_ImgUrlItem> imgUrls = data.items.get(0).img_urls;
                            if (imgUrls != null && !imgUrls.isEmpty()) {
                                for (UbiaApiType_ImgUrlItem imgUrlItem : imgUrls) {
                                    if (imgUrlItem == null || imgUrlItem.name == null)
                                        continue;
                                    // Each exact name fills one field. If a name appears twice,
                                    // the later entry's URL wins, for example a second
                                    // "device_appearance_dark" overwrites the first.
                                    if (imgUrlItem.name.equals("device_appearance_light")) {
                                        imageAppearance.appearance_light = imgUrlItem.url;
                                    } else if (imgUrlItem.name.equals("device_appearance_dark")) {
                                        imageAppearance.appearance_dard = imgUrlItem.url;
                                    } else if (imgUrlItem.name.equals("device_status_demo_light")) {
                                        imageAppearance.gif_light = imgUrlItem.url;
                                    } else if (imgUrlItem.name.equals("device_status_demo_dark")) {
                                        imageAppearance.gif_dark = imgUrlItem.url;
                                    } else if (imgUrlItem.name.equals("device_reset_dark")) {//设备恢复出厂按钮图片（深色模式）
                                        imageAppearance.device_reset_dark = imgUrlItem.url;
                                    } else if (imgUrlItem.name.equals("device_reset_light")) {//设备恢复出厂按钮图片（浅色模式）
                                        imageAppearance.device_reset_light = imgUrlItem.url;
                                    }
                                }
                            }

                            if (currDevice != null) {
                                // Overwrites currDevice's cached values with the reply's, even
                                // when the reply's video URL is empty.
                                currDevice.deviceInfo.videoUrl = data.items.get(0).demo_video_url;
                                currDevice.deviceInfo.imgUrl = data.items.get(0).img_url;
                                currDevice.deviceInfo.shape_id = data.items.get(0).device_shape_id;
                                currDevice.deviceInfo.imageAppearance = imageAppearance;
                            }
                            // deviceShapeId comes from the reply whether or not currDevice exists.
                            deviceShapeId = data.items.get(0).device_shape_id;
                            reflashImageData.postValue(true);
                            // The region request is chained after the image result is posted; the
                            // return below keeps the fallback from running.
                            getDeviceAddInfo();//再获取国家地区信息
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "getVideoUrl get Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
            }
            // Fallback for a failed code, missing data or items, or a caught exception: region
            // info is still requested, then image loading is reported as failed.
            getDeviceAddInfo();//再获取国家地区信息
            reflashImageData.postValue(false);
        }, throwable -> {
            LogUtils.eTag(TAG, "getVideoUrl onFailure throwable:" + throwable.getMessage() + throwable.getCause());
            // A stream error follows the same path: the region request still runs, then image
            // failure is posted.
            getDeviceAddInfo();//再获取国家地区信息
            reflashImageData.postValue(false);
        });
    }

    /**
     * Captures the activity's decor view through its drawing cache and crops off the rows above
     * the visible frame's top. For example, a 1080x2400 display with rect.top 80 gives a 1080x2320
     * bitmap taken from y=80.
     */
    public Bitmap activityShot(Activity activity) {
        /*获取windows中最顶层的view*/
        View view = activity.getWindow().getDecorView();
        // The cache must be enabled and built before getDrawingCache can return the captured
        // bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        /*获取状态栏高度*/
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        /*获取屏幕宽和高*/
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        /*去除状态栏*/
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, width, height - statusBarHeights);
        // The cache is released only after the crop exists, and caching is then switched back off.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Chooses currDevice in this order: the BleManager device when isBle; then AddevConfig's
     * device when its UID contains selectUidStr (a UID "XYZ-ABC123" matches "ABC123"); then a new
     * Device built from selectUidStr when it has more than six characters; otherwise an empty
     * Device. isRelay4G is set from deviceType 101 only in the first two branches and keeps its
     * earlier value in the others.
     */
    public void initExtraData() {
        if (this.isBle && BleManager.currDevice != null) {
            this.currDevice = BleManager.currDevice;
            isRelay4G = (101 == this.currDevice.deviceInfo.deviceType);
        } else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr) && AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
            this.currDevice = AddevConfig.get().currDevice;
            isRelay4G = (101 == this.currDevice.deviceInfo.deviceType);
        } else if (selectUidStr != null && selectUidStr.length() > 6) {
            this.currDevice = new Device(getApplication(), selectUidStr, "admin");
        } else {
            this.currDevice = new Device(getApplication());
        }
        if (isBle && this.currDevice != null) {
            // Low power means a BLE battery level from 1 to 20 inclusive; 0 and 21 both give
            // false, and non-BLE flows always get false.
            isLowPower = (currDevice.deviceInfo.battery >= 1) && (currDevice.deviceInfo.battery <= 20);
        } else {
            isLowPower = false;
        }
    }

    /**
     * A single listener instance, so onDestroy removes the same object that onCreate registered.
     */
    private IMConnListener myOnConnListener = new IMConnListener();

    @Override
    public void onCreate() {
        super.onCreate();
        IMEvent.getInstance().addConnListener(myOnConnListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMEvent.getInstance().removeConnListener(myOnConnListener);
    }

    /**
     * When IMEvent reports connectState 1, it closes the dialog and opens FeedbackActivity with
     * the IM group id, the stored user name and kufu set to 1. Otherwise it only sets
     * isToFeedback, so that the listener opens feedback after the next successful connection.
     */
    private void toFeedback() {
        LogUtils.dTag(TAG, "toFeedback IM connectState=" + IMEvent.getInstance().connectState + ",selectUidStr=" + selectUidStr);
        if (IMEvent.getInstance().connectState == 1) { //1表示连接成功
            dismissDialog();

            Bundle bundle = new Bundle();
            bundle.putString("group_id", Constant.groupID);
            String email = getHelper().getConfig("USER_NAME");
            bundle.putString("send_email_phone", email);
            bundle.putInt("kufu", 1);
            startActivity(FeedbackActivity.class, bundle);
        } else {
            this.isToFeedback = true;
        }
    }

    public static void triggerFeedback(AddevResultTimeOutViewModel viewModel) {
        viewModel.toFeedback();
    }

    /**
     * Listener for IM connection events. Only onConnectSuccess acts, by replaying a deferred
     * feedback request; the failure callback just logs the login status.
     */
    public class IMConnListener implements OnConnListener {
        @Override
        public void onConnectSuccess() {
            LogUtils.iTag(TAG, "onConnectSuccess " + OpenIMClient.getInstance().getLoginStatus());
            if (isToFeedback(AddevResultTimeOutViewModel.this)) {
                triggerFeedback(AddevResultTimeOutViewModel.this);
                // Clears the pending flag once triggerFeedback has returned.
                setToFeedback(AddevResultTimeOutViewModel.this, false);
            }
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnectFailed(int code, String error) {
            LogUtils.iTag(TAG, "onConnectFailed " + OpenIMClient.getInstance().getLoginStatus());
        }

        @Override
        public void onKickedOffline() {
        }

        @Override
        public void onUserTokenExpired() {
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下一步按钮显示的内容，默认去添加
     */
    public int btnNextState = 0;
    /**
     * Values that btnNextState can take. They are per-instance finals from 0 to 6, with 0 matching
     * its default.
     */
    public final int NEXT_GOTO_ADD = 0;//“去添加”
    public final int NEXT_RECHARGE = 1;//“重新添加”
    public final int NEXT_GOTO_MAIN_PAGEDISCOVERY = 2;//“返回设备扫描”
    public final int NEXT_GOTO_APN_PAGE = 3;//“配置APN”
    public final int NEXT_GOTO_MAIN_PAGE_HOME = 4;//“返回”
    public final int NEXT_GOTO_INFO_PAGE = 5;//“输入WiFi密码”
    public final int NEXT_GOTO_SCAN_CODE_PAGE = 6;//“返回扫码”

    public int esimCardState = 1;

    public MutableLiveData<Boolean> reflashImageData = new MutableLiveData<>();//是否加载图片成功
    public MutableLiveData<Boolean> getRegionDiffData = new MutableLiveData<>();//是否获取服务器地区地区成功

    boolean isCheckBoxOk = false;
    boolean isRegionDiff = false;
}
