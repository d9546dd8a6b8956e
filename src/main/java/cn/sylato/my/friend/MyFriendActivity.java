/*
 * Shows the friends list in an expandable list. onResume asks the view model to fetch the list,
 * and the updateFriendListData observer then hands viewModel.friendLists to the adapter. The
 * adapter's row callbacks become view-model calls or open other screens. Tapping a shared device's
 * permissions stores that row's friend in selFriend and requests the share info. The
 * showSharePmsData observer then opens ShareFriendActivity from selFriend, selUid and pmsId, so
 * selFriend must be set before that event arrives.
 */
package cn.sylato.my.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.home.activity.share.ShareFriendActivity;
import cn.sylato.my.R;
import cn.sylato.my.account.MyAccountActivityUpdate;
import cn.sylato.my.repository.MyViewModelFactory;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.FriendExpandListAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.cysatec.widget.DialogUtil;
import com.eldania.uboxpro.databinding.ActivityMyFriendBinding;

/**
 * 我的好友: the friends list, each friend opening to the devices shared between you. A device
 * shared to you waits for accept or reject; one you shared can be taken back; a friend can be
 * deleted, or given a remark name. The title bar's right button adds a friend.
 */
public class MyFriendActivity extends BaseCommActivity<ActivityMyFriendBinding, MyFriendViewModel> {
    private static final String TAG = "MyFriendAct";
    private FriendExpandListAdapter friendAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_friend;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public MyFriendViewModel initViewModel() {
        // ViewModelProviders returns the same view model across configuration changes, so the
        // fetched list survives rotation.
        return ViewModelProviders.of(this, MyViewModelFactory.getInstance(getApplication())).get(MyFriendViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        binding.titleBar.title.setText(R.string.my_friend);
        binding.titleBar.back.setOnClickListener(v -> finish());
        binding.titleBar.rightTv.setVisibility(View.VISIBLE);
        binding.titleBar.rightTv.setText(R.string.my_friend_add);
        binding.titleBar.rightTv.setOnClickListener(v -> {
            // When UbiaUtil.isDoubleClick returns true, the tap is dropped and AddFriendActivity
            // is not opened.
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            startActivity(new Intent(this, AddFriendActivity.class));
        });

        friendAdapter = new FriendExpandListAdapter(this);
        friendAdapter.setOnDelListener(new FriendExpandListAdapter.onSwipeListener() {
            @Override
            public void onExpand(int position) {
                // Tapping a group toggles it: an expanded group collapses, a collapsed one
                // expands.
                if (binding.friendLv.isGroupExpanded(position)) {
                    binding.friendLv.collapseGroup(position);
                } else {
                    binding.friendLv.expandGroup(position);
                }
            }

            @Override
            public void onDel(int position) {
                // A position outside friendLists is ignored; for example, position 3 with three
                // friends returns without a dialog.
                if (position < 0 || position >= viewModel.friendLists.size()) {
                    return;
                }
                FriendJsonBean.Friend friend = viewModel.friendLists.get(position);
                // The friend is captured before the dialog opens, and deleteFriend runs only from
                // the dialog's confirm button.
                DialogUtil.getInstance().showCommTipDialog(MyFriendActivity.this, null, getString(R.string.my_friend_delete_tip),
                        getString(R.string.comm_cancel), getString(R.string.comm_ok), null, v -> viewModel.deleteFriend(friend));
            }

            @Override
            public void onRemark(int position, String uuid, String name) {
                // The friend's name or icon is tapped: edit the remark name shown for the friend.
                Intent intent = new Intent(MyFriendActivity.this, MyAccountActivityUpdate.class);
                intent.putExtra("is_my_friend", true);
                intent.putExtra("uuid", uuid);
                intent.putExtra("my_friend_name", name);
                startActivity(intent);
            }

            @Override
            public void onClickPermission(int zjCameraId, String zjCameraUid, int position, int position2) {
                // The child's group position picks the friend; the showSharePmsData observer reads
                // selFriend for the uuid, account and nickname it passes on.
                viewModel.selFriend = (FriendJsonBean.Friend) friendAdapter.getGroup(position);
                viewModel.getShareDeviceInfo(zjCameraId, zjCameraUid);
            }

            @Override
            public void onVerifyFriend(String inviter_account, int status) {
                // Friend requests are answered from the system notifications; the list has no
                // request rows.
                LogUtils.dTag(TAG, "onVerifyFriend " + inviter_account + " " + status);
            }

            @Override
            public void onVerifyShare(String uuid, int status) {
                viewModel.verifyShareDevice(uuid, status);
            }

            @Override
            public void onCancel(String friend_account, String device_uuid) {
                viewModel.unShareFriendDevice(friend_account, device_uuid);
            }
        });
        binding.friendLv.setAdapter(friendAdapter);
        binding.friendLv.setGroupIndicator(null);
    }

    @Override
    public void initViewObservable() {
        viewModel.updateFriendListData.observe(this, updated -> {
            // The observed value itself is not used; the adapter always receives the view model's
            // current list.
            friendAdapter.setData(viewModel.friendLists);
            friendAdapter.notifyDataSetChanged();
        });
        // The share's permissions open on the same screen as from the camera's share list.
        viewModel.showSharePmsData.observe(this, pms -> startActivity(new Intent(this, ShareFriendActivity.class)
                .putExtra("uid", viewModel.selUid)
                .putExtra("is_friend", true)
                .putExtra("uuid", viewModel.selFriend.getUuid())
                .putExtra("share_accout", viewModel.selFriend.getFriend_account())
                .putExtra("share_nickname", viewModel.selFriend.getFriend_user_name())
                .putExtra("currSelState", pms)
                .putExtra("currSelId", viewModel.pmsId)));
        // Only a true value shows the login-timeout dialog; false or null does nothing.
        viewModel.showLoginTimeoutData.observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                DialogUtil.getInstance().showLoginTimeoutDialog(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so returning from the add-friend or remark
        // screen shows their changes.
        viewModel.startGetFriendList();
    }
}
