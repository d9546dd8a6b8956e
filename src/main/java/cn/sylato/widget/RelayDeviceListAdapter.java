/*
 * Shows devices in a RecyclerView, one item per Device with its name, icon and a help button, and
 * marks one selected item. onBindViewHolder picks the icon in tiers: a drawable from shape_id,
 * then an appearance image URL (the dark one in night mode), then a default shape for the device
 * type, then fixed resources. Item clicks report the position to the listener, record it as
 * selPosition and rebind every item so only that item is shown selected. Each holder keeps its
 * Glide target so a recycled view cancels its old load before starting a new one.
 */
package cn.sylato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UBell.R;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.callback.IClickPositionListener;
import cn.sylato.util.DeviceShapeUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class RelayDeviceListAdapter extends RecyclerView.Adapter<RelayDeviceListAdapter.DeviceItemHolder> {
    private List<Device> devList;
    private Context mContext;
    /**
     * Starts at 0, so the first item shows as selected before any click.
     */
    private int selPosition = 0;
    private IClickPositionListener mItemListener;
    private String onlineName;
    /**
     * Read only while binding; changing it takes effect for items bound after the change, since
     * the setter does not refresh the list.
     */
    private boolean isNightMode = false;

    /**
     * Side length of the square that loaded images are resized to; the constructor replaces this
     * default with the dp_200 dimension in pixels.
     */
    private int iconWidth = 420;

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<Device> devList) {
        this.devList = devList;
        this.notifyDataSetChanged();
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    @NonNull
    @Override
    public DeviceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.relay_device_list_item, parent, false);
        return new DeviceItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceItemHolder holder, int position) {
        Device dev = devList.get(position);
        // The listener hears the click first, then the selection is stored and every item is
        // rebound so the previously selected item loses its highlight.
        holder.itemView.setOnClickListener(view -> {
            if (mItemListener != null)
                mItemListener.setClickPosition(position);
            setSelection(position);
            holder.itemView.setSelected(true);
            notifyDataSetChanged();
        });
        if (getSelPosition() == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // A lone item stretches to the full width; otherwise it goes back to the width its layout
        // declared, since a recycled holder may have been stretched before.
        if (getItemCount() == 1) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = width;
            holder.itemView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = holder.defaultWidth;
            holder.itemView.setLayoutParams(lp);
        }
        // Clearing the old target stops an earlier load from drawing a previous device's icon into
        // this recycled view.
        if (holder.iconTarget != null) {
            Glide.with(mContext).clear(holder.iconTarget);
        }
        if (dev != null) {
            String name = dev.getUid();
            // Only the first six characters of the uid are shown; a null uid gives empty text.
            if (name != null) {
                if (name.length() > 6) {
                    name = name.substring(0, 6);
                }
                holder.nameText.setText(name);
            } else {
                holder.nameText.setText("");
            }


            DeviceInfo info = dev.deviceInfo;
            if (info != null) {
                Drawable drawable = null;
                try {
                    // A shape_id that is not a number throws, is caught here, and leaves drawable
                    // null, so the appearance URL or default branches decide the icon instead.
                    if (info.shape_id != null) {
                        int shapeID = Integer.parseInt(info.shape_id);
                        drawable = DeviceShapeUtil.getDeviceImageUrlWithShapeId(mContext, shapeID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (drawable != null) {
                    // Clears any background colour before the image arrives, since the image is
                    // set as the background and the placeholder appears until then.
                    holder.iconView.setBackgroundColor(Color.TRANSPARENT);
                    holder.iconTarget = Glide.with(mContext).load(drawable).override(iconWidth, iconWidth).fitCenter()
                            .placeholder(R.drawable.adddevice_icon_device_general_wifi_xegapro).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            holder.iconView.setBackground(placeholder);
                        }

                        @Override
                        public void onResourceReady(
                                @NonNull Drawable resource,
                                @Nullable Transition<? super Drawable> transition) {
                            applyDrawable(resource, transition);
                        }

                        private void applyDrawable(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            holder.iconView.setBackground(drawable);
                        }

                    });
                } else if (info.imageAppearance != null && info.imageAppearance.appearance_light != null) {
                    String imgUrl = info.imageAppearance.appearance_light;
                    // The dark image is used only in night mode and only when it is set; otherwise
                    // the light URL stays.
                    if (isNightMode() && info.imageAppearance.appearance_dard != null) {
                        // In night mode the dark image URL is used when one is set.
                        imgUrl = info.imageAppearance.appearance_dard;
                    }
                    try {
                        holder.iconTarget = Glide.with(mContext).load(imgUrl).placeholder(R.drawable.relay_camera_black).error(R.drawable.relay_camera_black)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(iconWidth, iconWidth).centerCrop()
                                .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                holder.iconView.setBackground(placeholder);
                            }

                            @Override
                            public void onResourceReady(
                                    @NonNull Drawable resource,
                                    @Nullable Transition<? super Drawable> transition) {
                                applyDrawable(resource, transition);
                            }

                            private void applyDrawable(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                holder.iconView.setBackground(drawable);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int deviceType = info.deviceType;
                    // The default shape is used only when its id is positive and it resolves to a
                    // drawable; otherwise a fixed picture is chosen by relay type or by the 4G
                    // flag.
                    int shape = DeviceShapeUtil.getDefaultDevicehapeId(deviceType);
                    Drawable drawable2 = DeviceShapeUtil.getDeviceImageUrlWithShapeId(mContext, shape);
                    if (shape > 0 && drawable2 != null) {

                        holder.iconView.setBackgroundColor(Color.TRANSPARENT);
                        holder.iconTarget = Glide.with(mContext).load(drawable2).override(iconWidth, iconWidth).fitCenter()
                                .placeholder(R.drawable.adddevice_icon_device_general_wifi_xegapro).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                holder.iconView.setBackground(placeholder);
                            }

                            @Override
                            public void onResourceReady(
                                    @NonNull Drawable resource,
                                    @Nullable Transition<? super Drawable> transition) {
                                applyDrawable(resource, transition);
                            }

                            private void applyDrawable(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                holder.iconView.setBackground(drawable);
                            }
                        });
                    } else {
                        if (DeviceUtil.isRelayRouter(deviceType)) {
                            holder.iconView.setBackgroundResource(R.drawable.add_t32_relay_router_nm_1);
                        } else if (DeviceUtil.isRelayCamera(deviceType)) {
                            holder.iconView.setBackgroundResource(R.drawable.add_t32_relay_camera_ahead);
                        } else {
                            holder.iconView.setBackgroundResource(DeviceShapeUtil.getDefaultPicIdWithFourGType(dev.deviceInfo.is4GDevice));
                        }
                    }
                }
            } else {
                // A device with no DeviceInfo gets the generic camera picture and no name-based
                // icon.
                holder.iconView.setBackgroundResource(R.drawable.relay_camera_black);
            }

        }
        // The help button reports the same bound position through setClickHelp and does not change
        // the selection.
        holder.askView.setOnClickListener(view -> {
            if (mItemListener != null)
                mItemListener.setClickHelp(position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        if (devList == null)
            return 0;
        return devList.size();
    }

    public RelayDeviceListAdapter(@NonNull Context context, List<Device> list, IClickPositionListener itemListener) {
        mContext = context;
        devList = list;
        mItemListener = itemListener;
        // getDimension returns pixels for the current screen density, so icon loads scale with the
        // device.
        this.iconWidth = (int) mContext.getResources().getDimension(R.dimen.dp_200);
    }

    public static class DeviceItemHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconView;
        public ImageView askView;
        public int defaultWidth;
        public CustomTarget<Drawable> iconTarget;


        public DeviceItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_devices_list_name);
            iconView = itemView.findViewById(R.id.iv_devices_list_icon);
            askView = itemView.findViewById(R.id.iv_devices_item_ask);
            // The width from the item layout is saved once here so onBindViewHolder can restore it
            // after a single-item stretch.
            defaultWidth = itemView.getLayoutParams().width;
        }
    }

    /**
     * Only stores the index; callers must refresh the list themselves, as the click handler does
     * with notifyDataSetChanged.
     */
    public void setSelection(int position) {
        this.selPosition = position;
    }

    public int getSelPosition() {
        return this.selPosition;
    }

}
