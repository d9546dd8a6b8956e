/*
 * Lets the user reorder the device list and submit that order through the view model. onCreate has
 * the view model load the list and reapply any draft order saved as device uids. It then builds
 * the adapter from the view model's deviceEditList. Rows move in two ways: a long-press drag swaps
 * entries as it passes them, and the top/bottom buttons send an entry to either end. Saving copies
 * the adapter's current items back into the view model before the ordering request, and
 * onSaveInstanceState records that same order as uids.
 */
package cn.sylato.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.DeviceSortingViewModel;

import com.cysatec.Device;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe;
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback;
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.eldania.uboxpro.databinding.ActivityMyDevicesortingBinding;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceSortingActivity extends BaseCommActivity<ActivityMyDevicesortingBinding, DeviceSortingViewModel> {
    private static final String TAG = "DeviceSortingAct";
    /**
     * Created in initView and wired in showEdit, so it is null until onCreate has run initView.
     */
    DeviceEditAdapter mDeviceEditAdapter;
    /**
     * Drag helper bound to mDeviceEditAdapter and binding.rv in showEdit; long-press handlers call
     * startDrag on it.
     */
    QuickDragAndSwipe quickDragAndSwipe;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_devicesorting;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public DeviceSortingViewModel initViewModel() {
        return ViewModelProviders.of(this, HomeViewModelFactory.getInstance(getApplication())).get(DeviceSortingViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // Keeps the empty view and the save button mutually exclusive whenever the view model
        // reports an emptiness change after the initial check in showEdit.
        viewModel.checkListIsEmptyData.observe(this, aBoolean -> {
            LogUtils.iTag(TAG,"checkListIsEmptyData isShow="+aBoolean);
            if(aBoolean){
                binding.mainSortEmptyView.setVisibility(View.VISIBLE);
                binding.btnNext.setVisibility(View.GONE);
            }else{
                binding.mainSortEmptyView.setVisibility(View.GONE);
                binding.btnNext.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs from onCreate only after the list is loaded and any draft order is restored, because
     * showEdit binds deviceEditList straight away.
     */
    private void initView() {
        binding.detailTitle.title.setText(R.string.comm_device_sort);
        binding.detailTitle.rightTv.setVisibility(View.GONE);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        quickDragAndSwipe = new QuickDragAndSwipe();
        mDeviceEditAdapter = new DeviceEditAdapter();
        viewModel.isEdit = true;
        showEdit();
    }

    /**
     * Only the confirm callback submits the order; the cancel callback leaves the list untouched.
     */
    private void showComfirmDialog() {
            DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.comm_save_device_sort), getString(R.string.comm_cancel),
                    getString(R.string.comm_ok), v -> {

                    }, v -> {
                        viewModel.doDeviceListOrdering();
                    });
    }

    public void onClickSave(View view) {
        // Copies the adapter's items into a new list so the view model holds the order exactly as
        // displayed, drags and top/bottom moves included, before the ordering request.
        viewModel.deviceEditList=new ArrayList<Device>(mDeviceEditAdapter.getItems());

        viewModel.doDeviceListOrdering();
    }



    private void showEdit() {
        LogUtils.dTag(TAG,"showEdit size = "+viewModel.deviceEditList.size());
        mDeviceEditAdapter.setItems(viewModel.deviceEditList);



        // Moves the tapped row to the front, e.g. tapping top on C in A,B,C gives C,A,B; the full
        // refresh rebinds every row so the first/last arrow icons are recomputed.
        mDeviceEditAdapter.addOnItemChildClickListener(R.id.iv_top,(adapter,view, position)->{
            Device devInfo=mDeviceEditAdapter.getItems().remove(position);
            mDeviceEditAdapter.getItems().add(0,devInfo);
            mDeviceEditAdapter.notifyDataSetChanged();
        });

        // Appends the tapped row at the end, e.g. tapping bottom on A in A,B,C gives B,C,A.
        mDeviceEditAdapter.addOnItemChildClickListener(R.id.iv_bottom,(adapter,view, position)->{
            Device devInfo=mDeviceEditAdapter.getItems().remove(position);
            mDeviceEditAdapter.getItems().add(devInfo);
            mDeviceEditAdapter.notifyDataSetChanged();
        });


        // Uses the adapter as the data callback, disables swiping and enables long-press dragging,
        // with drag events routed to the listener below.
        quickDragAndSwipe.setDataCallback(mDeviceEditAdapter).attachToRecyclerView(binding.rv).setDragMoveFlags(3).setSwipeMoveFlags(12).setItemViewSwipeEnabled(false).setLongPressDragEnabled(true).setItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragEnd(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                LogUtils.dTag(TAG, "quickDragAndSwipe onItemDragEnd to = " + i);
                QuickViewHolder holder = (QuickViewHolder) viewHolder;
                // notifyItemMoved during the drag does not rebind rows, so a full refresh after
                // the drop updates the arrow icons for the new first and last rows.
                mDeviceEditAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemDragMoving(@Nullable RecyclerView.ViewHolder viewHolder, int from, @Nullable RecyclerView.ViewHolder target, int to) {
                LogUtils.dTag(TAG, "quickDragAndSwipe onItemDragMoving from = " + from + ", to = " + to);
                // Swaps the two reported positions in the item list; with one call per adjacent
                // step, dragging A down in A,B,C gives B,A,C and then B,C,A.
                Collections.swap(mDeviceEditAdapter.getItems(), from, to);
                mDeviceEditAdapter.notifyItemMoved(from, to);
            }

            @Override
            public void onItemDragStart(@Nullable RecyclerView.ViewHolder viewHolder, int i) {
                LogUtils.dTag(TAG, "quickDragAndSwipe onItemDragStart pos = " + i);
            }
        });
        mDeviceEditAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // start dragging the long-pressed item
            quickDragAndSwipe.startDrag(position);
            return false;
        });

        binding.rv.setAdapter(mDeviceEditAdapter);
        viewModel.isEdit=true;
        if(viewModel.deviceEditList!=null){
            LogUtils.iTag(TAG,"checkOrderActive  orderInfos.size()="+viewModel.deviceEditList.size());
        }
        // A null or empty list shows the empty view and hides the save button; otherwise the
        // reverse.
        if(viewModel.deviceEditList==null||viewModel.deviceEditList.isEmpty()){
            binding.mainSortEmptyView.setVisibility(View.VISIBLE);
            binding.btnNext.setVisibility(View.GONE);

        }else{
            binding.mainSortEmptyView.setVisibility(View.GONE);
            binding.btnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows show the device nickname with up/down buttons; implementing the drag callback lets the
     * adapter be passed to QuickDragAndSwipe.
     */
    public class DeviceEditAdapter extends BaseQuickAdapter<Device, QuickViewHolder> implements DragAndSwipeDataCallback {

        @Override
        public void dataMove(int fromPosition, int toPosition) {

        }

        @Override
        public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable Device device) {
            holder.setText(R.id.tv_name, device.deviceInfo.nickName);
            ImageView iv_top = holder.getViewOrNull(R.id.iv_top);
            ImageView iv_bottom = holder.getViewOrNull(R.id.iv_bottom);
            // The first row gets a disabled up icon and the last row a disabled down icon. A
            // single-item list matches only the first branch, so its down icon stays enabled.
            if (position == 0) {
                iv_top.setBackgroundResource(R.drawable.home_device_move_up_disable);
                iv_bottom.setBackgroundResource(R.drawable.home_device_move_down);
            } else if (position == getItemCount() - 1) {
                iv_top.setBackgroundResource(R.drawable.home_device_move_up);
                iv_bottom.setBackgroundResource(R.drawable.home_device_move_dwon_disable);
            } else {
                iv_top.setBackgroundResource(R.drawable.home_device_move_up);
                iv_bottom.setBackgroundResource(R.drawable.home_device_move_down);
            }
        }

        @NonNull
        @Override
        public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
            return new QuickViewHolder(R.layout.item_my_device_sorting_list2, viewGroup);
        }

        @Override
        public void dataRemoveAt(int i) {
            LogUtils.dTag(TAG, "dataRemoveAt i = " + i);
            removeAt(i);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the displayed order as a list of uids under the key that onCreate reads back.
        ArrayList<String> uids = new ArrayList<>();
        for (Device dev : mDeviceEditAdapter.getItems()) {
            uids.add(dev.getUid());
        }
        outState.putStringArrayList("device_order_draft", uids);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be loaded before the draft order is applied to it, and initView runs last
        // so the adapter binds the final order.
        viewModel.initDeviceListData();
        if (savedInstanceState != null) {
            ArrayList<String> uids = savedInstanceState.getStringArrayList("device_order_draft");
            viewModel.restoreDraftOrder(uids);
        }
        initView();
    }

}
