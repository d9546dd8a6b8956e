/*
 * Lets the device owner pick the role (admin, family, visitor, custom) to grant a shared user,
 * preview or edit that role's permission list in a dialog, and then send the share. onCreate
 * copies Intent extras into the ViewModel, restores saved state, then initView maps the role to a
 * check-mark row. onClickShowPermissions sets a request flag and role, then asks the ViewModel for
 * the list; the showSharePermissionData observer builds the dialog only while that flag is set.
 * onClickShare calls shareToUser, and any gotoOkShareData emission closes the share screens. The
 * request flag, both roles and unsaved dialog toggles survive recreation, so the dialog reopens
 * with the user's edits.
 */
package cn.sylato.home.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.RoleType;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.ShareConfigViewModel;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.PermissionListAdapter;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.ActivitySharePermissionBinding;

public class SharePermissionActivity extends BaseCommActivity<ActivitySharePermissionBinding, ShareConfigViewModel> {

    /**
     * The identity hash in the tag keeps log lines from separate instances of this screen apart.
     */
    private final String TAG= "SharePermissionAct@"+ Integer.toHexString(hashCode());
    /**
     * Index into arrSelView; the four constants below must match the row order that initView uses
     * to build that array.
     */
    private int indexSel=0;
    private final int SEL_INDEX_ADMIN=0;
    private final int SEL_INDEX_FAMILY=1;
    private final int SEL_INDEX_VISITOR=2;
    private final int SEL_INDEX_CUSTOM=3;
    private ImageView[] arrSelView;
    private PermissionListAdapter permissionListAdapter;
    /**
     * True from a permission-list request until the dialog is dismissed; it stops the observer
     * from opening the dialog when LiveData replays an old list to a new observer.
     */
    private boolean permissionDialogRequested;
    private Dialog permissionDialog;
    /**
     * Comma-joined toggle state restored from saved state; applied once to the adapter when the
     * dialog is rebuilt, then cleared.
     */
    private String permissionDraft;

    @Override
    public ShareConfigViewModel initViewModel() {
        //使用ViewModelProviders的构造方法，首先得到ViewModelProvider，再去get到ViewModel；
        //这个ViewModel会和activity 这种lifeCycleOwner去建立联系 ，自己也要在activity销毁的时调用onClear方法；

        return ViewModelProviders.of(this, HomeViewModelFactory.getInstance(getApplication())).get( ShareConfigViewModel.class);

    }

    /**
     * Finishes the config, main-share and QR screens through ActivityManager, then this one.
     */
    private void gotoMainPage() {
        ActivityManager.getAppManager().finishActivity(ShareConfigActivity.class);
        ActivityManager.getAppManager().finishActivity(ShareMainActivity.class);
        ActivityManager.getAppManager().finishActivity(ShareQrCodeActivity.class);
        finish();
    }
    /**
     * Runs after a share completes; it finishes the config, QR and friend screens and this one,
     * but not ShareMainActivity.
     */
    private void gotoMainSharePage() {
        ActivityManager.getAppManager().finishActivity(ShareConfigActivity.class);
        ActivityManager.getAppManager().finishActivity(ShareQrCodeActivity.class);
        ActivityManager.getAppManager().finishActivity(ShareFriendActivity.class);
        finish();
    }

    /**
     * Must run after super.onCreate has supplied viewModel and before initView, which logs and
     * displays these fields; missing string extras give null and is_friend defaults to false.
     */
    private void initExral() {
        viewModel.uid=getIntent().getStringExtra("uid");  //装置UUID
        viewModel.shareUuid=getIntent().getStringExtra("uuid"); //享受的使用者
        viewModel.account=getIntent().getStringExtra("share_accout"); //享受的使用者账号
        viewModel.isFriend=getIntent().getBooleanExtra("is_friend",false); //享受的使用者我的好友
        viewModel.nickName=getIntent().getStringExtra("share_nickname"); //好友昵称，有些可能没有
    }
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.setting_share_manager));
        LogUtils.iTag(TAG,"initView isFriend:"+viewModel.isFriend+",account:"+viewModel.account+",shareUuid="+viewModel.shareUuid+",uid="+viewModel.uid+",nickName="+viewModel.nickName);
        // A null or empty nickname falls back to the app name.
        binding.tvFriendName.setText(!TextUtils.isEmpty(viewModel.nickName) ? viewModel.nickName : getString(R.string.app_name));
        binding.tvFriendUuid.setText(viewModel.account);
        permissionListAdapter = new PermissionListAdapter(this);

        // The array order fixes the indices: admin 0, family 1, visitor 2, custom 3.
        arrSelView=new ImageView[]{binding.shareAdminPerBtn.ivPermissionSellect
                ,binding.shareFamilyBtn.ivPermissionSellect
                ,binding.shareVisitorBtn.ivPermissionSellect
                ,binding.shareCustomBtn.ivPermissionSellect};
        // With no saved role, the screen starts on GUEST, so the visitor row is checked.
        if (viewModel.roleType==null){
            viewModel.roleType=RoleType.GUEST;
        }
        // ADMIN gives 0, USER gives 1, CUSTER gives 3, and every other value, GUEST included,
        // gives 2.
        setSellecion(viewModel.roleType==RoleType.ADMIN?SEL_INDEX_ADMIN:(viewModel.roleType==RoleType.USER?SEL_INDEX_FAMILY:(viewModel.roleType==RoleType.CUSTER?SEL_INDEX_CUSTOM: SEL_INDEX_VISITOR)));
        // Defaulted here so that setPermission, which switches on this value, never receives null
        // when the dialog is built.
        if (viewModel.checkRoleType==null){
            viewModel.checkRoleType=RoleType.GUEST;
        }
        binding.shareAdminPerBtn.tvPermissionName.setText(getString(R.string.setting_share_user_role_admin));
        binding.shareAdminPerBtn.tvPermissionDetail.setText(getString(R.string.main_share_admin_has_all));
        binding.shareFamilyBtn.tvPermissionName.setText(getString(R.string.setting_share_user_role_family));
        binding.shareFamilyBtn.tvPermissionDetail.setText(getString(R.string.main_share_family_members));
        binding.shareVisitorBtn.tvPermissionName.setText(getString(R.string.setting_share_user_role_visitor));
        binding.shareVisitorBtn.tvPermissionDetail.setText(getString(R.string.main_share_vistors_can));
        binding.shareCustomBtn.tvPermissionName.setText(getString(R.string.setting_share_user_role_custom));
        binding.shareCustomBtn.tvPermissionDetail.setText(getString(R.string.main_share_customizable));
        // INVISIBLE hides the custom row but keeps its space in the layout.
        binding.shareCustomBtn.getRoot().setVisibility(View.INVISIBLE);
        if (UbiaAppUtils.isSoliomPlus())
            binding.friendIcon.setBackgroundResource(R.drawable.ic_share_head_default);
        else binding.friendIcon.setBackgroundResource(R.drawable.user_location_icon);
    }

    /**
     * Does nothing before initView builds arrSelView; otherwise it shows the selected drawable on
     * the chosen row and hides the check on the other three.
     */
    private void setSellecion(int i){
        if(arrSelView!=null){
            indexSel=i;
            for(int index=0;index<arrSelView.length;index++){
                if(indexSel==index){
                    arrSelView[index].setImageResource(R.drawable.ic_comm_selected);
                    arrSelView[index].setVisibility(View.VISIBLE);
                }else{
                    arrSelView[index].setImageResource(R.drawable.comm_bg_cb);
                    arrSelView[index].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_permission;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public void initViewObservable() {
        //监听需要的数据
        //权限列表数据同步
        viewModel.showSharePermissionData.observe(this, list -> {
            if (list==null)return;
            // The dialog opens only if it was requested, the activity is not finishing and no
            // dialog is already showing, so a second emission cannot stack another dialog.
            if (permissionDialogRequested && !isFinishing()
                    && (permissionDialog == null || !permissionDialog.isShowing())) {
                // Data goes into the adapter before the dialog is built, because setListViewHeight
                // measures row 0 from it.
                permissionListAdapter.setData(list, viewModel.uid);
                showSharePermissionDialog(SharePermissionActivity.this);
            }
        });
        //分享到好友
        viewModel.gotoOkShareData.observe(this, aBoolean -> {
            gotoMainSharePage();
        });
    }

    /**
     * Matches the clicked view by identity against each row; an unknown view changes nothing but
     * is still logged.
     */
    public void onClickSellect(View view){
        if(view==binding.shareAdminPerBtn.rlPermissionItem){
            //ADMIN
            viewModel.roleType=RoleType.ADMIN;
            setSellecion(SEL_INDEX_ADMIN);
        }else if(view==binding.shareFamilyBtn.rlPermissionItem){
            //USER
            viewModel.roleType=RoleType.USER;
            setSellecion(SEL_INDEX_FAMILY);

        }else if(view==binding.shareVisitorBtn.rlPermissionItem){
            //GUEST
            viewModel.roleType=RoleType.GUEST;
            setSellecion(SEL_INDEX_VISITOR);

        }else if(view==binding.shareCustomBtn.rlPermissionItem){
            //CUSTER
            viewModel.roleType=RoleType.CUSTER;
            setSellecion(SEL_INDEX_CUSTOM);
        }
        LogUtils.iTag(TAG,"onClickSellect roleType:"+viewModel.roleType);
    }


    public void onClickShare(View view) {
        // A rapid second tap is dropped, so one tap sends one share request; the result comes back
        // through gotoOkShareData.
        if (UbiaUtil.isDoubleClick()) return;
        LogUtils.iTag(TAG,"onClickShare roleType:"+viewModel.roleType+",account:"+viewModel.account+",uid="+viewModel.uid);
        viewModel.shareToUser();
    }

    public void onClickShowPermissions(View view) {
        // Set before the request so that the observer accepts the list that answers it.
        permissionDialogRequested = true;
        if (view == binding.shareAdminPerBtn.tvPermissionInto) {
            viewModel.checkRoleType = RoleType.ADMIN;
            viewModel.getPermissions();
        } else if (view == binding.shareFamilyBtn.tvPermissionInto) {
            viewModel.checkRoleType = RoleType.USER;
            viewModel.getPermissions();
        } else if (view == binding.shareVisitorBtn.tvPermissionInto) {
            viewModel.checkRoleType = RoleType.GUEST;
            viewModel.getPermissions();
        } else if (view == binding.shareCustomBtn.tvPermissionInto) {
            viewModel.checkRoleType = RoleType.CUSTER;
            viewModel.getPermissions();
        }
        LogUtils.iTag(TAG,"onClickShowPermissions checkRoleType:"+viewModel.checkRoleType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that the finishActivity calls in other screens can
        // find this one.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExral();
        // Restored values replace the null defaults, so initView keeps the user's role instead of
        // resetting it to GUEST.
        if (savedInstanceState != null) {
            viewModel.roleType = (RoleType) savedInstanceState.getSerializable("share_role");
            viewModel.checkRoleType = (RoleType) savedInstanceState.getSerializable("permission_role");
            permissionDialogRequested = savedInstanceState.getBoolean("permission_dialog_open");
            permissionDraft = savedInstanceState.getString("permission_draft");
        }
        initView();
        // If the dialog was open but the ViewModel holds no list, it is fetched again; if a list
        // exists, the LiveData replay to the observer reopens the dialog.
        if (permissionDialogRequested && viewModel.showSharePermissionData.getValue() == null) {
            viewModel.getPermissions();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window; the dismiss listener clears
        // the flag, but onSaveInstanceState has already stored it.
        if (permissionDialog != null) permissionDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("share_role", viewModel.roleType);
        outState.putSerializable("permission_role", viewModel.checkRoleType);
        outState.putBoolean("permission_dialog_open", permissionDialogRequested);
        // While the dialog shows, the live toggles are saved as one comma-separated string;
        // otherwise any still-pending draft, possibly null, is carried forward.
        outState.putString("permission_draft", permissionDialog != null && permissionDialog.isShowing()
                ? TextUtils.join(",", permissionListAdapter.getPermission()) : permissionDraft);
        super.onSaveInstanceState(outState);
    }

    public void setListViewHeight(ListView mListView) {
        // Row 0 is measured with UNSPECIFIED specs to get its natural height, and every row is
        // assumed to be that tall.
        View listItem = permissionListAdapter.getView(0, null, mListView);
        // 计算子项View 的宽高
        listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemHeight = listItem.getMeasuredHeight();
        // A zero height leaves the list's layout height unchanged.
        if (itemHeight == 0) return;
        int lines = permissionListAdapter.getCount();
        if (viewModel.uid != null) {
            Device device = DeviceManagerment.getDevice(viewModel.uid);
            // A device with ptz equal to 0 shows one row fewer: with 40px rows, 5 items and 2px
            // dividers that gives 4*40+4*2=168, plus dp_10.
            if (device != null && device.deviceInfo.ptz == 0) lines = permissionListAdapter.getCount() - 1;
        }
        //计算总的高度，包括子项目间距
        int totalHeight = itemHeight * lines + mListView.getDividerHeight() * lines;
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight + (int) getResources().getDimension(R.dimen.dp_10);
        mListView.setLayoutParams(params);
        //更新子项item
        mListView.requestLayout();
    }
    /**
     * Loads the stored permission state for the role from SharedPreferencesMaganger into the
     * adapter; the default branch leaves the adapter as it was.
     */
    public void setPermission(RoleType type){
        switch (type){
            case ADMIN:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getAdminPermission(this));
                break;
            case USER:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getUserPermission(this));
                break;
            case GUEST:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getGuestPermission(this));
                break;
            case CUSTER:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getCustomPermission(this));
                break;
            default:
                break;
        }
    }
    public void showSharePermissionDialog(final Context mContext) {
        try {
            if (permissionListAdapter==null)permissionListAdapter=new PermissionListAdapter(this);
            // The local shadows the field, so the button lambdas close this dialog even if the
            // field is later replaced.
            Dialog permissionDialog=new Dialog(mContext, R.style.Theme_Transparent);
            this.permissionDialog = permissionDialog;
            // Cancel, save and onDestroy all dismiss, so all three clear the flag and stop later
            // list emissions from reopening the dialog.
            permissionDialog.setOnDismissListener(dialog -> permissionDialogRequested = false);
            View view = permissionDialog.getLayoutInflater().inflate(R.layout.dialog_share_config_permission, null);
            permissionDialog.setCanceledOnTouchOutside(false);
            view.findViewById(R.id.permission_cancel).setOnClickListener(v -> permissionDialog.dismiss());
            view.findViewById(R.id.permission_save).setOnClickListener(v -> {
                // The current toggles go to the ViewModel before the dialog closes.
                viewModel.savePermission(permissionListAdapter.getPermission());
                permissionDialog.dismiss();
            });
            ListView mListView = view.findViewById(R.id.permission_lv);
            mListView.setAdapter(permissionListAdapter);
            setListViewHeight(mListView);
            // Role defaults are applied first, so a restored draft can then overwrite them and the
            // user's unsaved edits win.
            setPermission(viewModel.checkRoleType);
            if (permissionDraft != null) {
                permissionListAdapter.setPermissionState(permissionDraft);
                permissionDraft = null;
            }
            permissionDialog.setContentView(view);
            permissionDialog.show();
            // Window attributes are changed after show(); the 100px side padding with MATCH_PARENT
            // width insets the dialog from the screen edges.
            Window window = permissionDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                window.getDecorView().setPadding(100, 0, 100, 0);
                params.gravity = Gravity.CENTER;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                permissionDialog.getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            // Any failure is only printed; no dialog appears and the request flag stays true until
            // another emission succeeds.
            e.printStackTrace();
        }
    }


}
