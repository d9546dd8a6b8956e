/*
 * Shows and edits the share permissions for one account and lets the user rename the friend or
 * cancel the share. initExral copies the Intent extras into the shared ShareConfigViewModel, then
 * initView fixes the role to ADMIN, attaches a PermissionListAdapter and asks for the permission
 * names, which come back through showSharePermissionData. Each checkbox change is saved at once
 * through updatePermission, but a change reported as a double click only sets isNeedRecheck, and
 * that pending save runs on back press or finish. Cancelling calls pauseShare and the page closes
 * when cancelShareFriendData fires; a nickname edit calls updateFriendNickname, and
 * dissmissNickDialogData closes the dialog and refreshes the shown name.
 */
package cn.sylato.home.activity.share;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.RoleType;
import cn.sylato.callback.OnItemCheckListener;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.ShareConfigViewModel;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.PermissionListAdapter;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.ActivityShareFriendBinding;

public class ShareFriendActivity extends BaseCommActivity<ActivityShareFriendBinding, ShareConfigViewModel> {
    private final String TAG = "SharePermissionAct@" + Integer.toHexString(hashCode());
    private PermissionListAdapter permissionListAdapter;
    private ListView permissionListView;
    private Dialog nickNameDialog;
    private boolean isNeedRecheck = false;
    /**
     * Rapid repeated toggles are not sent right away; the flag makes onBackPressed or finish send
     * the latest adapter state once.
     */
    private OnItemCheckListener onPauseCheckListener = (v, position, isChecked) -> {
        if (UbiaUtil.isDoubleClick()) {
            isNeedRecheck = true;
            return;
        }
        saveUpdatePermissions();
    };
    private EditText nickNameEditText;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_friend;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public ShareConfigViewModel initViewModel() {
        return ViewModelProviders.of(this, HomeViewModelFactory.getInstance(
                getApplication())).get(ShareConfigViewModel.class);
    }

    @Override
    public void initViewObservable() {
        viewModel.showSharePermissionData.observe(this, permissions -> {
            if (permissions != null) {
                permissionListAdapter.setData(permissions, viewModel.uid);
            }
        });

        viewModel.cancelShareFriendData.observe(this, unused -> finish());

        viewModel.saveFriendPermissionData.observe(this, unused -> getHelper().showMessage(getString(R.string.main_share_change_successful), 2));
        viewModel.dissmissNickDialogData.observe(this, unused -> {
            if (nickNameDialog != null && nickNameDialog.isShowing()) {
                nickNameDialog.dismiss();
            }
            updataRemarkName(viewModel.nickName);
        });
    }

    private void initExral() {
        viewModel.uid = getIntent().getStringExtra("uid");
        viewModel.shareUuid = getIntent().getStringExtra("uuid");
        viewModel.account = getIntent().getStringExtra("share_accout");
        viewModel.isFriend = getIntent().getBooleanExtra("is_friend", false);
        viewModel.nickName = getIntent().getStringExtra("share_nickname");
        // currSelId defaults to -1 when the caller did not pass one; it is forwarded unchanged to
        // every updatePermission call.
        viewModel.currSelId = getIntent().getIntExtra("currSelId", -1);
        viewModel.currSelState = getIntent().getStringExtra("currSelState");
    }


    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.setting_share_permission_view));
        LogUtils.iTag(TAG, "initView isFriend:" + viewModel.isFriend + ",account:" + viewModel.account + ",shareUuid=" +
                viewModel.shareUuid + ",uid=" + viewModel.uid);

        // Shows the nickname extra, which is null when the caller shared with a non-friend.
        updataRemarkName(viewModel.nickName);

        // The role is set to ADMIN and copied to checkRoleType rather than read from the extras.
        viewModel.roleType = RoleType.ADMIN;
        viewModel.checkRoleType = viewModel.roleType;

        //权限设置
        permissionListAdapter = new PermissionListAdapter(this, onPauseCheckListener, R.layout.item_share_friend_permission);
        permissionListView = binding.permissionLv;
        permissionListView.setAdapter(permissionListAdapter);
        // The selection state is given to the adapter before the permission names are requested,
        // ahead of setData.
        permissionListAdapter.setPermissionState(viewModel.currSelState);
        //获取可配置的权限
        viewModel.getPermissionsName();
    }

    private void saveUpdatePermissions() {
        // The flag is cleared first so a later back press or finish does not send the same
        // permissions again.
        isNeedRecheck = false;
        viewModel.updatePermission(permissionListAdapter.getPermission(), viewModel.currSelId);
    }

    private void showEditNickNameDialog(final String shareUuid, String nickName) {
        if (nickNameDialog != null && nickNameDialog.isShowing()) {
            nickNameDialog.dismiss();
        }
        // The first callback keeps the dialog's EditText so the confirm callback can read it; an
        // empty name only shows a toast and leaves the dialog open.
        nickNameDialog = DialogUtil.getInstance().showInputDialog(this, getString(R.string.my_change_the_nikename),
                null, nickName, editText -> nickNameEditText = editText, view -> {
                    String newNickName = nickNameEditText.getText().toString();
                    if (StringUtils.isEmpty(newNickName)) {
                        showToast(R.string.comm_username_nil);
                        return;
                    }
                    viewModel.updateFriendNickname(shareUuid, newNickName);
                });
    }

    private void updataRemarkName(String name) {
        binding.tvFriendAccountValue.setText(name);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExral();
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If the inherited back handling calls finish(), that override has already saved and
        // cleared the flag, so this check does not save a second time.
        if (isNeedRecheck) {
            saveUpdatePermissions();
        }
    }

    @Override
    public void finish() {
        // Any pending permission change is still sent while the activity finishes, including when
        // cancelShareFriendData closes it.
        super.finish();
        if (isNeedRecheck) {
            saveUpdatePermissions();
        }
    }


    public void onClickCancelShare(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.iTag(TAG, "onClickCancelShare roleType:" + viewModel.roleType + ",account:" + viewModel.account + ",uid=" + viewModel.uid);
        // The share is cancelled by account and uid with no second argument; the page closes only
        // when the view model reports success.
        viewModel.pauseShare(viewModel.account, null, viewModel.uid);
    }

    public void onClickNickInfo(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        showEditNickNameDialog(viewModel.shareUuid, viewModel.nickName);
    }
}
