/*
 * Feeds a ListView of camera preset points. Each row shows the preset's thumbnail loaded through
 * Glide, with a device-dependent default image as both placeholder and error image. setData copies
 * the given entries into the adapter's own list and refreshes. Row taps and the delete button go
 * to the one onSwipeListener, which the static helpers read when the click happens, so a listener
 * set after binding is still reached. Taps also carry the owner state set through setIsOwner. Row
 * views are reused through ItemViewHolder objects stored as view tags.
 */
package cn.sylato.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylato.bean.PtzPresetResp;
import cn.sylato.player.R;
import cn.sylato.widget.QCheckBox;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class VerticalPresetAdapter extends BaseAdapter {
    /**
     * The hex hash code in the tag tells instances apart in the logs.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());

    public class ItemViewHolder {
        public ImageView presetImg;
        public QCheckBox cbSetGuardPoint;
        public Button deleteBtn;
        public SwipeMenuLayout swipeLayout;
        public RelativeLayout relativeLayout;
    }

    private Context mContext;
    private List<PtzPresetResp> presetInfoList = new ArrayList<>();
    /**
     * An opaque owner state that is passed unchanged as the state argument of onItemClick.
     */
    private int isOwner = 0;
    private Device device;
    public boolean isSwipeEnable = true;
    private DeviceDB deviceDB;
    private final boolean isWatchInPreset;

    public VerticalPresetAdapter(Context context, Device device, int owner, boolean isWatchInPre) {
        this.isOwner = owner;
        this.mContext = context;
        this.deviceDB = new DeviceDB(context);
        this.device = device;
        this.isWatchInPreset = isWatchInPre;
    }

    @Override
    public int getCount() {
        return presetInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return presetInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a preset across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            ItemViewHolder holder;
            // A new row is inflated once and its child views are cached in the tag. Reused rows
            // skip the findViewById lookups.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = View.inflate(this.mContext, R.layout.item_preset_list, null);
                holder.presetImg = convertView.findViewById(R.id.preset_img);
                holder.cbSetGuardPoint = convertView.findViewById(R.id.cb_set_guard_point);
                holder.deleteBtn = convertView.findViewById(R.id.delete_btn);
                holder.relativeLayout = convertView.findViewById(R.id.relativeLayout);
                holder.swipeLayout = convertView.findViewById(R.id.swipe_layout);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            PtzPresetResp presetInfo = presetInfoList.get(position);
            // The width is derived from the current height. For example, a height of 90 px gives
            // 160 px at 16/9, or round(90 × 142/120 = 106.5) = 107 px at the other ratio.
            if (device != null && DeviceUtil.is3CameraSensor(device.deviceInfo)) {
                float ratio = DeviceUtil.is3Camera6Machine(device.deviceInfo) ? 16 / 9f : 142 / 120f;
                ViewGroup.LayoutParams layoutParams = holder.presetImg.getLayoutParams();
                layoutParams.width = Math.round(layoutParams.height * ratio);//按比例转宽高
                holder.presetImg.setLayoutParams(layoutParams);
            }
            // A null device passes null device info to the thumbnail helper.
            int defImg = DeviceUtil.getDefaultThumbnail(device != null ? device.deviceInfo : null);
            Glide.with(holder.presetImg.getContext()).load(presetInfo.getUrl()).error(defImg)
                    .placeholder(defImg)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.presetImg);
            //禁用侧滑
            holder.swipeLayout.setSwipeEnable(false);
            if (this.isWatchInPreset) {
                //非设置名称模式下，不显示自定义名称选项框
                holder.cbSetGuardPoint.setVisibility(View.GONE);
            } else {
                //设置名称模式下，隐藏此控件
                holder.cbSetGuardPoint.setVisibility(View.GONE);
            }
            LogUtils.dTag(TAG, String.format("isSwipeEnable=%s", isSwipeEnable));
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the final value captured when this row was bound.
                    if (getSwipeListener(VerticalPresetAdapter.this) != null) {
                        getSwipeListener(VerticalPresetAdapter.this).onItemClick(position, getOwnerState(VerticalPresetAdapter.this));
                    }

                }
            });
            /**
             * 功能：关闭侧滑菜单并删除当前预置点
             */
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSwipeListener(VerticalPresetAdapter.this) != null) {
                        // Closes the swipe menu that the library keeps as its cached open view
                        // before the deletion is reported.
                        if (SwipeMenuLayout.getViewCache() != null) {
                            SwipeMenuLayout.getViewCache().smoothClose();
                        }
                        getSwipeListener(VerticalPresetAdapter.this).onDel(position);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    public interface onSwipeListener {
        void onDel(int pos);

        void onItemClick(int pos, int state);

        void onSelect(int pos, boolean isChecked);
    }

    private onSwipeListener mOnSwipeListener;

    /**
     * Despite its name, this returns the whole listener, including the click and select callbacks.
     */
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnSwipeListener(onSwipeListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
        notifyDataSetChanged();
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not shown until setData is called again. A null list throws from addAll after the old
     * entries are already cleared.
     */
    public void setData(List<PtzPresetResp> list) {
        presetInfoList.clear();
        presetInfoList.addAll(list);
        notifyDataSetChanged();
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
        notifyDataSetChanged();
    }

    public int getIsOwner() {
        return this.isOwner;
    }

    /**
     * Static accessors read the fields of the given adapter at call time; the anonymous click
     * listeners use them.
     */
    public static onSwipeListener getSwipeListener(VerticalPresetAdapter presetAdapter) {
        return presetAdapter.mOnSwipeListener;
    }

    public static int getOwnerState(VerticalPresetAdapter presetAdapter) {
        return presetAdapter.isOwner;
    }
}
