/*
 * Shows which users a device is shared with and lets the owner unshare a user, open a user's share
 * settings, open the QR-code or share-config screens, or edit permissions in a dialog. onCreate
 * reads the "uid" extra, looks up the Device and builds both adapters. onStart resets paging and
 * asks the view model for the friend list. LiveData observers then redraw the list or fill and
 * show the permission dialog. State flows through view model fields (uid, currDevice, userList,
 * currSelState, currSelId): an item click stores the selection, and the dialog and its save button
 * read it back later.
 */
package cn.sylato.home.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.home.R;
import cn.sylato.home.adapter.ShareListAdapter;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.ShareMainViewModel;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.PermissionListAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.ActivityShareMainBinding;

import java.util.List;

import viewhelper.ListViewHelper;

@Route(path = "/main/Share")
public class ShareMainActivity extends BaseCommActivity<ActivityShareMainBinding, ShareMainViewModel> {

    /**
     * The identity hash in hex tells log lines from separate instances of this screen apart.
     */
    private String TAG = "ShareListActivity@" + Integer.toHexString(hashCode());
    private ShareListAdapter shareListAdapter;
    /**
     * Built in initView and rebuilt in showSharePermissionDialog if null; both the permission
     * dialog and the setAdapterMsgData observer write to this same instance.
     */
    private PermissionListAdapter permissionListAdapter;

    /**
     * Called from onCreate after super.onCreate; if no Device matches the uid, currDevice keeps
     * whatever value the view model already held.
     */
    private void initExtral() {
        viewModel.uid = getIntent().getStringExtra("uid");
        LogUtils.dTag(TAG, "onCreate share:" + viewModel.uid);
        Device device = DeviceManagerment.getDevice(viewModel.uid);
        if (device != null) {
            viewModel.currDevice = device;
        }
    }

    /**
     * Runs each time reInitListData fires; the count label shows userList's size, and the device
     * name is set only when both uid and currDevice are present.
     */
    private void initListData() {
        binding.sharedNumTv.setText(String.valueOf(viewModel.userList.size()));
        shareListAdapter.setData(viewModel.userList);
        if (viewModel.uid != null) {
            binding.tvSharedUid.setText("Uid: " + viewModel.uid);
            if (viewModel.currDevice != null) {
                binding.deviceNameTv.setText(viewModel.currDevice.deviceInfo.nickName);
            }
        }
    }

    private void initView() {
        ListViewHelper.attach(binding.getRoot(), binding.sharedLv);
        binding.detailTitle.title.setText(getString(R.string.setting_share_manager));
        // The list adapter gets the unshare click listener so each row's button can trigger it.
        shareListAdapter = new ShareListAdapter(this, onPauseOnClickListener);
        permissionListAdapter = new PermissionListAdapter(this);
        binding.sharedLv.setAdapter(shareListAdapter);
        binding.sharedLv.setOnItemClickListener((parent, view, position, id) -> {
            // Header rows shift positions: with one header, position 1 maps to pos 0, and a header
            // click gives -1, which the range check rejects.
            int pos = position - binding.sharedLv.getHeaderViewsCount();
            if (pos >= 0 && pos < viewModel.userList.size()) {
                if (viewModel.userList.get(pos) != null) {
                    // The friend uuid is found by account in the friend list that onStart loads;
                    // the selected row's permissions and id are kept in the view model for the
                    // permission dialog.
                    String fuid = viewModel.getUuidFromFriendList(viewModel.userList.get(pos).getTo_user_account());
                    viewModel.currSelState = viewModel.userList.get(pos).getPermissions();
                    viewModel.currSelId = viewModel.userList.get(pos).getId();
                    LogUtils.dTag(TAG, "getPermissionsState：" + viewModel.currSelState + ",uuid=" + fuid + ",getTo_uuid=" + viewModel.userList.get(pos).getTo_uuid());
                    // The double-click guard keeps a fast second tap from opening
                    // ShareFriendActivity twice.
                    if (!UbiaUtil.isDoubleClick()) {
                        startActivity(new Intent(ShareMainActivity.this, ShareFriendActivity.class)
                                .putExtra("uid", viewModel.uid)
                                .putExtra("is_friend", true)
                                .putExtra("uuid", fuid)
                                .putExtra("share_accout", viewModel.userList.get(pos).getTo_user_account())
                                .putExtra("share_nickname", viewModel.userList.get(pos).getTo_user_name())
                                .putExtra("currSelState", viewModel.currSelState)
                                .putExtra("currSelId", viewModel.currSelId)
                        );
                    }
                }
            }
        });
        binding.sharedNameTv.setText(getString(R.string.setting_shared) + ": ");
    }

    /**
     * Rows put their Data bean in the view's tag; any other tag is ignored.
     */
    private View.OnClickListener onPauseOnClickListener = v -> {
        Object obj = v.getTag();
        if (obj instanceof ShareJsonBean.ShareDeviceUser.Result.Data) {
            if (v.isEnabled()) {
                // The view is disabled before the request, so repeat taps on the same view skip
                // the unshare call while it stays disabled.
                v.setEnabled(false);
                ShareJsonBean.ShareDeviceUser.Result.Data data = (ShareJsonBean.ShareDeviceUser.Result.Data) obj;
                String uid = data.getDevice_uid();
                String nickName = data.getTo_user_account();
                viewModel.unShareFriendDevice(nickName, uid);
            }
        }
    };

    private void setPermission(String permission) {
        permissionListAdapter.setPermissionState(permission);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_main;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public void initViewObservable() {
        // Each list reload from the view model redraws the count, device label and rows.
        viewModel.reInitListData.observe(this, reInitList -> {
            initListData();
        });

        // Null or empty permission strings are skipped, so the adapter keeps its current state.
        viewModel.setAdapterMsgData.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                setPermission(s);
            }
        });

        // The adapter is filled before the dialog opens, so setListViewHeight measures a real row;
        // the dialog reuses the selection saved by the last item click.
        viewModel.showSharePermissionData.observe(this, d_ans -> {
            if (d_ans != null) {
                permissionListAdapter.setData(d_ans, viewModel.uid);
                showSharePermissionDialog(ShareMainActivity.this, viewModel.currSelState, viewModel.currSelId);
            }
        });

        viewModel.updateFriendListData.observe(this, refresh -> {
            List<FriendJsonBean.Friend> list = viewModel.friendLists;
        });
    }

    public void onClickQrcode(View view) {
        // Ignores rapid repeat taps and passes only the device uid on.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(new Intent(ShareMainActivity.this, ShareQrCodeConfigActivity.class)
                .putExtra("uid", viewModel.uid));
    }

    public void onClickShare(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(new Intent(ShareMainActivity.this, ShareConfigActivity.class)
                .putExtra("uid", viewModel.uid));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen is registered with the app-wide activity manager before the base class sets
        // up.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExtral();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart");
        // Paging goes back to page 1 on every start, so coming back from a child screen reloads
        // from the first page.
        viewModel.page = 1;
        viewModel.getFriendList();
    }

    @Override
    public ShareMainViewModel initViewModel() {
        return ViewModelProviders.of(this, HomeViewModelFactory.getInstance(getApplication())).get(ShareMainViewModel.class);
    }

    /**
     * Sizes the list to show every row without scrolling by measuring row 0 with no limits and
     * multiplying. The adapter must have at least one item for getView(0). If row 0 measures 0
     * high, the height is left unchanged.
     */
    public void setListViewHeight(ListView listView) {
        View listItem = permissionListAdapter.getView(0, null, listView);
        listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemHeight = listItem.getMeasuredHeight();
        if(itemHeight == 0){
            return;
        }
        int itemCount = permissionListAdapter.getCount();
        if(viewModel.uid != null){
            Device device = DeviceManagerment.getDevice(viewModel.uid);
            if(device != null){
                // A device whose ptz value is 0 sizes for one row fewer.
                if(device.deviceInfo.ptz == 0){
                    itemCount = permissionListAdapter.getCount()-1;
                }
            }
        }
        // Example: rows 120 px, 5 items, ptz 0, divider 2 px → 4 rows → 120*4 + 2*4 = 488, plus
        // the dp_10 dimension below.
        int totalHeight = itemHeight * itemCount + listView.getDividerHeight() * itemCount;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (int)getResources().getDimension(R.dimen.dp_10);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Any exception while building or showing the dialog is printed and the dialog is not shown.
     */
    public void showSharePermissionDialog(Context context, String currSelState, int currSelId) {
        try {
            if (permissionListAdapter == null)
                permissionListAdapter = new PermissionListAdapter(this);
            Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
            View viewDialog = dialog.getLayoutInflater().inflate(R.layout.dialog_share_config_permission, null);
            // Touching outside does not close the dialog; only cancel or save do.
            dialog.setCanceledOnTouchOutside(false);
            TextView cancelBtn = viewDialog.findViewById(R.id.permission_cancel);
            TextView saveBtn = viewDialog.findViewById(R.id.permission_save);
            ListView listView = viewDialog.findViewById(R.id.permission_lv);
            cancelBtn.setOnClickListener((v) -> dialog.dismiss());
            saveBtn.setOnClickListener((v) -> {
                // Sends the adapter's current selection with the id saved at click time, then
                // closes the dialog.
                List<String> cond = permissionListAdapter.getPermission();
                viewModel.updatePermission(cond, currSelId);
                dialog.dismiss();
            });

            listView.setAdapter(permissionListAdapter);
            // Height is set after the adapter is attached and before the saved state is applied.
            setListViewHeight(listView);
            permissionListAdapter.setPermissionState(currSelState);
            dialog.setContentView(viewDialog);
            dialog.show();
            // Window attributes are changed after show(): 100 px side padding on the decor view,
            // full width, content height, centered.
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                Window window = dialog.getWindow();
                View view = window.getDecorView();
                view.setPadding(100, 0, 100, 0);
                params.gravity = Gravity.CENTER;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
