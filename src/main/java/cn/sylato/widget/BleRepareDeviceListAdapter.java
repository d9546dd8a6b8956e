/*
 * Binds a list of scanned Device objects to rows showing the first six characters of the UID, a
 * device picture and an optional repair mark. The picture comes from a local drawable for the
 * device's shape id, else the default shape for its type, else a remote light or dark image loaded
 * with Glide, else a default picture that depends on 4G. selPosition marks one row selected; a tap
 * updates it, rebinds all rows and passes the position to the listener.
 */
package cn.sylato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UBell.R;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.callback.IClickPositionListener;
import cn.sylato.util.DeviceShapeUtil;

import com.cysatec.Device;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * The Bluetooth devices found while scanning, in the list dialog of the device page: the ones
 * to add and the ones to repair. A tap selects the device and is reported to the listener.
 */
public class BleRepareDeviceListAdapter extends RecyclerView.Adapter<BleRepareDeviceListAdapter.DeviceItemHolder> {
    private List<Device> devList;
    private Context mContext;
    /**
     * Starts at 0, so the first row shows selected before any tap; setData leaves it as it is.
     */
    private int selPosition = 0;
    private IClickPositionListener mItemListener;
    /**
     * One flag for every row, fixed at construction.
     */
    private boolean showRepairMark;
    /**
     * setNightMode does not rebind, so a change shows only when rows are next bound.
     */
    private boolean isNightMode = false;

    public BleRepareDeviceListAdapter(@NonNull Context context, List<Device> list, IClickPositionListener itemListener, boolean showRepairMark) {
        mContext = context;
        devList = list;
        mItemListener = itemListener;
        this.showRepairMark = showRepairMark;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<Device> devList) {
        this.devList = devList;
        this.notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    @NonNull
    @Override
    public DeviceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addev_dialog_ble_list_item, parent, false);
        return new DeviceItemHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull DeviceItemHolder holder, int position) {
        Device dev = devList.get(position);
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the tap happens, not captured at bind time, because rows
            // can move after binding; NO_POSITION means the row is no longer in the data and the
            // tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            setSelection(pos);
            // A full rebind is needed so the previously selected row also loses its selected
            // state.
            notifyDataSetChanged();
            if (mItemListener != null)
                mItemListener.setClickPosition(pos);
        });
        holder.itemView.setSelected(getSelPosition() == position);
        holder.repairView.setVisibility(showRepairMark ? View.VISIBLE : View.GONE);
        // A null entry gets only the selection and the repair mark.
        if (dev == null) {
            return;
        }
        String name = dev.getUid();
        if (name != null) {
            // Only the first six characters of the UID are shown.
            if (name.length() > 6) {
                name = name.substring(0, 6);
            }
            holder.nameText.setText(name);
        }
        DeviceInfo info = dev.deviceInfo;
        // Clears any Glide load still pending on this recycled row, so a picture requested for an
        // earlier device cannot land in this one.
        Glide.with(mContext).clear(holder.iconView);
        if (info == null) {
            holder.iconView.setImageResource(DeviceShapeUtil.getDefaultPicIdWithFourGType(false));
            return;
        }
        Drawable drawable = null;
        try {
            // parseInt throws for a shape_id that is not a whole number; the exception is caught
            // and the type's default shape is tried.
            if (info.shape_id != null) {
                drawable = DeviceShapeUtil.getDeviceImageUrlWithShapeId(mContext, Integer.parseInt(info.shape_id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable == null) {
            drawable = DeviceShapeUtil.getDeviceImageUrlWithShapeId(mContext, DeviceShapeUtil.getDefaultDevicehapeId(info.deviceType));
        }
        int defaultPic = DeviceShapeUtil.getDefaultPicIdWithFourGType(info.is4GDevice);
        if (drawable != null) {
            holder.iconView.setImageDrawable(drawable);
        } else if (info.imageAppearance != null && info.imageAppearance.appearance_light != null) {
            // The dark picture is used only in night mode and when its address exists; otherwise
            // the light one.
            String imgUrl = isNightMode && info.imageAppearance.appearance_dard != null ? info.imageAppearance.appearance_dard : info.imageAppearance.appearance_light;
            // The default picture shows while loading and on failure; DiskCacheStrategy.RESOURCE
            // keeps only the decoded, transformed result on disk.
            Glide.with(mContext).load(imgUrl).placeholder(defaultPic).error(defaultPic)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter().into(holder.iconView);
        } else {
            holder.iconView.setImageResource(defaultPic);
        }
    }

    @Override
    public int getItemCount() {
        if (devList == null)
            return 0;
        return devList.size();
    }

    public void setSelection(int position) {
        this.selPosition = position;
    }

    public int getSelPosition() {
        return this.selPosition;
    }

    public static class DeviceItemHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconView;
        public ImageView repairView;

        /**
         * The three views are looked up once per holder and reused on each bind.
         */
        public DeviceItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_devices_list_name);
            iconView = itemView.findViewById(R.id.iv_devices_list_icon);
            repairView = itemView.findViewById(R.id.iv_devices_item_repair);
        }
    }
}
