/*
 * Backs the QR-code sharing screen: it loads the share permission catalogue, asks the server for a
 * share barcode, draws a string as a QR bitmap, captures the window as a bitmap and saves a bitmap
 * to the gallery. The screen's choices live in public index fields, and the getters turn those
 * indices into minutes, use limits and role names. Results return to the view through the
 * MutableLiveData fields. checkRoleType selects which stored permission string savePermission
 * writes and getPermissionListName reads, so it must be set before either is called.
 */
package cn.sylato.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.RoleType;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.SharedPreferencesMaganger;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_NewShare2DBarcodeReply;
import com.sylato.serverapi.type.UbiaApiType_NewShare2DBarcodeRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class ShareQrCodeViewModel extends BaseAbViewModel<HomeRepository> {

    private static final String TAG = "ShareQrCodeVM";
    public Bitmap savedBitmap;
    private HomeRepository mRepository;
    public String qrcodeInfo;
    public String uid;
    /**
     * Output size in pixels of createQRImageFromUrl; both are 640, and the pixel loop uses
     * QR_WIDTH as the row stride.
     */
    public int QR_WIDTH = 640;
    public int QR_HEIGHT = 640;
    public final String URL_HEADER = "https://wx.share.example/app?event=share&share_id=";
    public String shareUuid = URL_HEADER;
    public String account = ""; //选中的好友的account，如果没选，就是空
    public int selServiceMinutsIndex = 2; //service_minuts-0:5分钟；1,10分钟：2,30分钟
    /**
     * Zero-based; getLimitesValue adds one, so index 0 means a use limit of 1.
     */
    public int selLimitsIndex = 0;
    public RoleType checkRoleType;
    /**
     * Index read by getRoleTypeName; the default 2 maps to guest.
     */
    public int selRoleTypeIndex = 2;
    // 记录是否主动修改权限列表
    public boolean isModyfy;
    public String permissionListName;
    public boolean isFriend = false;

    public ShareQrCodeViewModel(@NonNull Application application, HomeRepository repository) {
        super(application, repository);
        mRepository = repository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Captures the current window from the decor view's drawing cache and crops off the status
     * bar, whose height is the top of the visible display frame. On a 1080x2340 screen with a
     * 72-pixel status bar the result is 1080x2268, taken from y 72. The cache is destroyed and
     * disabled afterwards so it is not held between calls.
     */
    public Bitmap activityShot(Activity activity) {
        /*获取windows中最顶层的view*/
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        //获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        WindowManager windowManager = activity.getWindowManager();

        //获取屏幕宽和高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widths = displayMetrics.widthPixels;
        int heights = displayMetrics.heightPixels;

        //去掉状态栏

        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, widths,
                heights - statusBarHeights);

        //销毁缓存信息
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);


        return bmp;
    }


    /**
     * Loads the share permission catalogue for the saved token. The list is posted only when both
     * the body code and the parsed bean's code are 0, and the extra entry with id 7 is added
     * before posting.
     */
    public void getPermissions() {
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.SharePermission sharePermission = shareJsonBean.new SharePermission();
        sharePermission.setToken(getHelper().getConfig("TOKEN"));
        NewApiHttpClient.getInstance().getPermissions(getApplication(), sharePermission, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "getPermissions response:" + response.toString());
                dismissDialog();
                int code = response.optInt("code");
                if (code == 0) {
                    Gson gson = new Gson();
                    ShareJsonBean.SharePermission.Result bean = gson.fromJson(response.toString(), ShareJsonBean.SharePermission.Result.class);
                    if (bean.getCode() == 0) {
                        List<ShareJsonBean.SharePermission.Result.Data> list = bean.getData();
                        ShareJsonBean.SharePermission.Result.Data emptyData = shareJsonBean.new SharePermission().new Result().new Data();
                        emptyData.setId(7);
                        list.add(emptyData);
                        showSharePermissionData.postValue(list);
                    }
                } else {
                    getHelper().showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissDialog();
            }
        });
    }

    /**
     * Maps the duration index to minutes: 0 gives 5, 1 gives 10, and any other index, including
     * the default 2, gives 30.
     */
    public int getMinutesValue() {
        if (selServiceMinutsIndex == 0) {
            return 5;
        } else if (selServiceMinutsIndex == 1) {
            return 10;
        } else {
            return 30;
        }
    }

    public int getLimitesValue() {
        return selLimitsIndex + 1;
    }

    /**
     * Maps the role index to a name: 0 to 3 give admin, user, guest and custom, and any other
     * index falls back to admin.
     */
    public String getRoleTypeName() {
        if (selRoleTypeIndex == 0) {
            return "admin";
        } else if (selRoleTypeIndex == 1) {
            return "user";
        } else if (selRoleTypeIndex == 2) {
            return "guest";
        } else if (selRoleTypeIndex == 3) {
            return "custom";
        } else {
            return "admin";
        }
    }

    public MutableLiveData<List<ShareJsonBean.SharePermission.Result.Data>> showSharePermissionData = new MutableLiveData<>();
    public MutableLiveData<Boolean> resetListData = new MutableLiveData<>();
    /**
     * Receives the barcode string that getQrcodeBar gets from the server.
     */
    public MutableLiveData<String> showPermissionListNameData = new MutableLiveData<>();
    public MutableLiveData<Boolean> gotoOkShareData = new MutableLiveData<>();

    @SuppressLint("all")
    public void getQrcodeBar(String deviceUid, String permissions, int use_lim, int valid, String mAccount) {
        UbiaApiType_NewShare2DBarcodeRequest request = new UbiaApiType_NewShare2DBarcodeRequest();
        request.device_uid = deviceUid;
        request.permissions = permissions;
        request.use_limit = use_lim;
        request.valid_min = valid;
        request.role = mAccount;
        showDialog();
        ServerApiClient.getApiService().callNewShare2DBarcode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(response -> {
                    dismissDialog();

                    if (response != null) {
                        try {
                            // A nonzero code shows the link-failure toast. A null response, null
                            // data or null barcode only dismisses the dialog, with no message.
                            if (response.getCode() != 0) {
                                showToast(getString(R.string.comm_link_failed));
                                return;
                            }
                            UbiaApiType_NewShare2DBarcodeReply.Data data = response.getData();
                            if (data != null) {
                                String barcode2d = data.barcode_2d;
                                if (barcode2d != null) {
                                    showPermissionListNameData.postValue(barcode2d);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getQrcodeBar onSuccess but Exception:" + e.getMessage() + e.getCause());
                            showToast(getString(R.string.comm_link_failed));
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "getQrcodeBar throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissDialog();
                    showToast(getString(R.string.comm_link_failed));
                });
    }

    /**
     * Encodes the text as UTF-8 into a QR_WIDTH by QR_HEIGHT matrix with no margin, then paints
     * set modules black and the rest white in an ARGB_8888 bitmap. It returns null if the writer
     * throws.
     */
    public Bitmap createQRImageFromUrl(String url) {

        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);

            // A null url is replaced by a fixed literal, so the writer always receives text.
            if (url == null) {
                url = "apn:";
            }

            QRCodeWriter writer = new QRCodeWriter();//核心类
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            int[] pixles = new int[QR_WIDTH * QR_HEIGHT];

            for (int i = 0; i < QR_WIDTH; i++) {
                for (int j = 0; j < QR_HEIGHT; j++) {
                    // bitMatrix.get takes x then y, so j is the column and i the row; the pixel
                    // for row 2, column 5 lands at index 2*640+5 = 1285.
                    if (bitMatrix.get(j, i)) {
                        pixles[i * QR_WIDTH + j] = 0xFF000000;
                    } else {
                        pixles[i * QR_WIDTH + j] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixles, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("all")
    public void saveBitmap(Bitmap bitmap) {
        try {
            // A null or recycled bitmap is reported as a save failure before the save is
            // attempted.
            if (bitmap == null || bitmap.isRecycled()) {
                LogUtils.eTag(TAG, "Bitmap is null or recycled");
                getHelper().showMessage(R.string.main_share_save_failed, 3);
                return;
            }
            String date = "" + new Date().getTime();
            String appName = "UBoxPro";
            if (TextUtils.isEmpty(appName)) {
                appName = "UboxPro";
            }
            {
                String filename = appName + "_share_" + date + ".jpg";
                boolean result = BitmapUtil.saveImageNew(getApplication(), appName, filename, bitmap);
                if (result) {
                    getHelper().showMessage(R.string.simcard_save_album, 2);
                    gotoOkShareData.postValue(true);
                } else {
                    LogUtils.dTag(TAG, "savePhoto fail");
                    getHelper().showMessage(R.string.main_share_save_failed, 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the chosen permissions with commas, so ["2","4"] becomes "2,4", and stores them under
     * the preference for checkRoleType. A role outside the four cases stores nothing. isModyfy
     * becomes true even when strings is null.
     */
    public void savePermission(List<String> strings) {
        if (strings != null) {
            StringBuilder pemNums = new StringBuilder();
            for (int i = 0; i < strings.size(); i++) {
                if (i == 0) {
                    pemNums.append(strings.get(i));
                } else {
                    pemNums.append(",");
                    pemNums.append(strings.get(i));
                }
            }
            switch (checkRoleType) {
                case ADMIN:
                    SharedPreferencesMaganger.setAdminPermission(getApplication(), pemNums.toString());
                    break;
                case USER:
                    SharedPreferencesMaganger.setUserPermission(getApplication(), pemNums.toString());
                    break;
                case GUEST:
                    SharedPreferencesMaganger.setGuestPermission(getApplication(), pemNums.toString());
                    break;
                case CUSTER:
                    SharedPreferencesMaganger.setCustomPermission(getApplication(), pemNums.toString());
                    break;
            }
        }
        isModyfy = true;
    }

    /**
     * Reads the stored permission string for checkRoleType. The literal default is returned only
     * when the role matches none of the four cases, since each case replaces it with what the
     * preference helper returns.
     */
    public String getPermissionListName() {
        String name = "1,2,3,4,5,6,7";
        switch (checkRoleType) {
            case ADMIN:
                name = SharedPreferencesMaganger.getAdminPermission(getApplication());
                break;
            case USER:
                name = SharedPreferencesMaganger.getUserPermission(getApplication());
                break;
            case GUEST:
                name = SharedPreferencesMaganger.getGuestPermission(getApplication());
                break;
            case CUSTER:
                name = SharedPreferencesMaganger.getCustomPermission(getApplication());
                break;
        }
        return name;
    }
}
