/*
 * Checks with the server whether a device UID can be added, then always runs a second request for
 * that device's help document, however the first request ends. The first result goes to
 * mInfoForAddData. The second fills imageAppearance, deviceShapeId and the media fields of
 * currDevice, then signals reflashImageData. Both requests run on the io scheduler and deliver on
 * the main thread, so the shared fields are written only from main-thread callbacks. The help-doc
 * lookup reads selectUidStr, so that field must be set before getAddDeviceInfo is called.
 */
package cn.sylato.device.ui.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_ImgUrlItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddevCheckFourViewModel extends BaseAbViewModel<DeviceRepository> {
    private DeviceRepository mRepository;
    private static final String TAG = "AddevCheckFourVM";
    public String selectUidStr = "";
    public boolean isBle = false;
    public boolean is4G = false;
    public boolean isRelay4G = false;
    public String scanResultString = null;
    public int scanDevType = -1;
    public boolean is5gWifiDevice = false;
    public boolean isRelay = false;
    public  int simInsertMode = 0;
    public String apn;
    public String issues;
    public long deviceShapeId_Long = 0;
    public String deviceShapeId;
    public DeviceImageBean imageAppearance;
    public LocalInfo localInfo;
    public Device currDevice;
    /**
     * Receives true only when a help document with at least one item was parsed into
     * imageAppearance and currDevice; every empty, failed or thrown case posts false.
     */
    public MutableLiveData<Boolean> reflashImageData = new MutableLiveData<>();
    /**
     * Receives the server's add-device data, or null when the reply is missing, has a nonzero
     * code, has no data, throws while being handled, or the request fails.
     */
    public MutableLiveData<UbiaApiType_GetInfoForDeviceAddReplyData.Data> mInfoForAddData = new MutableLiveData<>();
    public AddevCheckFourViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application);
        mRepository = repository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    /**
     * 查询设备sn信息，判断能否添加设备
     */
    @SuppressLint("CheckResult")
    public void getAddDeviceInfo(String pUid) {
        // The binding method is fixed to qrcode, and the country code comes from the stored app
        // location.
        UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
        request.uid = pUid;
        request.bind_method = "qrcode";
        request.country_region_code = AppLocationStore.regionCountryForRequest(getApplication());
        // SIM identifiers are copied only when a device is already held and each value is
        // non-empty, so a null or empty field leaves the matching request field unset.
        if(null != currDevice) {
            if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
                request.esim_eid = currDevice.deviceInfo.esim_eid;
            }
            if (!TextUtils.isEmpty(currDevice.deviceInfo.iccid)) {
                request.icc_id = currDevice.deviceInfo.iccid;
            }
            if (!TextUtils.isEmpty(currDevice.deviceInfo.subiccid)) {
                request.sub_iccid = currDevice.deviceInfo.subiccid;
            }
        }

        // Both the success and error callbacks close the loading dialog before doing any other
        // work.
        showDialog();
        ServerApiClient.getApiService().callGetInfoForDeviceAdd(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    try {
                        if (response == null) {
                            mInfoForAddData.postValue(null);
                            getDeviceImg(null,selectUidStr,null);
                            return;
                        }
                        if (response.getCode() == 0) {
                            UbiaApiType_GetInfoForDeviceAddReplyData.Data data = response.getData();
                            if (data != null) {
                                // A missing or non-positive shape id, such as 0, leaves currDevice
                                // untouched; a positive one, such as 12, is stored as the string
                                // "12". The help-doc reply handled afterwards overwrites this with
                                // its own device_shape_id when it succeeds.
                                if (null != data.shape_id && data.shape_id > 0) {
                                    if (null != currDevice) {
                                        currDevice.deviceInfo.shape_id = String.valueOf(data.shape_id);
                                    }
                                }
                                mInfoForAddData.postValue(data);
                                // The help-doc lookup uses selectUidStr rather than pUid and
                                // passes no serial or shape id.
                                getDeviceImg(null,selectUidStr,null);
                                return;
                            }
                        }
                    }catch (Exception e){
                        LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }

                    // Reached when the code is nonzero, the data is null, or handling threw;
                    // observers get null and the image lookup still runs.
                    mInfoForAddData.postValue(null);
                    getDeviceImg(null,selectUidStr,null);
                }, throwable -> {
                    // Only a transport or stream error shows the network error message to the
                    // user; a reply with a nonzero code gives no message.
                    LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissDialog();
                    getHelper().showMessage(getString(R.string.login_neterror));
                    mInfoForAddData.postValue(null);
                    getDeviceImg(null,selectUidStr,null);
                });
    }

    @SuppressLint("CheckResult")
    public void getDeviceImg(String pSn, String pUid, String pShapeId) {
        UbiaApiType_GetDeviceAddHelpDocRequest request = new UbiaApiType_GetDeviceAddHelpDocRequest();
        if (!TextUtils.isEmpty(pSn))
            request.device_sn = pSn;

        if (!TextUtils.isEmpty(pUid))
            request.device_id = pUid;

        if (!TextUtils.isEmpty(pShapeId))
            request.device_shape_id = pShapeId;

        ServerApiClient.getApiService().callGetDeviceAddHelpDoc(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        if (response != null && response.getCode() == 0) {
                            if (null == response.getData()){
                                reflashImageData.postValue(false);
                                return;
                            }
                            UbiaApiType_GetDeviceAddHelpDocReplyData.Data data = response.getData();
                            // A reply with a null or empty item list counts as no data; only the
                            // first item is ever read.
                            if (null == data.items || data.items.isEmpty()) {
                                reflashImageData.postValue(false);
                                return;
                            }
                            // A fresh bean replaces the previous one on each successful reply, so
                            // URLs from an earlier device never carry over; any image name without
                            // an exact match leaves its field null.
                            imageAppearance = new DeviceImageBean();
                            List<UbiaApiType_ImgUrlItem> imgUrls = data.items.get(0).img_urls;
                            if (null != imgUrls && !imgUrls.isEmpty()) {
                                for (UbiaApiType_ImgUrlItem item : imgUrls) {
                                    // Null items and items without a name are skipped, and names
                                    // that match none of the four keys are ignored.
                                    if (null != item && null != item.name) {
                                        if (item.name.equals("device_appearance_light")) {
                                            imageAppearance.appearance_light = item.url;
                                        } else if (item.name.equals("device_appearance_dark")) {
                                            imageAppearance.appearance_dard = item.url;
                                        } else if (item.name.equals("device_status_demo_light")) {
                                            imageAppearance.gif_light = item.url;
                                        } else if (item.name.equals("device_status_demo_dark")) {
                                            imageAppearance.gif_dark = item.url;
                                        }
                                    }
                                }
                            }
                            // If no device is held from earlier steps, a new Device is created so
                            // the media fields have somewhere to be stored.
                            if (null == currDevice) {
                                currDevice = new Device(getApplication());
                            }
                            // Video URL, image URL, shape id and appearance all come from the
                            // first item, and deviceShapeId mirrors the same shape id.
                            currDevice.deviceInfo.videoUrl = data.items.get(0).demo_video_url;
                            currDevice.deviceInfo.imgUrl = data.items.get(0).img_url;
                            currDevice.deviceInfo.shape_id = data.items.get(0).device_shape_id;
                            currDevice.deviceInfo.imageAppearance = imageAppearance;
                            deviceShapeId = data.items.get(0).device_shape_id;
                            reflashImageData.postValue(true);
                            return;
                        }
                    }catch (Exception e){
                        // Any exception while parsing the reply is logged and falls through to
                        // posting false.
                        LogUtils.eTag(TAG, "getDeviceImg get Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    reflashImageData.postValue(false);
                }, throwable -> {
                    // A request failure posts false without showing a message, unlike a failure of
                    // the add-info request.
                    LogUtils.eTag(TAG, "getDeviceImg onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    reflashImageData.postValue(false);
                });
    }

}
