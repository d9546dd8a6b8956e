/*
 * Backs a pet device's settings screen: it edits the pet's nickname and avatar, selects a map
 * type, and shows a toast when a device time-sync response arrives on the bus. The avatar goes
 * through three steps in order: uploadPhoto asks the server for an upload target, uploadAvatar
 * PUTs the JPEG bytes there, and confirmUploadAvatar confirms the upload and saves the bitmap
 * locally. The steps share avatarBitmap, avatarKey and uid, which the code that owns this
 * ViewModel assigns, just as it assigns device. The map commands pair saveMapType, which persists
 * and broadcasts the choice, with setMapType, which updates the bound selection flags.
 */
package cn.sylato.device.pet;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetMapType;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.mvvm.utils.Utils;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_ConfirmPetAvatarRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest;
import com.sylato.serverapi.type.UbiaApiType_PutPetAvatarRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PetInfoSettingViewModel extends BaseAbViewModel<SettingsRepository> {
    /**
     * The hash suffix gives each instance its own tag, so log lines from two live instances can be
     * told apart.
     */
    private final String TAG = "PetInfoSettingViewModel@" + Integer.toHexString(hashCode());
    /**
     * Decides which flag setMapType uses for the third option: mapTypeTerran when true,
     * mapTypeNight when false.
     */
    public boolean isSupportGoogleMap;
    public UIChangeObservable uc = new UIChangeObservable();
    public ObservableField<String> petNickName = new ObservableField<>("");
    public ObservableField<String> findPet = new ObservableField<>("");
    public ObservableField<Integer> mapNightVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> mapTerranVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> avatarEditVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> nameEditVisibility = new ObservableField<>(View.VISIBLE);
    /**
     * setMapType always writes mapTypeNormal and mapTypeSate, but writes only one of mapTypeNight
     * and mapTypeTerran, chosen by isSupportGoogleMap.
     */
    public ObservableField<Boolean> mapTypeNight = new ObservableField<>(false);
    public ObservableField<Boolean> mapTypeSate = new ObservableField<>(false);
    public ObservableField<Boolean> mapTypeNormal = new ObservableField<>(false);
    public ObservableField<Boolean> mapTypeTerran = new ObservableField<>(false);
    public Device device;
    public AdvancedSettings advancedSettings;
    public String uid;
    public String avatarKey;
    /**
     * Holds the picked bitmap from uploadPhoto until the server confirms the upload. Then
     * confirmUploadAvatar saves it under avatarKey.
     */
    public Bitmap avatarBitmap;
    public boolean isJumpFromLowPowerPage;
    public boolean isLowPower;
    public BindingCommand<Integer> avatarOnItemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The dialog opens only when owner is 1 and the phone is not in AP mode. In any other
            // case the click does nothing and gives no feedback.
            if (device.deviceInfo.owner == 1 && !UbiaUtil.isAPMode(UbiaApplication.context))
                uc.showBottomDialogEvent.call();
        }
    });
    public BindingCommand<Integer> nickNameOnItemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (device.deviceInfo.owner == 1 && !UbiaUtil.isAPMode(UbiaApplication.context))
                uc.showInputDialogEvent.call();
        }
    });
    public BindingCommand<Integer> findPetOnItemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.jumpToFindPetEvent.call();
        }
    });
    public BindingCommand<Integer> mapStandardOnItemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The choice is saved and broadcast first, then the bound radio flags are updated to
            // match.
            saveMapType(1);
            setMapType(1);
        }
    });
    public BindingCommand<Integer> mapSatelliteOnItemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            saveMapType(2);
            setMapType(2);
        }
    });
    public BindingCommand<Integer> mapNightOnItemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            saveMapType(3);
            setMapType(3);
        }
    });

    /**
     * Uses the same value 3 as the night command. setMapType then picks the terrain flag or the
     * night flag depending on isSupportGoogleMap.
     */
    public BindingCommand<Integer> mapTopoOnItemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            saveMapType(3);
            setMapType(3);
        }
    });

    public PetInfoSettingViewModel(@NonNull Application application, SettingsRepository model) {
        super(application);
    }

    public PetInfoSettingViewModel(@NonNull Application application) {
        super(application);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The subscription goes through addSubscribe and is observed on the main thread, so
        // IOCtrlResultCallback, and the toast it shows, runs on the UI thread.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IoCtrlEvent>() {
                    @Override
                    public void accept(IoCtrlEvent event) {
                        Log.d(TAG, event.toString());
                        IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen());
                    }
                }));
    }

    public void IOCtrlResultCallback(final int sessionId, final int channelId, final int type, byte[] data, final int len) {
        // Only command 41 is handled. Every other command type falls through the switch with no
        // effect.
        switch (type) {
            // response to the AP-mode device time sync
            case 41: {
                CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(cn.sylato.settings.R.string.setting_AP_sync_time_success), Toast.LENGTH_SHORT, 2);
                break;
            }
        }
    }

    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that creates the
     * ViewModel. Callbacks from OkHttp's worker threads use post() on it to reach that thread.
     * Message 0 reports success and -1 reports failure, and both close the progress dialog.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    getHelper().showMessage(R.string.my_account_upload_success);
                    dismissDialog();
                    break;
                case -1:
                    getHelper().showMessage(R.string.my_account_upload_failed);
                    dismissDialog();
                    break;
            }
            return false;
        }
    });

    @SuppressLint("all")
    public void updateDeviceName(String updatedName) {
        // The progress dialog opens before the request and is closed in both the success and the
        // error callback.
        showDialog();
        UbiaApiType_DeviceUpdateRequest request = new UbiaApiType_DeviceUpdateRequest();
        request.name = updatedName;
        request.device_uid = uid;
        ServerApiClient.getApiService().callDeviceUpdate(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            dismissDialog();
            if (response != null) {
                Log.d(TAG, "updateDeviceName response:" + response.getMessage());
                // Only code 0 updates both the bound nickname and the cached device info. Any
                // other code is logged and nothing is shown to the user.
                if (response.getCode() == 0) {
                    petNickName.set(updatedName);
                    device.deviceInfo.nickName = updatedName;
                }
            }
        }, throwable -> {
            dismissDialog();
            Log.d(TAG, "resetPassword throwable:" + throwable.getMessage() + "," + throwable.getCause());
        });
    }

    public static String getTag(PetInfoSettingViewModel petInfoSettingViewModel) {
        return petInfoSettingViewModel.TAG;
    }

    /**
     * Forwards to the private confirm step. The OkHttp callback in uploadAvatar reaches it through
     * this method.
     */
    public static void confirmUploadAvatarFor(PetInfoSettingViewModel vm, String objKey, String bucket, long cloudProvider) {
        vm.confirmUploadAvatar(objKey, bucket, cloudProvider);
    }

    /**
     * Tells the server that the avatar upload finished, then stores the avatar locally.
     */
    @SuppressLint("all")
    private void confirmUploadAvatar(String objKey, String bucket, long cloudProvider) {
        UbiaApiType_ConfirmPetAvatarRequest confirmPresetSnapRequest = new UbiaApiType_ConfirmPetAvatarRequest();
        confirmPresetSnapRequest.device_uid = uid;
        confirmPresetSnapRequest.bucket = bucket;
        confirmPresetSnapRequest.obj_key = objKey;
        confirmPresetSnapRequest.cloud_provider = cloudProvider;
        // The request runs on the io scheduler and the result is delivered on the main thread. The
        // dialog stays open until this callback runs, because uploadPhoto and uploadAvatar do not
        // close it on their success paths.
        ServerApiClient.getApiService().callConfirmPetAvatar(confirmPresetSnapRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-null response with code 0 is treated as success. The
                    // bitmap stored in uploadPhoto is then saved locally under avatarKey.
                    if (response != null && response.getCode() == 0) {
                        // Runs on the main thread because of observeOn. The bitmap from
                        // uploadPhoto is saved only after the server has accepted the upload.
                        BitmapUtil.savePhoto(getApplication(), avatarBitmap, avatarKey);
                        uiHandler.post(() -> {
                            dismissDialog();
                            // Tells the view to reload the avatar now that the local copy has been
                            // written.
                            uc.updateAvatarEvent.call();
                            getHelper().showMessage(cn.sylato.settings.R.string.my_account_upload_success, 2);
                        });
                    } else {
                        uiHandler.post(() -> {
                            dismissDialog();
                            getHelper().showMessage(cn.sylato.settings.R.string.my_account_upload_failed, 3);
                        });
                    }
                }, throwable -> {
                    uiHandler.post(() -> {
                        dismissDialog();
                        getHelper().showMessage(cn.sylato.settings.R.string.my_account_upload_failed, 3);
                    });
                    LogUtils.eTag(TAG, "confirmPresetSnap onFailure:" + throwable.getMessage() + throwable.getCause());
                });
    }

    @SuppressLint("all")
    public void uploadPhoto(Bitmap bitmap) {
        // A null bitmap sends message -1, which shows the failure message and calls dismissDialog
        // even though showDialog has not run yet.
        if (bitmap == null) {
            Log.e(TAG, "uploadPhoto: bitmap is null");
            uiHandler.sendEmptyMessage(-1);
            return;
        }
        // Kept in a field because the bitmap must outlive this call until the asynchronous confirm
        // step saves it.
        avatarBitmap = bitmap;
        UbiaApiType_PutPetAvatarRequest putPetAvatarRequest = new UbiaApiType_PutPetAvatarRequest();
        putPetAvatarRequest.device_uid = uid;
        // Must match the Content-Type header that uploadAvatar sends with the PUT.
        putPetAvatarRequest.content_type = "image/jpg";
        showDialog();
        ServerApiClient.getApiService().callPutPetAvatar(putPetAvatarRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null) {
                LogUtils.dTag(TAG, "putPresetSnap() response:" + response.getCode());
                // On code 0 the response data carries the upload URL, object key, bucket and cloud
                // provider. These, with the bitmap bytes, go to uploadAvatar, and the dialog stays
                // open for that step.
                if (response.getCode() == 0) {
                    uploadAvatar(response.getData().put_url, response.getData().obj_key, response.getData().bucket, response.getData().cloud_provider, BitmapUtil.bitmapToBytes(bitmap));
                } else {
                    getHelper().showMessage(cn.sylato.settings.R.string.my_account_upload_failed, 3);
                    dismissDialog();
                    LogUtils.e(TAG, "putPresetSnap error msg=" + response.getMsg());
                }
            }
        }, throwable -> {
            dismissDialog();
            getHelper().showMessage(cn.sylato.settings.R.string.my_account_upload_failed, 3);
            LogUtils.eTag(TAG, "putPresetSnap onFailure:" + throwable.getMessage() + throwable.getCause());
        });
    }

    /**
     * Uploads the avatar bytes with a PUT request to the given upload URL, then confirms the upload.
     */
    private void uploadAvatar(String url, final String objKey, final String bucket, final long cloudProvider, byte[] bitmapBytes) {
        LogUtils.dTag(TAG, "uploadSnap bitmapBytes=" + bitmapBytes.length);
        // Call, write and read timeouts are each 15 * 1000 = 15000 ms. A new client is built for
        // every upload.
        OkHttpClient httpClient = new OkHttpClient.Builder().callTimeout(15 * 1000, TimeUnit.MILLISECONDS).writeTimeout(15 * 1000, TimeUnit.MILLISECONDS).readTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(url).put(RequestBody.Companion.create(bitmapBytes)).addHeader("Content-Type", "image/jpg").build();
        // enqueue runs these callbacks on an OkHttp worker thread, so the user messages are posted
        // to uiHandler.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.eTag(TAG, "uploadAvatar onFailure:" + e.getMessage());
                dismissDialog();
                uiHandler.post(() -> {
                    getHelper().showMessage(cn.sylato.settings.R.string.my_account_upload_failed, 3);
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                LogUtils.eTag(TAG, "uploadAvatar onResponse " + response.toString());
                // Only HTTP 200 counts as success, so another 2xx such as 204 takes the failure
                // branch. Reading the body with string() also closes it.
                if (response.code() == 200) {
                    LogUtils.dTag(TAG, response.body().string());
                    // The confirm step closes the dialog and shows the result, so nothing more is
                    // done here on success.
                    PetInfoSettingViewModel.confirmUploadAvatarFor(PetInfoSettingViewModel.this, objKey, bucket, cloudProvider);
                } else {
                    // error
                    response.close();
                    dismissDialog();
                    uiHandler.post(() -> {
                        getHelper().showMessage(cn.sylato.settings.R.string.my_account_upload_failed, 3);
                    });
                }
            }
        });
    }

    // Rotates the picked photo upright and compresses it
    public Bitmap processPhoto(Uri uri) {
        // The URI is turned into a file path, and readPictureDegree receives both the path and the
        // URI. The bitmap it returns is then compressed.
        String filePath = UriUtils.uri2File(uri).getAbsolutePath();
        return BitmapUtil.compressBitmap(BitmapUtil.readPictureDegree(getApplication(), filePath, uri));
    }

    /**
     * Updates the map type selection: 2 satellite, 3 terrain or night, anything else standard.
     *
     * @param mapType
     */
    public void setMapType(int mapType) {
        // Example: setMapType(3) with isSupportGoogleMap true clears normal and satellite, sets
        // terran and leaves night unchanged. With it false, night is set instead. For value 2 with
        // Google Maps supported, only terran is cleared, so night keeps whatever value it had.
        switch (mapType) {
            case 2:
                mapTypeNormal.set(false);
                mapTypeSate.set(true);
                if (isSupportGoogleMap) {
                    mapTypeTerran.set(false);
                } else {
                    mapTypeNight.set(false);
                }
                break;
            case 3:
                mapTypeNormal.set(false);
                mapTypeSate.set(false);
                if (isSupportGoogleMap) {
                    mapTypeTerran.set(true);
                } else {
                    mapTypeNight.set(true);
                }
                break;
            default:
                mapTypeNormal.set(true);
                mapTypeSate.set(false);
                if (isSupportGoogleMap) {
                    mapTypeTerran.set(false);
                } else {
                    mapTypeNight.set(false);
                }
                break;
        }

    }

    /**
     * Stores the map type and notifies listeners of the change.
     *
     * @param mapType
     */
    public void saveMapType(int mapType) {
        // Stored under the "MAP_TYPE" config key. The posted event carries the same integer to any
        // RxBus subscriber.
        getHelper().saveConfig("MAP_TYPE", mapType);
        RxBus.getDefault().post(new PlayerEventOnGetPetMapType(mapType));
    }

    public Bitmap getAvatar(String uid) {
        // Opens a new DeviceDB on each call and looks up the snapshot by the uid parameter, not
        // the uid field.
        DeviceDB deviceDB = new DeviceDB(getApplication());
        return deviceDB.getSnapShot(uid);
    }

    public Bitmap createPhotoBitmap(Context context, Uri uri) {

        ContentResolver cr = context.getContentResolver();
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // decode the full bitmap, not only its bounds
        options.inJustDecodeBounds = false;

        // If openInputStream throws FileNotFoundException, the method returns null. If the stream
        // cannot be decoded, BitmapFactory returns null as well. Errors while closing the stream
        // are ignored, so they do not hide a bitmap that was already decoded.
        try {
            InputStream is = cr.openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(is, null, options);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * SingleLiveEvent carries one-shot signals with no payload from the ViewModel to the view. The
     * view observes them to open dialogs, refresh the avatar or navigate.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Void> showToastEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showInputDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showBottomDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> updateAvatarEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> jumpToFindPetEvent = new SingleLiveEvent<>();
    }
}
