/*
 * Backs an APN setup screen in three separate ways. It asks the server for device-add info by
 * serial number or uid and publishes the reply, or null on any failure, through mInfoForAddData.
 * It renders a text payload into a black-and-white QR bitmap of QR_WIDTH by QR_HEIGHT pixels. It
 * also pushes the APN name, user and password to a device over Bluetooth GATT. The GATT path reads
 * the static step and connecting flag of BleManager; when idle it starts a connection and polls on
 * uiHandler every 3000 ms, and onDestroy clears that handler so polling stops with the view model.
 */
package cn.sylato.device.ui.apn;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.device.R;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.mv.app.BaseAbViewModel;

import com.blankj.utilcode.util.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;

public class ApnQrCodeViewModel extends BaseAbViewModel<DeviceRepository> {

    private static final String TAG = "AddCameraMainVM";

    public ApnQrCodeViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
    }

    public String devPwd;
    public String issues;
    public int pkg;
    public String user;
    public boolean hasApnInfo;
    public String apn;
    public String apnInfo;

    /**
     * Size of the generated QR bitmap; at 640 by 640 the pixel buffer holds 409600 ints.
     */
    public int QR_WIDTH = 640;
    public int QR_HEIGHT = 640;

    public boolean isNoAdd = false;
    public boolean isBle = false;
    public boolean is4G = true;
    public boolean isRelay = false;
    public boolean isRelayCamera = false;
    public boolean isFromTimeout = false;
    public String selectUidStr = "";
    public boolean isEsimCard = false;
    public boolean isNeedGotoAdd = false;
    public String apnName = "";
    public String apnUserName = "";
    public String apnUserPw = "";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view model,
     * so the delayed polls run there.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Receives the reply data only when the server answers with code 0 and non-null data; every
     * other outcome posts null, so observers must handle null.
     */
    public MutableLiveData<UbiaApiType_GetInfoForDeviceAddReplyData.Data> mInfoForAddData = new MutableLiveData<>();

    @SuppressLint({"CheckResult"})
    public void getSnInfo(String sn, String uid) {
        UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
        // The region code is always sent; sn wins over uid, and when both are empty neither field
        // is set.
        request.country_region_code = AppLocationStore.regionCountryForRequest(getApplication());
        if (!TextUtils.isEmpty(sn)) {
            request.sn = sn;
        } else if (!TextUtils.isEmpty(uid)) {
            request.uid = uid;
        }
        // Every path through both callbacks dismisses this dialog again.
        showDialog();
        ServerApiClient.getApiService().callGetInfoForDeviceAdd(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response != null) {
                        try {
                            // The early return on success is what keeps the null post below from
                            // overwriting the posted data.
                            if (response.getCode() == 0) {
                                UbiaApiType_GetInfoForDeviceAddReplyData.Data infoForAddData = response.getData();
                                if (null != infoForAddData) {
                                    LogUtils.dTag(TAG, "getSnInfo  uid：" + infoForAddData.uid
                                            + ",net_type=" + infoForAddData.net_type + ",model_type=" + infoForAddData.model_type);
                                    mInfoForAddData.postValue(infoForAddData);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    // Reached for a null response, a non-zero code, null data or an exception
                    // while reading the reply.
                    mInfoForAddData.postValue(null);
                }, throwable -> {
                    LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissDialog();
                    // A transport error also shows the generic network error text before posting
                    // null.
                    getHelper().showMessage(getString(R.string.login_neterror));
                    mInfoForAddData.postValue(null);
                });
    }

    /**
     * 二维码生成提供方法
     *
     * @param rawContent 生成二维码的原始内容
     * @return Bitmap
     */
    public Bitmap createQRImageFromUrl(String rawContent) {
        try {
            Hashtable<EncodeHintType, Object> hashMap = new Hashtable<EncodeHintType, Object>();
            // MARGIN 0 drops the quiet zone, so the modules fill the whole bitmap edge to edge.
            hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hashMap.put(EncodeHintType.MARGIN, 0);
            // A null input is replaced with "apn:" so the encoder always gets a non-null string.
            if (rawContent == null) rawContent = "apn:";
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(rawContent, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hashMap);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // i is the row and j the column; bitMatrix.get takes x then y, so get(j, i) reads that
            // cell. For example, row 2, column 5 lands at index 2 * 640 + 5 = 1285.
            for (int i = 0; i < QR_WIDTH; i++) {
                for (int j = 0; j < QR_HEIGHT; j++) {
                    boolean value = bitMatrix.get(j, i);
                    if (value) {
                        // Set modules become opaque black and all others opaque white, both with
                        // alpha 0xff.
                        pixels[i * QR_WIDTH + j] = 0xff000000;
                    } else {
                        pixels[i * QR_WIDTH + j] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride passed is QR_WIDTH, matching the row-major layout used to fill the
            // pixels.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending sendApnInfoWhenConnected poll so it cannot run after destruction.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }



    public void setApnInfoEsim(){
        // A new connection is started only when the step equals GATT_STEP_N and no connect is
        // under way; in every other state the APN info is sent at once over the current link.
        if(BleManager.btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting){
            BleManager.connectGattDevice(selectUidStr);
            // After 3000 ms the APN info is sent if the step has reached 2; while the link is
            // still being set up the check repeats, and a failed connection shows an error.
            uiHandler.postDelayed(this::sendApnInfoWhenConnected,3000);
        }else{
            LogUtils.dTag(TAG,"set ApnInfoEsim  btGattStep："+BleManager.btGattStep+",selectUidStr="+selectUidStr);
            // The APN name, user name and password come from the public fields, which must be set
            // before this call; the trailing 1 is passed through as is.
            BleGattModel.getInstance().startSetAPNInfo(apnName,apnUserName,apnUserPw,1);
        }

    }

    private void sendApnInfoWhenConnected(){
        // There are three outcomes: connected sends the info, still connecting re-polls, and
        // anything else is treated as a failed connection.
        if(BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK){
            LogUtils.dTag(TAG,"set ApnInfoEsim  btGattStep："+BleManager.btGattStep+",selectUidStr="+selectUidStr);
            BleGattModel.getInstance().startSetAPNInfo(apnName,apnUserName,apnUserPw,1);
        }else if(BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_READY || BleManager.bleConnecting){
            // The method re-posts itself with the same 3000 ms delay for as long as the state
            // stays ready or connecting; onDestroy ends the chain.
            uiHandler.postDelayed(this::sendApnInfoWhenConnected,3000);
        }else{
            LogUtils.eTag(TAG,"set ApnInfoEsim connect failed, selectUidStr="+selectUidStr);
            getHelper().showMessage(getString(R.string.login_neterror));
        }
    }

}
