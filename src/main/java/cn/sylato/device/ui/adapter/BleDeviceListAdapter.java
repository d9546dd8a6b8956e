/*
 * Shows nearby devices in a RecyclerView, labelling each row with the first six characters of its
 * uid and drawing an icon. The icon comes from the device's shape id, its light or dark appearance
 * URL, or a default picked by device type. setData snapshots an identity key and a content key for
 * each row and lets DiffUtil work out the smallest set of updates, carrying the selected row
 * across by identity key. Selection changes are sent with SELECTION_PAYLOAD, so that partial bind
 * only toggles the selected state. Any other change runs the full bind, which reloads the icon
 * through Glide only when the row's image key differs from the one already loaded.
 */
package cn.sylato.device.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.callback.IClickPositionListener;
import cn.sylato.device.R;
import cn.sylato.util.DeviceShapeUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class BleDeviceListAdapter extends RecyclerView.Adapter<BleDeviceListAdapter.BleDeviceViewHolder> {
    /**
     * Marker compared by identity and sent by setSelBleDeviceIndex; a rebind whose payloads are
     * all this object only updates the selected state and skips the name and icon work.
     */
    private static final Object SELECTION_PAYLOAD = new Object();
    /**
     * Marker that setData's diff attaches to every changed row; because it is not
     * SELECTION_PAYLOAD, a rebind carrying it takes the full bind path.
     */
    private static final Object CONTENT_PAYLOAD = new Object();

    public static class BleDeviceViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public ImageView iconView;
        public ImageView helpButton;
        public RelativeLayout itemLayout;
        /**
         * Image key of the icon currently loaded or loading in this holder; onBindViewHolder
         * compares it with the new row's key and skips the Glide reload when they match, and
         * onViewRecycled resets it to null so the next bind always reloads.
         */
        public List imageKey;
        /**
         * Glide target of the pending or finished icon load, kept so the load can be cleared when
         * the holder is rebound to a different image or recycled.
         */
        public CustomTarget target;

        public BleDeviceViewHolder (@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_devices_list_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_devices_list_icon);
            helpButton = (ImageView) itemView.findViewById(R.id.iv_devices_item_ask);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_devices_item_view);
        }
    }

    Context mContext;
    private List<Device> devList;
    private boolean isNightMode = false;
    private int selBleDeviceIndex = -1;
    /**
     * Each Glide icon load is resized to 420 by 420 pixels through override().
     */
    private final int picWidth = 420;
    private final int picHeight = 420;
    private String onlineName;

    /**
     * Per-row keys kept in step with devList: deviceKeys holds each uid's six-character prefix
     * (row identity for DiffUtil) and contentKeys holds the image key plus the full uid (row
     * contents); setData reads the old ones to diff against the new list.
     */
    private List<String> deviceKeys;
    private List<List<Object>> contentKeys;

    /**
     * Returns the same token setData's diff attaches to changed rows, so a row notified with it
     * gets the full rebind rather than the selection-only one.
     */
    public static Object getContentPayload() {
        return CONTENT_PAYLOAD;
    }

    /**
     * Builds the values that decide the icon: shape id, device type, 4G flag, both appearance URLs
     * and the current night-mode flag. A null device or null deviceInfo yields nulls in those
     * slots, so two such rows compare equal; including isNightMode makes every key change when the
     * mode flips.
     */
    private List<Object> getImageKey(Device device) {
        DeviceInfo deviceInfo = device == null ? null : device.deviceInfo;
        DeviceImageBean imageAppearance = deviceInfo == null ? null : deviceInfo.imageAppearance;
        return Arrays.asList(
            deviceInfo == null ? null : deviceInfo.shape_id,
            deviceInfo == null ? null : deviceInfo.deviceType,
            deviceInfo == null ? null : deviceInfo.is4GDevice,
            imageAppearance == null ? null : imageAppearance.appearance_light,
            imageAppearance == null ? null : imageAppearance.appearance_dard,
            isNightMode
        );
    }

    /**
     * The content key is the image key with the full uid appended, so DiffUtil reports a change
     * when either the icon inputs or the uid differ, even if the six-character identity key
     * matches.
     */
    private List<List<Object>> snapshotContentKeys(List<Device> items) {
        List<List<Object>> contents = new ArrayList<>(items.size());
        for (Device device : items) {
            List<Object> content = new ArrayList<>(getImageKey(device));
            content.add(device == null ? null : device.getUid());
            contents.add(content);
        }
        return contents;
    }

    /**
     * The identity key is the uid cut to at most six characters, e.g. "AB12CD99" gives "AB12CD"
     * and "X1" stays "X1"; a null device or uid gives a null key, and Objects.equals treats two
     * null keys as the same item.
     */
    private List<String> snapshotDeviceKeys(List<Device> items) {
        List<String> keys = new ArrayList<>(items.size());
        for (Device device : items) {
            String uid = device == null ? null : device.getUid();
            String key = uid == null ? null : uid.substring(0, Math.min(6, uid.length()));
            keys.add(key);
        }
        return keys;
    }

    @Override
    public int getItemCount() {
        return devList == null ? 0 : devList.size();
    }

    @NonNull
    @Override
    public BleDeviceListAdapter.BleDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addev_ble_device_list_item, parent, false);
        return new BleDeviceListAdapter.BleDeviceViewHolder(view);
    }

    public int getSelBleDeviceIndex() {
        return selBleDeviceIndex;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    /**
     * Cancels any Glide load bound to this holder and forgets its image key, so a late result
     * cannot land on a reused row and the next bind reloads the icon.
     */
    @Override
    public void onViewRecycled(@NonNull BleDeviceViewHolder holder) {
        if (holder.target != null) {
            Glide.with(holder.itemView).clear(holder.target);
            holder.target = null;
        }
        holder.imageKey = null;
        super.onViewRecycled(holder);
    }

    /**
     * Full bind: resets the name, decides whether the icon must reload, wires both click listeners
     * and marks selection. For a new image key it then tries the icon sources in order: parsed
     * shape id, appearance URL, default shape for the device type, then fixed resources.
     */
    @Override
    public void onBindViewHolder(@NonNull BleDeviceListAdapter.BleDeviceViewHolder holder, int position) {
        Device devInfo = devList.get(position);
        // Cleared first because holders are reused; it stays empty when the device, its deviceInfo
        // or its uid is null.
        holder.nameText.setText("");
        List<Object> nextImageKey = getImageKey(devInfo);
        // List equality compares slot by slot, so a rebind for the same device and mode keeps the
        // current icon and avoids a flicker.
        boolean needReloadImage = !Objects.equals(holder.imageKey, nextImageKey);
        if (needReloadImage) {
            if (holder.target != null) {
                Glide.with(holder.itemView).clear(holder.target);
                holder.target = null;
            }
            holder.imageKey = nextImageKey;
        	// Generic icon shown while a new load starts, and kept if the device or its deviceInfo
        	// is null, since no load follows then.
        	holder.iconView.setBackgroundResource(R.drawable.adddevice_icon_device_general_wifi_xegapro);
        }
        // Reads the position at click time instead of capturing position, so inserts and moves
        // after binding do not select the wrong row; NO_POSITION means the row is being removed
        // and the click is ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                setSelBleDeviceIndex(pos);
                if (mItemListener != null) {
                    mItemListener.setClickPosition(pos);
                }
            }
        });
        holder.itemView.setSelected(position == selBleDeviceIndex);
        if(devInfo!=null && devInfo.deviceInfo!=null) {
            String uid = devInfo.getUid();
            if(uid!=null){
                // Shows at most the first six characters, the same prefix used as the diff
                // identity key.
                if(uid.length()>6){
                    uid = uid.substring(0,6);
                }
                holder.nameText.setText(uid);
            }

        }

        // Runs only when the image key changed; each Glide branch stores its target in
        // holder.target so a later rebind or recycle can cancel it.
        if (needReloadImage && devInfo != null && devInfo.deviceInfo != null) {
            Drawable shapeIconUri = null;
            if (devInfo.deviceInfo.shape_id != null) {
                try {
                    // A non-numeric shape_id throws here and is swallowed, leaving shapeIconUri
                    // null so the appearance URL and default branches are tried instead; e.g. "12"
                    // parses to 12, while "abc" falls through.
                    int shapeId = Integer.parseInt(devInfo.deviceInfo.shape_id);
                    shapeIconUri = DeviceShapeUtil.getDeviceImageUrlWithShapeId(mContext, shapeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (shapeIconUri != null) {
                // Clears the generic background so only the loaded drawable shows; the result is
                // set as the view's background, not its image source.
                holder.iconView.setBackgroundColor(Color.TRANSPARENT);
                Glide.with(mContext)
                        .load(shapeIconUri)
                        .override(picWidth, picHeight)
                        .fitCenter()
                        .placeholder(R.drawable.adddevice_icon_device_general_wifi_xegapro)
                        .into(holder.target = new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                applyDrawable(resource, transition);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // Glide passes the placeholder on clear, so the generic icon comes
                                // back.
                                holder.iconView.setBackground(placeholder);
                            }

                            private void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                holder.iconView.setBackground(resource);
                            }
                        });
            } else {
                // Used only when the shape id gives no drawable, and only if at least the light
                // URL is set.
                DeviceImageBean imageAppearance = devInfo.deviceInfo.imageAppearance;
                if (imageAppearance != null && imageAppearance.appearance_light != null) {
                    String skinUrl = imageAppearance.appearance_light;
                    // Night mode takes appearance_dard when one is set, else appearance_light.
                    if (isNightMode() && imageAppearance.appearance_dard != null) {
                        skinUrl = imageAppearance.appearance_dard;
                    }
                    holder.iconView.setBackgroundColor(Color.TRANSPARENT);
                    // Wrapped so that an exception while building the request is logged and the
                    // row keeps its generic background; load failures themselves reach
                    // onLoadFailed, whose error drawable is also the generic icon.
                    // DiskCacheStrategy.RESOURCE caches the resized result, not the source.
                    try {
                        Glide.with(mContext)
                                .load(skinUrl)
                                .placeholder(R.drawable.adddevice_icon_device_general_wifi_xegapro)
                                .error(R.drawable.adddevice_icon_device_general_wifi_xegapro)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .override(picWidth, picHeight)
                                .centerCrop()
                                .into(holder.target = new CustomTarget<Drawable>() {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        holder.iconView.setBackground(errorDrawable);
                                    }
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        applyDrawable(resource, transition);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        holder.iconView.setBackground(placeholder);
                                    }

                                    private void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        holder.iconView.setBackground(resource);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // Neither a shape drawable nor a light appearance URL is available, so fall
                    // back to the default shape for the device type.
                    int deviceType = devInfo.deviceInfo.deviceType;
                    int defaultDevicehapeId = DeviceShapeUtil.getDefaultDevicehapeId(deviceType);
                    Drawable defaultShapeIconUri = DeviceShapeUtil.getDeviceImageUrlWithShapeId(mContext,defaultDevicehapeId);
                    // The default shape is used only when its id is positive and it resolves to a
                    // drawable; otherwise one of the fixed resources below is set without Glide,
                    // so holder.target stays null.
                    if(defaultDevicehapeId > 0 && defaultShapeIconUri!=null){
                        holder.iconView.setBackgroundColor(Color.TRANSPARENT);
                        Glide.with(mContext)
                                .load(defaultShapeIconUri)
                                .override(picWidth, picHeight)
                                .fitCenter()
                                .placeholder(R.drawable.adddevice_icon_device_general_wifi_xegapro)
                                .into(holder.target = new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        applyDrawable(resource, transition);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        holder.iconView.setBackground(placeholder);
                                    }

                                    private void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        holder.iconView.setBackground(resource);
                                    }
                                });
                    }else{
                        if(DeviceUtil.isRelayRouter(deviceType)){//中继路由
                            holder.iconView.setBackgroundResource(R.drawable.add_t32_relay_router_nm_1);
                        }else if(DeviceUtil.isRelayCamera(deviceType)){//中继摄像机
                            holder.iconView.setBackgroundResource(R.drawable.add_t32_relay_camera_ahead);
                        }else {
                            // Any other type gets a default picture selected by the 4G flag.
                            holder.iconView.setBackgroundResource(DeviceShapeUtil.getDefaultPicIdWithFourGType(devInfo.deviceInfo.is4GDevice));
                        }
                    }
                }
            }
        }


        // Selects the row like a normal click, then reports a help tap instead of an item click.
        holder.helpButton.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                setSelBleDeviceIndex(pos);
                if (mItemListener != null) {
                    mItemListener.setClickHelp(pos);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BleDeviceViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Partial bind only when every payload is SELECTION_PAYLOAD. For example, [SELECTION] just
        // toggles the selected state, while [SELECTION, CONTENT] gives a frequency of 1 against a
        // size of 2. An empty list means no payloads, so both of those last cases go to the full
        // bind.
        if (!payloads.isEmpty() && Collections.frequency(payloads, SELECTION_PAYLOAD) == payloads.size()) {
            holder.itemView.setSelected(position == selBleDeviceIndex);
            return;
        }
        // The base implementation forwards to the two-argument onBindViewHolder.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Replaces the rows with a copy of devices and dispatches the DiffUtil result instead of a
     * full refresh. The diff runs synchronously on the calling thread against the keys saved by
     * the previous call; a null list throws from the ArrayList copy.
     */
    public void setData(List<Device> devices) {
        final List<Device> newItems = new ArrayList<>(devices);
        final List<String> newDeviceKeys = snapshotDeviceKeys(newItems);
        final List<List<Object>> newContentKeys = snapshotContentKeys(newItems);
        final List<String> oldDeviceKeys = deviceKeys;
        final List<List<Object>> oldContentKeys = contentKeys;
        // Selection is remembered by identity key, not index, so it follows the device when rows
        // are inserted or removed before it.
        String selectedUid = selBleDeviceIndex >= 0 && selBleDeviceIndex < oldDeviceKeys.size()
                ? oldDeviceKeys.get(selBleDeviceIndex) : null;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldDeviceKeys.size();
            }

            @Override
            public int getNewListSize() {
                return newDeviceKeys.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Same item when the six-character keys match, so rows sharing a prefix count as
                // the same item to the diff.
                return Objects.equals(oldDeviceKeys.get(oldItemPosition), newDeviceKeys.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Same contents only when the icon inputs and the full uid all match; otherwise
                // the row is rebound.
                return Objects.equals(oldContentKeys.get(oldItemPosition), newContentKeys.get(newItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // Every changed row gets CONTENT_PAYLOAD, so its rebind runs the full bind and
                // re-checks the image key.
                return CONTENT_PAYLOAD;
            }
        });

        // State is swapped before dispatching, so the notifications and any bind they cause see
        // the new list, keys and selection.
        devList = newItems;
        deviceKeys = newDeviceKeys;
        contentKeys = newContentKeys;
        // indexOf picks the first row with the remembered key, or -1 if the device is gone; e.g. a
        // key at old index 3 now found at new index 1 gives selBleDeviceIndex 1.
        selBleDeviceIndex = selectedUid == null ? -1 : newDeviceKeys.indexOf(selectedUid);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Re-submits the current rows so the content keys are rebuilt with the new flag. Since
     * isNightMode is part of every image key, each row compares as changed and rebinds, reloading
     * its icon. Passing the current mode does nothing.
     */
    public void setNightMode(boolean nightMode) {
		if (isNightMode != nightMode) {
			isNightMode = nightMode;
			setData(devList);
		}
    }

    /**
     * Clamps position into the current rows, stores it and rebinds only the old and new rows with
     * SELECTION_PAYLOAD. With 3 rows, -2 becomes 0 and 7 becomes 2; with no rows the clamps give
     * -1. Asking for the current index returns without notifying.
     */
    public void setSelBleDeviceIndex(int position) {
        Log.i("AddMain","setSelBleDeviceIndex position: "+position +",selBleDeviceIndex="+selBleDeviceIndex);
        if (position < 0) {
            position = 0;
        }
        if (position > getItemCount() - 1) {
            position = getItemCount() - 1;
        }
        int oldPosition = selBleDeviceIndex;
        if (position == oldPosition) {
            return;
        }
        selBleDeviceIndex = position;
        // The old index is checked against the current count because it may be -1 or past the end.
        if (oldPosition >= 0 && oldPosition < getItemCount()) {
            notifyItemChanged(oldPosition, SELECTION_PAYLOAD);
        }
        if (position >= 0) {
            notifyItemChanged(position, SELECTION_PAYLOAD);
        }
    }

    private IClickPositionListener mItemListener;
    /**
     * Copies dlist and snapshots its keys so the first setData has something to diff against; a
     * null dlist throws from the copy.
     */
    public BleDeviceListAdapter(@NonNull Context context, List<Device> dlist, IClickPositionListener listener) {
        mContext = context;
        devList = new ArrayList<>(dlist);
        deviceKeys = snapshotDeviceKeys(devList);
        contentKeys = snapshotContentKeys(devList);
        mItemListener = listener;

    }


}
