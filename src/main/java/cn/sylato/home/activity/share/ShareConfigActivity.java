/*
 * Lets the user pick whom to share with, either by tapping a friend in the list or by typing an
 * account, and then opens SharePermissionActivity. Both paths write their choice into shared
 * ShareConfigViewModel fields (isFriend, shareUuid, nickName, account) and gotoPermissionPages
 * copies those fields into the Intent extras. onCreate stores the incoming uid, then initView must
 * run before initListData because it creates the adapter that initListData attaches. Typed email
 * or mobile accounts take a detour: checkIsRegister answers through isAccoutRegisterData, and the
 * view model can also trigger the page itself through showPermissionMsgData.
 */
package cn.sylato.home.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.home.R;
import cn.sylato.home.adapter.FriendListAdapter;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.ShareConfigViewModel;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.eldania.uboxpro.databinding.ActivityShareConfigBinding;

import viewhelper.ListViewHelper;

public class ShareConfigActivity extends BaseCommActivity<ActivityShareConfigBinding, ShareConfigViewModel> {
    private final String TAG = "ShareConfigAct@" + Integer.toHexString(hashCode());
    private FriendListAdapter friendListAdapter;
    public EditText shareAccountEt;
    public  ListView friendLv;
    @Override
    public ShareConfigViewModel initViewModel() {
        return ViewModelProviders.of(this, HomeViewModelFactory.getInstance(
                getApplication())).get(ShareConfigViewModel.class);
    }

    /**
     * 跳转权限页面，好友时附带uuid和昵称
     */
    private void gotoPermissionPages(String account) {
        // Every value put here is read from the view model, so callers must set account, uid,
        // isFriend and, for friends, shareUuid and nickName before calling.
        Intent intent = new Intent(this, SharePermissionActivity.class);
        intent.putExtra("share_accout", account);
        intent.putExtra("uid",viewModel.uid);

        // For non-friends the uuid and nickname extras are never added, so the receiving page
        // reads null for them.
        if (viewModel.isFriend) {
            intent.putExtra("uuid",viewModel.shareUuid);
            intent.putExtra("share_nickname", viewModel.nickName);
        }
        intent.putExtra("is_friend", viewModel.isFriend);
        startActivity(intent);
    }


    private void initListData() {
        //初始化分享用户列表
        friendLv.setAdapter(friendListAdapter);
        viewModel.getFriendList();
    }

    private void initView() {
        ListViewHelper.attach(binding.getRoot(), binding.friendLv);
        binding.detailTitle.title.setText(getString(R.string.setting_share_manager));
        shareAccountEt = binding.shareAccountEt;
        //分享用户列表的item点击事件
        friendLv = binding.friendLv;
        friendLv.setItemsCanFocus(true);
        friendLv.setOnItemClickListener((parent, view, position, id) -> {
            // List positions include header rows, so they are shifted to list indexes; with one
            // header, tapping position 3 selects friendLists index 2, and taps on headers or stale
            // positions are ignored.
            int realPosition = position - friendLv.getHeaderViewsCount();
            if (realPosition < 0 || realPosition >= viewModel.friendLists.size()) {
                return;
            }
            FriendJsonBean.Friend friend = viewModel.friendLists.get(realPosition);
            if (friend != null) {
                viewModel.nickName = friend.getFriend_user_name();
                // Accounts containing "aws$" or "apple$" open the permission page straight away as
                // friends.
                if (friend.getFriend_account().contains("aws$") || friend.getFriend_account().contains("apple$")) {
                    viewModel.isFriend = true;
                    // The share id is the uuid when friend_uid is "0" and a uuid exists; otherwise
                    // apple accounts still use the uuid and others use the numeric id as text, so
                    // id 12 gives "12".
                    if (friend.getFriend_uid().equals("0") && friend.getUuid() != null) {
                        viewModel.shareUuid = friend.getUuid();
                    } else {
                        if (friend.getFriend_account().contains("apple$"))
                            viewModel.shareUuid = friend.getUuid();
                        else
                            viewModel.shareUuid = friend.getId() + "";
                    }
                    gotoPermissionPages(friend.getFriend_account());
                } else {
                    // Email-like accounts with a real uid are resolved through userCandidates and
                    // no page is opened here; shareUuid is not updated on this path.
                    if (friend.getFriend_account().contains("@") && !friend.getFriend_uid().equals("0")) {
                        viewModel.isFriend = true;
                        viewModel.userCandidates(friend.getFriend_account());
                    } else {
                        // Any other account is handled with the same uuid-or-id rule as above
                        // before the page opens.
                        viewModel.isFriend = true;
                        if (friend.getFriend_uid().equals("0") && friend.getUuid() != null) {
                            viewModel.shareUuid = friend.getUuid();
                        } else {
                            if (friend.getFriend_account().contains("apple$"))
                                viewModel.shareUuid = friend.getUuid();
                            else
                                viewModel.shareUuid = friend.getId() + "";
                        }
                        gotoPermissionPages(friend.getFriend_account());
                    }
                }
            }
        });

        shareAccountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear button is shown only while the field holds text.
                String str = s.toString();
                if ("".equals(str)) {
                    binding.imCleanInput.setVisibility(View.GONE);
                } else {
                    binding.imCleanInput.setVisibility(View.VISIBLE);
                }
            }
        });
        // Created last in initView; initListData relies on this field already being set when it
        // attaches the adapter.
        friendListAdapter = new FriendListAdapter(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_config;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public void initViewObservable() {
        // The adapter is refilled from friendLists each time the view model signals that the list
        // changed.
        viewModel.resetListData.observe(this, unused -> friendListAdapter.setData(viewModel.friendLists));

        viewModel.showPermissionMsgData.observe(this, unused -> {
            gotoPermissionPages(viewModel.account);
        });
        // Only a registered account moves on; email accounts are resolved through userCandidates
        // first, mobile numbers open the page directly.
        viewModel.isAccoutRegisterData.observe(this, isRegister -> {
            //账号已注册
            if (isRegister) {
                viewModel.isFriend = false;
                if (viewModel.account.contains("@")) {
                    viewModel.userCandidates(viewModel.account);
                } else {
                    gotoPermissionPages(viewModel.account);
                }
            }
        });
    }

    public void onClickCleanInput(View view) {
        if (!TextUtils.isEmpty(shareAccountEt.getText().toString())) {
            shareAccountEt.setText("");
        }
        shareAccountEt.requestFocus();
    }

    public void onClickShareNext(View view) {
        String userName = shareAccountEt.getText().toString();
        // The typed text is normalized by UbiaUtil.lowCaseAccount before any check, and an empty
        // result stops with a hint message.
        String account = UbiaUtil.lowCaseAccount(userName);
        if (TextUtils.isEmpty(account)) {
            //分享用户不能为空
            getHelper().showMessage(R.string.setting_share_user_hint);
            return;
        }
        /**
         * 按非好友分享，邮箱或手机号账号需先检测是否注册
         */
        viewModel.isFriend = false;
        // isFriend is cleared so a value left by an earlier list tap does not mark a typed account
        // as a friend.
        viewModel.account = account;

        // Only email or exact mobile formats need the registration check; any other text goes
        // straight to the permission page.
        if (RegexUtils.isEmail(account) || RegexUtils.isMobileExact(account)) {
            //检测 账号是否注册
            viewModel.checkIsRegister(account);
        } else {
            gotoPermissionPages(viewModel.account);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with the app's ActivityManager before the base setup runs.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);

        // uid must be stored before any navigation because every permission Intent forwards it.
        viewModel.uid = getIntent().getStringExtra("uid");
        initView();
        initListData();

    }

}
