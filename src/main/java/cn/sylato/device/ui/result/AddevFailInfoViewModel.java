/*
 * Backs the screen shown when adding a device fails. It screenshots and saves the activity,
 * reports the bind failure to the OAM service, uploads a failure log through the repository, and
 * fetches a help video URL into LiveData. It also drives a guest chat chain: getIMGuestInfo, then
 * init and loginIM, or logout and re-login, or straight to toFeedback, then GuestSession when
 * needed, and finally toFeedback. toFeedback opens FeedbackActivity only when the IM connection
 * state is 1; otherwise ConnectionListener resumes it later. The steps share state through static
 * Constant fields and mInstance.
 */
package cn.sylato.device.ui.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.bean.json.OamBindInfoBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.device.R;
import cn.sylato.device.bean.StepItem;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.ui.config.VideoUrlConsumer;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.BitmapUtil;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.GsonBuilder;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;
import com.http.OamHttpClient;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddHelpDocItem;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;

import consumers.ThrowableConsumer;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 通用的添加设备失败-提示信息级页面
 */
public class AddevFailInfoViewModel extends BaseAbViewModel<DeviceRepository>  {
    /**
     * BindInfoResponseHandler types the same tag string literally, so one log filter catches both
     * classes.
     */
    private static final String TAG = "AddevFailInfoVM";
    /**
     * Kept as the concrete DeviceRepository so updateLog can call updateLog on it.
     */
    private DeviceRepository mRepository;

    /**
     * Receives the first help-doc item's demo video URL, or null when that URL is empty; nothing
     * is posted for an error code, an exception or an empty item list.
     */
    public MutableLiveData<String> showHasVideoUrlData = new MutableLiveData<>();
    public boolean hasVideoUrl = false;
    public boolean isRelay = false;
    public boolean isBle = false;
    public boolean isRelayCamera = false;
    public boolean isLineConnectNoWifi = false;

    /**
     * Set by the caller before use: bindInfo reads deviceInfo, reasonCode, serverRspcode and
     * appverString, and returns without reporting when deviceInfo is null; getVideoUrl reads
     * selectUidStr as the device id.
     */
    public DeviceInfo deviceInfo;
    public String wifiKey;
    public int pmn;
    public String requestId;
    public String tempToken;
    public int setupMode;
    public int reasonCode;
    public int serverRspcode;
    public String selectUidStr;
    public String appverString;
    public String titleIM;
    public String titleName;
    public String ssid;
    public boolean is4G;

    public List<StepItem> stepItems = new ArrayList<>();
    public AddevFailInfoViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        this.mRepository = repository;
    }

    /**
     * Copies the decor view's drawing cache and crops off the rows above the visible frame. For
     * example, a 1080x2340 display with rect.top 80 yields a 1080x2260 bitmap. Bitmap.createBitmap
     * throws IllegalArgumentException if the display size exceeds the cached view size.
     */
    public Bitmap activityShot(Activity activity){
        /*获取windows中最顶层的view*/
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        //获取状态栏高度
        Rect rect = new Rect();
        // rect.top is the first row below the status bar, and the crop starts there.
        view.getWindowVisibleDisplayFrame(rect);

        // 获取屏幕宽和高
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widths = outMetrics.widthPixels;
        int heights = outMetrics.heightPixels;


        // 去掉状态栏
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0,
                rect.top, widths, heights - rect.top);
        // The cache is released only after createBitmap has read from it.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Builds DCIM/UBoxPro under external storage. Below Android Q, BitmapUtil.saveImage gets the
     * absolute file path; from Q on, it gets only the file name. A null bitmap or a failed save
     * only logs; success shows a toast.
     */
    public void saveBitmap(Bitmap bm) {
        String filePath = Environment.getExternalStorageDirectory().toString()+"/"+ Environment.DIRECTORY_DCIM+"/UBoxPro";

        File mediaStorageDir = new File(filePath);
        // mkdir creates only the last path segment, and its false return is not checked, so the
        // save step reports any failure.
        if (!mediaStorageDir.exists()) {
            try {
                mediaStorageDir.mkdir();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        String currentPhotoPath = "UBoxPro_shot.jpg";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            currentPhotoPath = mediaStorageDir.getAbsoluteFile() + "/" + currentPhotoPath;
        }
        if (bm != null&& BitmapUtil.saveImage(getApplication(), currentPhotoPath, bm)) {
            showToast(getApplication().getResources().getString(R.string.player_snapshot_ok));
        }else {
            LogUtils.dTag(TAG, "savePhoto fail");
        }
    }



    public void bindInfo(){
        if (deviceInfo == null) return;
        OamBindInfoBean oamBindInfoBean = new OamBindInfoBean();
        oamBindInfoBean.setEvent_type("bind_err");
        oamBindInfoBean.setUid(deviceInfo.UID);
        oamBindInfoBean.setApp_version(appverString);
        oamBindInfoBean.setAccount(getHelper().getConfig("USER_NAME"));
        oamBindInfoBean.setApp_platform("Android");
        // EventContent is an inner class, so a separate throwaway OamBindInfoBean qualifies the
        // new; the filled content is then attached to oamBindInfoBean.
        OamBindInfoBean.EventContent content = new OamBindInfoBean().new EventContent();
        content.setDNSServer(deviceInfo.dns);
        content.setIPAddr(deviceInfo.ip);
        content.setGateway(deviceInfo.gateway);
        content.setMAC(deviceInfo.mac);
        content.setNetMask(deviceInfo.netmask);
        content.setPortal_default(deviceInfo.portaldefault);
        content.setPortal_ipaddr(deviceInfo.portalipaddr);
        oamBindInfoBean.setFirmware_ver(deviceInfo.firmwareVersion);
        // Concatenating with an empty string turns the value into its text form, as the setter
        // needs.
        oamBindInfoBean.setModel_ver(""+deviceInfo.wifiVersion);
        oamBindInfoBean.setEvent_content(content);
        oamBindInfoBean.setChannel("app");
        oamBindInfoBean.setReason_code(reasonCode);
        oamBindInfoBean.setHardware_pkg(""+deviceInfo.hardware_pkg);
        oamBindInfoBean.setService_code(serverRspcode);
        // The reply is only logged by BindInfoResponseHandler; nothing here waits for it.
        OamHttpClient.getInstance().postDeviceBindInfo(getApplication(), oamBindInfoBean, new BindInfoResponseHandler());
    }

    /**
     * Starts the feedback chain with the app's device id as guest_id. The progress dialog opens in
     * onStart, and each failure branch or a completed toFeedback dismisses it.
     */
    public void getIMGuestInfo(){
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("guest_id", UbiaAppUtils.getDeviceIdByApp());
        Log.d(TAG, "guest_id :" + UbiaAppUtils.getDeviceIdByApp());
        NewApiHttpClient.getInstance().getIMGuestInfo(getApplication(), map, new GsonHttpResponseHandler<ResultImGuestInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onFailure(String content, Throwable error) {
                Log.d(TAG, "getIMGuestInfo onFailure:" + error);
                dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultImGuestInfo> content) {
                Log.d(TAG, "getIMGuestInfo response:" + content);
                // A null payload ends the flow and dismisses the progress dialog.
                if(content.getData()!=null){
                    // These static Constant fields are read later by loginIM, GuestSession and
                    // toFeedback, so they must be filled before any of them run.
                    Constant.tokenIM = content.getData().getToken();
                    Constant.userID = content.getData().getOpenim_user_id();
                    mInstance = content.getData().getIm_instance();
                    Constant.openim_api_url = content.getData().getOpenim_api_url();
                    Constant.openim_ws_url = content.getData().getOpenim_ws_url();
                    // Without group info, groupID and Guest_Groups_State keep whatever values they
                    // held before.
                    if(content.getData().getUbia_group_info()!=null){
                        Constant.Guest_Groups_State = content.getData().getUbia_group_info().getState();
                        Constant.groupID = content.getData().getUbia_group_info().getOpenim_group_id();
                    }
                    // 3: already logged in
                    if(OpenIMClient.getInstance().getLoginStatus()!=3) {
                        // The client is uninitialised and re-initialised with the instance just
                        // received before login, so it connects using this reply's data.
                        OpenIMClient.getInstance().unInit();
                        IMEvent.getInstance().initOpenIM(null,mInstance);

                        loginIM();
                    }else {
                        // Already logged in: a different instance forces logout and re-login; the
                        // same instance goes straight to feedback.
                        if(!mInstance.equals(Constant.imInstance)){
                            retryLogoutIM();
                        }else {
                            toFeedback();
                        }
                    }

                }else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Set when toFeedback runs before the IM connection is up; ConnectionListener.onConnectSuccess
     * checks it to resume the chain.
     */
    private boolean isToFeedback = false;
    /**
     * Logs in with the user id and token stored by getIMGuestInfo. On success it marks the session
     * as a guest. It opens a guest session first when the group state is "created"; otherwise it
     * goes directly to feedback.
     */
    private void loginIM(){
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                Log.i(TAG, "Login code = " + code + " error " + error);
                dismissDialog();
            }

            @Override
            public void onSuccess(String data) {
                Constant.isUser = false;
                if("created".equals(Constant.Guest_Groups_State)){
                    GuestSession();
                }else {
                    toFeedback();
                }
            }
        }, Constant.userID, Constant.tokenIM);
    }

    /**
     * Sends country code, group id, Constant.imInstance and phone model. Success is not checked
     * beyond the callback; setting the state to "service_in_progress" keeps a later login from
     * requesting the session again.
     */
    private void GuestSession() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        map.put("group_id", Constant.groupID);
        map.put("im_instance", Constant.imInstance);
        map.put("mobile_model", DeviceUtils.getModel());

        NewApiHttpClient.getInstance().getIMGuestSession(getApplication(), map, new GsonHttpResponseHandler() {
            @Override
            public void onFailure(String content, Throwable error) {
                Log.d(TAG, "getIMGuestSession onFailure:" +error.toString());
                dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase content) {
                Log.d(TAG, "getIMGuestSession response:"+content);
                Constant.Guest_Groups_State = "service_in_progress";
                toFeedback();
            }

        });
    }

    /**
     * Only a successful logout re-initialises and logs in again; on error the flow stops and the
     * dialog is dismissed.
     */
    private void retryLogoutIM(){
        OpenIMClient.getInstance().logout(new OnBase() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.i(TAG, "logoutIM logout");
                dismissDialog();
            }

            @Override
            public void onSuccess(Object errMsg) {
                Log.i(TAG, "logoutIM onSuccess");
                OpenIMClient.getInstance().unInit();
                IMEvent.getInstance().initOpenIM(null,mInstance);
                loginIM();
            }
        });
    }

    /**
     * Opens FeedbackActivity only when connectState is 1. Otherwise it leaves the dialog showing
     * and sets isToFeedback, so the connection callback finishes the job.
     */
    private void toFeedback() {
        LogUtils.dTag(TAG, "toFeedback IM connectState="+IMEvent.getInstance().connectState+",selectUidStr="+selectUidStr);
        // 1: IM connected
        if(IMEvent.getInstance().connectState==1){
            dismissDialog();
            Bundle bundle = new Bundle();
            bundle.putString("group_id", Constant.groupID);
            bundle.putString("send_email_phone",getHelper().getConfig("USER_NAME"));
            bundle.putInt("kufu",1);
            startActivity(FeedbackActivity.class,bundle);
        }else {
            isToFeedback = true;
        }

    }
    /**
     * The same instance is added in onCreate and removed in onDestroy; a new instance would not
     * match on removal.
     */
    private ConnectionListener myOnConnListener = new ConnectionListener();
    private String mInstance;
    /**
     * Only onConnectSuccess acts: it reruns a deferred toFeedback and then clears the flag. The
     * other callbacks only log or do nothing.
     */
    public final class ConnectionListener implements OnConnListener {
        @Override
        public void onConnectFailed(int code, String error) {
            LogUtils.iTag(TAG, "onConnectFailed " + OpenIMClient.getInstance().getLoginStatus());
        }

        @Override
        public void onConnectSuccess() {
            LogUtils.iTag(TAG, "onConnectSuccess " + OpenIMClient.getInstance().getLoginStatus());
            if(isToFeedback){
                toFeedback();
                isToFeedback = false;
            }
        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onKickedOffline() {

        }

        @Override
        public void onUserTokenExpired() {

        }
    }


    /**
     * Requests the add-help document for selectUidStr on the io scheduler and delivers the result
     * on the main thread to the two consumers.
     */
    @SuppressLint("CheckResult")
    public void getVideoUrl() {
        UbiaApiType_GetDeviceAddHelpDocRequest bindReq = new UbiaApiType_GetDeviceAddHelpDocRequest();
        bindReq.device_id = selectUidStr;
        ServerApiClient.getApiService().callGetDeviceAddHelpDoc(bindReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoUrlConsumer(this, 4), new ThrowableConsumer(0));
    }

    /**
     * Holds the last non-empty video URL; an empty URL in a later reply leaves it unchanged.
     */
    public String mVideoUrl;
    /**
     * Static entry point that takes the view model explicitly and forwards to the private handler.
     */
    public static void onVideoUrlResponse(AddevFailInfoViewModel viewModel, BaseResponse baseResponse) {
        viewModel.handleVideoUrlResponse(baseResponse);
    }

    /**
     * Code 0 means success. Only items.get(0) is read, so items [url "", url "x"] posts null. A
     * failed cast of getData is caught and logged like any other exception.
     */
    private void handleVideoUrlResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            try {
                if (baseResponse.getCode() == 0) {
                    UbiaApiType_GetDeviceAddHelpDocReplyData.Data data =  (UbiaApiType_GetDeviceAddHelpDocReplyData.Data) baseResponse.getData();
                    if (data != null) {
                        List<UbiaApiType_DeviceAddHelpDocItem> items = data.items;
                        if (items == null || items.isEmpty()) {
                            return;
                        }

                        String videoUrl = data.items.get(0).demo_video_url;
                        if (!TextUtils.isEmpty(videoUrl)) {
                            mVideoUrl = videoUrl;
                            // postValue lets this run from any thread; observers get the value on
                            // the main thread.
                            showHasVideoUrlData.postValue(videoUrl);
                        } else {
                            LogUtils.dTag(TAG, "getVideoUrl videoUrl isEmpty");
                            showHasVideoUrlData.postValue(null);
                        }

                    }
                } else {
                    LogUtils.dTag(TAG, "getVideoUrl failed");
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "getVideoUrl get Exception:" + e);
                e.printStackTrace();
            }
        }
    }

    public static void onVideoUrlFailure(Throwable throwable) {
        handleVideoUrlFailure(throwable);
    }

    /**
     * Failures are only logged; showHasVideoUrlData is not updated.
     */
    private static void handleVideoUrlFailure(Throwable throwable) {
        LogUtils.eTag(TAG, "getVideoUrl onFailure throwable:" + throwable);
    }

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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }


    /**
     * bindType is always "ble" here. app_version is app name + version name + "/Android" +
     * release, for example "<name>1.2.3/Android13". The tempToken parameter shadows the field of
     * the same name, so the caller's argument is the one sent. Gson HTML escaping is off, so
     * characters such as '=' and '&' stay literal in extra_info.
     */
    public void updateLog(int errCode, String errDesc, String netType,String tempToken){
        String appInfo = "";
        LogExtraInfo info = new LogExtraInfo();
        info.setBindType("ble");
        info.setApp_version(String.format("%s%s/%s%s", getString(R.string.app_name), UbiaApplication.getVersionName(),"Android", Build.VERSION.RELEASE));
        appInfo = new GsonBuilder().disableHtmlEscaping().create().toJson(info);
        mRepository.updateLog(new AddDevFailBean()
                .setErrCode(errCode)
                .setErr_desc(errDesc)
                .setNet_type_e(netType)
                .setTemp_token(tempToken)
                .setExtra_info(appInfo));
    }


}
