/*
 * Builds the device-sharing QR screen from settings passed in the launching intent. It shows the
 * validity, scan-count and role text, then asks the view model for a share id; when the id arrives
 * through showPermissionListNameData, it becomes a link rendered as a QR bitmap. The save button
 * screenshots the screen and stores it, asking for write permission on Q and below; the screenshot
 * waits in viewModel.savedBitmap until the permission result. onCreate must run initExtraData
 * before initView and getQrcodeBar, because both read the view-model fields it fills.
 */
package cn.sylato.home.activity.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.RoleType;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.ShareQrCodeViewModel;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.QrCodeBrightnessController;
import cn.sylato.util.UbiaUtil;

import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.ActivityShareQrBinding;

import java.util.Date;

/**
 * 二维码分享
 */
public class ShareQrCodeActivity extends BaseCommActivity<ActivityShareQrBinding, ShareQrCodeViewModel> {
    private final static String TAG = "ShareQrCodeAct";
    public String issues;
    /**
     * Created in registerBrightnessObserver with a 0.8f level, and closed and nulled in
     * unregisterBrightnessObserver so a repeated close is skipped.
     */
    private QrCodeBrightnessController qrBrightnessController;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_qr;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public ShareQrCodeViewModel initViewModel() {
        HomeViewModelFactory factory = HomeViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(ShareQrCodeViewModel.class);
    }


    /**
     * 产生二维码图片结果
     *
     * @param barcode 二维码内容
     */
    private void createQRImage(String barcode) {
        // Any exception from bitmap generation is only printed, and a null bitmap returns early,
        // so in both cases the image view keeps its previous content and visibility.
        try {
            Bitmap qrCodeBitmap = viewModel.createQRImageFromUrl(barcode);
            if (qrCodeBitmap == null) {
                return;
            }
            ((ActivityShareQrBinding) binding).fqCodeIv.setImageBitmap(qrCodeBitmap);
            ((ActivityShareQrBinding) binding).fqCodeIv.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0, or any value outside 1..3, falls back to the admin label; for example index 2 gives
     * the permission prefix, a space, then the visitor label.
     */
    private String getPermissionName() {
        String name = getString(R.string.main_share_permission_a);
        String roleName = getString(R.string.setting_share_user_role_admin);
        if (viewModel.selRoleTypeIndex == 1) {
            roleName = getString(R.string.setting_share_user_role_family);
        } else if (viewModel.selRoleTypeIndex == 2) {
            roleName = getString(R.string.setting_share_user_role_visitor);
        } else if (viewModel.selRoleTypeIndex == 3) {
            roleName = getString(R.string.setting_share_user_role_custom);
        }

        return name + " " + roleName;
    }

    /**
     * 根据分享二维码获取ID匹配二维码数据展示
     */
    private void getQrcodeBar() {
        // The share id comes back asynchronously through showPermissionListNameData, observed in
        // initViewObservable.
        viewModel.getQrcodeBar(viewModel.uid, viewModel.permissionListName, viewModel.getLimitesValue(),
                viewModel.getMinutesValue(), viewModel.getRoleTypeName());
    }

    /**
     * Expiry is the device's current time plus the chosen span: index 0 adds 300000 ms (5 min),
     * index 1 adds 600000 ms (10 min), and any other index, including the intent default 2, adds
     * 1800000 ms (30 min).
     */
    private String getValiteDayString() {
        long now = new Date().getTime();
        long sub = 30 * 60 * 1000;
        if (viewModel.selServiceMinutsIndex == 0) {
            sub = 5 * 60 * 1000;
        } else if (viewModel.selServiceMinutsIndex == 1) {
            sub = 10 * 60 * 1000;
        }
        long valDay = now + sub;
        Date date = new Date(valDay);
        return DeviceUtil.dateFormat.format(date);
    }

    /**
     * Uses the same index-to-duration mapping as getValiteDayString, so the shown duration matches
     * the shown expiry time.
     */
    private String getValiteTimeValue() {
        String txt = getString(R.string.main_share_valid_for_qr_a);
        String time = getString(R.string.main_share_30_minutes);
        if (viewModel.selServiceMinutsIndex == 0) {
            time = getString(R.string.main_share_5_minutes);
        } else if (viewModel.selServiceMinutsIndex == 1) {
            time = getString(R.string.main_share_10_minutes);
        }
        return txt + " " + time;
    }

    /**
     * Closes the config, QR and friend screens through the app activity manager, then also
     * finishes this instance directly.
     */
    private void gotoMainSharePage() {
        ActivityManager.getAppManager().finishActivity(ShareConfigActivity.class);
        ActivityManager.getAppManager().finishActivity(ShareQrCodeActivity.class);
        ActivityManager.getAppManager().finishActivity(ShareFriendActivity.class);

        finish();
    }

    private boolean hasStoragePermission() {
        // Above Q no storage permission check is made; on Q and below, WRITE_EXTERNAL_STORAGE must
        // already be granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return true;
        }
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED);
    }

    private void initExtraData() {
        viewModel.uid = getIntent().getStringExtra("uid");
        // Defaults when extras are absent: minutes index 2 (30 minutes), limits index 0 (one
        // scan), role index 2 (guest).
        viewModel.selServiceMinutsIndex = getIntent().getIntExtra("qr_minuts", 2);
        viewModel.selLimitsIndex = getIntent().getIntExtra("qr_limits", 0);
        viewModel.selRoleTypeIndex = getIntent().getIntExtra("qr_type", 2);
        // A role index outside 0..3 leaves checkRoleType at whatever value the view model already
        // holds.
        if (viewModel.selRoleTypeIndex == 0) {
            viewModel.checkRoleType = RoleType.ADMIN;
        } else if (viewModel.selRoleTypeIndex == 1) {
            viewModel.checkRoleType = RoleType.USER;
        } else if (viewModel.selRoleTypeIndex == 2) {
            viewModel.checkRoleType = RoleType.GUEST;
        } else if (viewModel.selRoleTypeIndex == 3) {
            viewModel.checkRoleType = RoleType.CUSTER;
        }

        viewModel.permissionListName = getIntent().getStringExtra("qr_permissions");

        LogUtils.iTag(TAG, "initExtraData  MinutsIndex :" + viewModel.selServiceMinutsIndex
                + ", LimitsTimes=" + viewModel.selLimitsIndex
                + ",RoleType=" + viewModel.checkRoleType
                + ",permissions=" + viewModel.permissionListName);


        // Reset to the base link without a share id. The stored screenshot is cleared so a
        // permission grant cannot save a bitmap from an earlier visit.
        viewModel.qrcodeInfo = "https://share.example/app?event=share&share_id=";
        viewModel.savedBitmap = null;

    }

    @SuppressLint({"SetTextI18n"})
    private void initView() {
        ((ActivityShareQrBinding) binding).detailTitle.title.setText(getString(R.string.add_scan_the_qr_code_));
        // 二维码文案展示
        ((ActivityShareQrBinding) binding).tvValidForQr.setText(getValiteTimeValue());
        // The limits index is zero-based, so index 0 displays a limit of 1.
        String scanTimes = (viewModel.selLimitsIndex + 1) + "";
        ((ActivityShareQrBinding) binding).tvScanTimes.setText(getString(R.string.main_share_scan_limits) + ":" + scanTimes);
        ((ActivityShareQrBinding) binding).tvPermission.setText(getPermissionName());
        ((ActivityShareQrBinding) binding).tvTipExpire.setText(getString(R.string.main_share_expire_time_a) + getValiteDayString());
        ((ActivityShareQrBinding) binding).qrTipContent.setText(getString(R.string.main_share_tell_your_friend).replace("%s", "UBoxPro"));


    }


    @Override
    public void initViewObservable() {
        //获取到分享二维码id后生成二维码
        viewModel.showPermissionListNameData.observe(this, barcode_2d -> {
            // A null id is ignored. When a login node is configured, it is appended as an extra
            // query parameter after the share id.
            if (barcode_2d != null) {
                String loginNode = getHelper().getConfig("LOGIN_NODE");
                if (!TextUtils.isEmpty(loginNode)) {
                    viewModel.qrcodeInfo = "https://share.example/app?event=share&share_id=" + barcode_2d
                            + "&login_node=" + loginNode;
                } else {
                    viewModel.qrcodeInfo = "https://share.example/app?event=share&share_id=" + barcode_2d;
                }
                LogUtils.iTag(TAG, "getQrcodeBar createQRImage barcode_2d:" + barcode_2d + ",login_node=" + loginNode);
                createQRImage(viewModel.qrcodeInfo);

            }
        });
        //分享完成回主页面
        viewModel.gotoOkShareData.observe(this, bRet -> {
            // Any emission returns to the main page; the emitted value itself is not checked.
            gotoMain();
        });

    }

    /**
     * 保存到相册
     */
    public void onClickBtnNext(View v) {

        // Repeated taps are dropped, so only one screenshot and save runs per click burst.
        if (UbiaUtil.isDoubleClick())
            return;

        // The screenshot is kept in savedBitmap so onRequestPermissionsResult can save it once
        // permission is granted.
        Bitmap bm = viewModel.activityShot(this);
        if (bm != null) {
            viewModel.savedBitmap = bm;
            if (hasStoragePermission()) {
                viewModel.saveBitmap(bm);
            } else {
                requestPermissionGroup(PermissionConstant.CODE_FOR_WRITE_PERMISSION);
            }
        } else {
            getHelper().showMessage(R.string.main_share_save_failed, 3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered with the activity manager before super.onCreate, so
        // finishActivity(ShareQrCodeActivity.class) in gotoMainSharePage can reach this instance.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();
        getQrcodeBar();
        registerBrightnessObserver();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the brightness controller created in onCreate.
        unregisterBrightnessObserver();
    }

    private void unregisterBrightnessObserver() {
        if(qrBrightnessController != null){
            qrBrightnessController.close();
            qrBrightnessController = null;
        }
    }

    private void registerBrightnessObserver() {
        UbiaAppUtils.isUcon();

        qrBrightnessController = new QrCodeBrightnessController(this, this, 0.8f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionConstant.CODE_FOR_WRITE_PERMISSION) {
            // On a grant, the pending screenshot is saved if one exists. On a denial, the message
            // appears only when no permission was reported or Android still offers a rationale;
            // once the user has chosen not to be asked again, the denial stays silent.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(viewModel.savedBitmap != null){
                    viewModel.saveBitmap(viewModel.savedBitmap);
                }
            } else if (permissions.length <= 0
                    || ActivityCompat.shouldShowRequestPermissionRationale(ShareQrCodeActivity.this, permissions[0])) {
                getHelper().showMessage(getString(R.string.comm_permission_denied));
            }
        }


    }
}
