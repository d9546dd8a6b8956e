/*
 * Lets the user pick a share duration, a use-count limit and a role for a QR-code device share,
 * then opens ShareQrCodeActivity with those choices as extras. Three lists of ShareInfoButton act
 * as single-choice groups: each click goes through a setter that marks the chosen button and
 * stores its position in the view model. Tapping the role-permission button sets a request flag
 * and asks the view model for permission data; the LiveData observer then fills the adapter and
 * shows a dialog whose toggles start from the stored preset for the chosen role. The chosen
 * positions, the request flag and any unsaved toggles go into the saved instance state, so a
 * recreated screen restores them and can fetch the permission data again.
 */
package cn.sylato.home.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.RoleType;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.ShareQrCodeViewModel;
import cn.sylato.home.widget.ShareInfoButton;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.PermissionListAdapter;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.ActivityShareQrConfigBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareQrCodeConfigActivity extends BaseCommActivity<ActivityShareQrConfigBinding, ShareQrCodeViewModel> {
    /**
     * The hex hash code tells log lines of different instances apart, such as the one before and
     * the one after a recreation.
     */
    private final String TAG = "ShareQrcodeConfig@" + Integer.toHexString(hashCode());

    private PermissionListAdapter permissionListAdapter;

    private Dialog permissionDialog;
    /**
     * True from a tap on the role-permission button until the dialog is dismissed; the observer
     * opens a dialog only while it is set, and it is saved across recreation.
     */
    private boolean permissionDialogRequested;
    /**
     * Comma-joined toggles saved from a dialog that was showing; applied once over the role preset
     * in the next dialog, then cleared.
     */
    private String permissionDraft;

    /**
     * Each list is a single-choice group whose order matches the position stored in the view model
     * and sent to the share screen.
     */
    private List<ShareInfoButton> serviceTypeViews = new ArrayList<>();
    private List<ShareInfoButton> limitsViews = new ArrayList<>();
    private List<ShareInfoButton> configViews = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_qr_config;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public void initViewObservable() {
        // Needs a pending request, a live activity and no dialog already showing, so repeated
        // emissions never stack dialogs.
        viewModel.showSharePermissionData.observe(this, data -> {
            if (data == null) {
                return;
            }
            if (permissionDialogRequested && !isFinishing() && (permissionDialog == null || !permissionDialog.isShowing())) {
                permissionListAdapter.setData(data, viewModel.uid);
                showSharePermissionDialog(ShareQrCodeConfigActivity.this);
            }
        });
    }

    private void initExral() {
        // Missing string extras become null, and is_friend falls back to false.
        viewModel.uid = getIntent().getStringExtra("uid");
        viewModel.shareUuid = getIntent().getStringExtra("uuid");
        viewModel.account = getIntent().getStringExtra("share_accout");
        viewModel.isFriend = getIntent().getBooleanExtra("is_friend", false);
    }

    /**
     * Initialization of button click events
     */
    private void initOnClickEvent(List<ShareInfoButton> shareInfoButtons) {
        int idx = 0;
        for (ShareInfoButton shareInfoButton : shareInfoButtons) {
            // Copies the position into an effectively final local so each lambda keeps its own
            // index.
            int finalIdx = idx;
            shareInfoButton.setOnClickListener(view -> {
                // Identity comparison against the field lists picks the setter; a list that is
                // none of the three gets listeners that do nothing.
                if (shareInfoButtons == serviceTypeViews) {
                    setSelServiceTypeIndex(finalIdx);
                } else if (shareInfoButtons == limitsViews) {
                    setSelLimitsIndex(finalIdx);
                } else if (shareInfoButtons == configViews) {
                    setSelConfigIndex(finalIdx);
                }
            });
            idx++;
        }
    }

    /**
     * Initialization of interface control
     */
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.main_share_by_qrcode));
        //init data
        binding.shareMinute1.setText(getString(R.string.main_share_5_minutes));
        binding.shareMinute2.setText(getString(R.string.main_share_10_minutes));
        binding.shareMinute3.setText(getString(R.string.main_share_30_minutes));

        binding.shareLimite1.setText("1");
        binding.shareLimite2.setText("2");
        binding.shareLimite3.setText("3");
        binding.shareLimite4.setText("4");
        binding.shareLimite5.setText("5");

        binding.shareConfig1.setText(getString(R.string.setting_share_user_role_admin));
        binding.shareConfig2.setText(getString(R.string.setting_share_user_role_family));
        binding.shareConfig3.setText(getString(R.string.setting_share_user_role_visitor));
        binding.shareConfig4.setText(getString(R.string.setting_share_user_role_custom));

        // Cleared first so a second call does not append duplicates and shift every index.
        serviceTypeViews.clear();
        limitsViews.clear();
        configViews.clear();
        serviceTypeViews.addAll(Arrays.asList(binding.shareMinute1, binding.shareMinute2, binding.shareMinute3));
        limitsViews.addAll(Arrays.asList(binding.shareLimite1, binding.shareLimite2, binding.shareLimite3, binding.shareLimite4, binding.shareLimite5));
        configViews.addAll(Arrays.asList(binding.shareConfig1, binding.shareConfig2, binding.shareConfig3, binding.shareConfig4));
        
        initOnClickEvent(serviceTypeViews);
        initOnClickEvent(limitsViews);
        initOnClickEvent(configViews);

        // Runs after the lists are filled, because the setters index into them, and applies the
        // positions held in the view model, possibly restored in onCreate.
        setSelServiceTypeIndex(viewModel.selServiceMinutsIndex);
        setSelLimitsIndex(viewModel.selLimitsIndex);
        setSelConfigIndex(viewModel.selRoleTypeIndex);

        // Created last; the observer and the dialog both use this adapter.
        permissionListAdapter = new PermissionListAdapter(this);
    }

    private void setSelServiceTypeIndex(int serviceTypeIndex) {
        // The index must fit the list, 0 to 2 here, or List.get throws IndexOutOfBoundsException.
        updateTypeStates(serviceTypeViews, serviceTypeViews.get(serviceTypeIndex));
        viewModel.selServiceMinutsIndex = serviceTypeIndex;
    }

    private void setSelLimitsIndex(int limitsIndex) {
        updateTypeStates(limitsViews, limitsViews.get(limitsIndex));
        viewModel.selLimitsIndex = limitsIndex;
    }

    private void setSelConfigIndex(int roleTypeIndex) {
        updateTypeStates(configViews, configViews.get(roleTypeIndex));
        viewModel.selRoleTypeIndex = roleTypeIndex;

        // Position maps to role as 0 ADMIN, 1 USER, 2 GUEST, 3 CUSTER; any other value leaves
        // checkRoleType unchanged. Tapping the fourth button sets CUSTER, which setPermission
        // later uses to load the custom preset.
        if (viewModel.selRoleTypeIndex == 0){
            viewModel.checkRoleType = RoleType.ADMIN;
        }else if (viewModel.selRoleTypeIndex == 1){
            viewModel.checkRoleType = RoleType.USER;
        }else if (viewModel.selRoleTypeIndex == 2){
            viewModel.checkRoleType = RoleType.GUEST;
        }else if (viewModel.selRoleTypeIndex == 3){
            viewModel.checkRoleType = RoleType.CUSTER;
        }
        LogUtils.iTag(TAG, "setSelConfigIndex selRoleTypeIndex:" + viewModel.selRoleTypeIndex + ",index=" + roleTypeIndex);
    }

    private void updateTypeStates(List<ShareInfoButton> viewList, ShareInfoButton selectedBtn) {
        for (ShareInfoButton shareInfoButton : viewList) {
            // Exactly the chosen button ends up selected and the rest of its group cleared.
            shareInfoButton.setSelectedState(shareInfoButton == selectedBtn);
        }
    }

    public void onClickQrcodeShare(View view) {
        // Ignores rapid repeat taps so the share screen is not launched twice.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, ShareQrCodeActivity.class);
        intent.putExtra("uid", viewModel.uid);
        // Positions are sent rather than the displayed values; choosing the 30-minute button sends
        // qr_minuts=2.
        intent.putExtra("qr_minuts", viewModel.selServiceMinutsIndex);
        intent.putExtra("qr_limits", viewModel.selLimitsIndex);
        intent.putExtra("qr_type", viewModel.selRoleTypeIndex);
        String permissionListName = viewModel.getPermissionListName();
        intent.putExtra("qr_permissions", permissionListName);
        startActivity(intent);

        LogUtils.iTag(TAG,"onClickQrcodeShare  MinutsIndex :" + viewModel.selServiceMinutsIndex
                + ", LimitsTimes=" + viewModel.selLimitsIndex + ",RoleType=" + viewModel.checkRoleType + ",permissions=" + permissionListName);
    }
    public void onClickShowRolePermission(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // Set before the request so the observer treats the coming emission as one the user asked
        // for.
        permissionDialogRequested = true;
        LogUtils.iTag(TAG,"onClickShowRolePermission selRoleTypeIndex:" + viewModel.selRoleTypeIndex);
        viewModel.getPermissions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExral();
        // Each getInt falls back to the view model's current value, so a missing key keeps the
        // present choice.
        if (savedInstanceState != null) {
            viewModel.selServiceMinutsIndex = savedInstanceState.getInt("share_minutes", viewModel.selServiceMinutsIndex);
            viewModel.selLimitsIndex = savedInstanceState.getInt("share_limits", viewModel.selLimitsIndex);
            viewModel.selRoleTypeIndex = savedInstanceState.getInt("share_role", viewModel.selRoleTypeIndex);
            permissionDialogRequested = savedInstanceState.getBoolean("permission_dialog_open");
            permissionDraft = savedInstanceState.getString("permission_draft");
        }
        // Runs after the restore so the highlighted buttons reflect the restored positions.
        initView();
        // Fetches again only when a dialog was pending and no data is held yet.
        if (permissionDialogRequested && viewModel.showSharePermissionData.getValue() == null) {
            viewModel.getPermissions();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing fires the listener that clears the request flag, but the state was already
        // saved by then, so the saved flag is unaffected.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //save require minutes, limits and role type,as well as permission selection
        outState.putInt("share_minutes", viewModel.selServiceMinutsIndex);
        outState.putInt("share_limits", viewModel.selLimitsIndex);
        outState.putInt("share_role", viewModel.selRoleTypeIndex);
        outState.putBoolean("permission_dialog_open", permissionDialogRequested);
        String permissionsSnapshot;
        // A showing dialog yields its live toggles from the adapter; otherwise any draft not yet
        // applied is carried forward.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionsSnapshot = TextUtils.join(",", permissionListAdapter.getPermission());
        } else {
            permissionsSnapshot = permissionDraft;
        }
        outState.putString("permission_draft", permissionsSnapshot);
        super.onSaveInstanceState(outState);
    }

    /**
     * 动态设置ListView的高度
     */
    public void setListViewHeight(ListView listView) {
        // Measures the first row with unspecified specs and uses its height for every row; a zero
        // height returns without changing the list's layout.
        View view = permissionListAdapter.getView(0, null, listView);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemHeight = view.getMeasuredHeight();
        if (itemHeight == 0) {
            return;
        }
        int size = permissionListAdapter.getCount();
        //No PTZ
        if (viewModel.uid != null) {
            Device device = DeviceManagerment.getDevice(viewModel.uid);
            if (device != null) {
                if (device.deviceInfo.ptz == 0) {
                    size = permissionListAdapter.getCount() - 1;
                }
            }
        }
        int totalHeight = (itemHeight * size) + (listView.getDividerHeight() * size);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (int) getResources().getDimension(R.dimen.dp_10);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Loads the stored preset for the role into the adapter; a role outside these four leaves the
     * adapter as it was.
     */
    public void setPermission(RoleType selRoleTypeIndex) {
        switch (selRoleTypeIndex) {
            case ADMIN:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getAdminPermission(this));
                break;
            case USER:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getUserPermission(this));
                break;
            case CUSTER:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getCustomPermission(this));
                break;
            case GUEST:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getGuestPermission(this));
                break;
        }
    }

    public void showSharePermissionDialog(Context context) {
        try {
            // Guards calls made before initView created the adapter.
            if (permissionListAdapter == null) {
                permissionListAdapter = new PermissionListAdapter(this);
            }
            Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
            // Kept in a field so the observer, onSaveInstanceState and onDestroy can tell whether
            // it is showing.
            permissionDialog = dialog;
            // Cancel, save and the dismiss in onDestroy all clear the request flag.
            dialog.setOnDismissListener(dialog1 -> permissionDialogRequested = false);
            LayoutInflater inflater = dialog.getLayoutInflater();
            View qrCodeShareView = inflater.inflate(R.layout.dialog_share_config_permission, null);
            dialog.setCanceledOnTouchOutside(false);

            TextView cancelText = qrCodeShareView.findViewById(R.id.permission_cancel);
            cancelText.setOnClickListener(view -> dialog.dismiss());

            TextView saveText = qrCodeShareView.findViewById(R.id.permission_save);
            saveText.setOnClickListener(view -> {
                // The adapter's toggles go to the view model before the dialog closes.
                viewModel.savePermission(permissionListAdapter.getPermission());
                dialog.dismiss();
            });
            ListView listView = qrCodeShareView.findViewById(R.id.permission_lv);
            listView.setAdapter(permissionListAdapter);
            //dynamic set listView height
            setListViewHeight(listView);
            //set permission
            setPermission(viewModel.checkRoleType);
            
            
            // Applied after the role preset so restored toggles win, then cleared so later dialogs
            // start from the preset again.
            if (permissionDraft != null) {
                permissionListAdapter.setPermissionState(permissionDraft);
                permissionDraft = null;
            }

            // Content is set before show, and the window attributes are changed after it.
            dialog.setContentView(qrCodeShareView);
            dialog.show();

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Leaves 100 px on each side of a full-width, vertically wrapped, centred window.
                dialogWindow.getDecorView().setPadding(100, 0, 100, 0);
                lp.gravity = Gravity.CENTER;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            // A failure while building the dialog is printed and swallowed, leaving the screen
            // without a dialog.
            e.printStackTrace();
        }
    }

    @Override
    public ShareQrCodeViewModel initViewModel() {
        //Use HomeViewModelFactory to establish an instance of ShareQrCodeViewModel
        HomeViewModelFactory factory = HomeViewModelFactory.getInstance(getApplication());
        // ViewModelProviders scopes the model to this activity, so the chosen positions survive
        // configuration changes.
        return ViewModelProviders.of(this, factory).get(ShareQrCodeViewModel.class);
    }
}
