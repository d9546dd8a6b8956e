/*
 * Shows a device's PTZ presets as picture tiles, optionally followed by one trailing "add" tile.
 * The preset list, the add tile's visible and enabled flags, and whether patrol badges show are
 * all adapter state, and each setter calls notifyDataSetChanged so every tile rebinds. Taps on a
 * tile, its delete button, its patrol badge and the add tile are forwarded to the one
 * OnSwipeListener the host sets. Which controls a tile shows depends on the preset's cruise index
 * and validity and on the device's owner value.
 */
package cn.sylato.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.PtzPresetResp;
import cn.sylato.player.R;
import cn.sylato.player.view.CircularTextView;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * The adapter owns this list; setData replaces its contents in place, and getDataList hands
     * out this same list.
     */
    private List<PtzPresetResp> dataList = new ArrayList<>();
    private boolean patrolControlsVisible = true;
    private static final int TYPE_PRESET = 0;
    private static final int TYPE_ADD = 1;
    /**
     * Set only together with addEnabled through setAddState.
     */
    private boolean addVisible;
    private boolean addEnabled;
    private final Device device;
    public boolean isSwipeEnable = true;
    private OnSwipeListener mOnSwipeListener;

    public HorizontalPresetAdapter(Device device) {
        this.device = device;
    }

    /**
     * Returns the live backing list, not a copy, so edits through it appear after the next notify.
     */
    public List<PtzPresetResp> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // The add tile is counted only while it is visible and there are fewer than 16 presets.
        // Example: 5 presets with add visible give 6 items; with 16 presets there are 16 items and
        // no add tile.
        return dataList.size() + ((addVisible && dataList.size() < 16) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile always sits at index dataList.size(), one past the last preset; when it
        // isn't counted that index is never bound.
        return position == dataList.size() ? TYPE_ADD : TYPE_PRESET;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PresetAddViewHolder) {
            // A disabled add tile stays in the list, dimmed to 55% opacity, and its click handler
            // also checks addEnabled.
            holder.itemView.setEnabled(addEnabled);
            holder.itemView.setAlpha(addEnabled ? 1f : 0.55f);
        } else {
            ((PresetViewHolder) holder).bind(dataList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            return new PresetAddViewHolder(inflater.inflate(R.layout.player_horizontal_preset_item_view_type_add, parent, false));
        }
        return new PresetViewHolder(inflater.inflate(R.layout.player_horizontal_preset_item_view_type_pic, parent, false));
    }

    public void setAddState(boolean visible, boolean enabled) {
        // Skips the full rebind when neither flag changes.
        if (addVisible == visible && addEnabled == enabled) return;
        addVisible = visible;
        addEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setData(List<PtzPresetResp> list) {
        // The copy is taken before clear(), so passing the list from getDataList() back in still
        // works instead of clearing its own source.
        List<PtzPresetResp> copy = new ArrayList<>(list);
        dataList.clear();
        dataList.addAll(copy);
        notifyDataSetChanged();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setPatrolControlsVisible(boolean visible) {
        if (patrolControlsVisible == visible) return;
        patrolControlsVisible = visible;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for tile actions; onItemClick also receives the device's owner value read at bind
     * time.
     */
    public interface OnSwipeListener {
        void onDelClick(PtzPresetResp deletedItem);

        void onItemClick(PtzPresetResp presetResp, int owner);

        void onSelect(PtzPresetResp presetResp);

        void onAddClick();
    }


    public final class PresetAddViewHolder extends RecyclerView.ViewHolder {

        public PresetAddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // NO_POSITION drops taps on a holder that has been removed or is waiting for a
                // rebind; the listener is read into a local before the null check.
                if (getBindingAdapterPosition() != RecyclerView.NO_POSITION && addEnabled) {
                    OnSwipeListener listener = mOnSwipeListener;
                    if (listener != null) listener.onAddClick();
                }
            });
        }
    }
    public class PresetViewHolder extends RecyclerView.ViewHolder {
        public final String tag = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

        public ImageView presetImg;
        public ImageView borderImg;
        public Button deleteButton;
        public RelativeLayout cruiseCountLayout;
        public TextView guardPointText;
        public CircularTextView cruiseCountText;
        public RelativeLayout container;

        public PresetViewHolder(View view) {
            super(view);
            presetImg = ((ImageView) view.findViewById(R.id.preset_img));
            borderImg = ((ImageView) view.findViewById(R.id.iv_border));
            deleteButton = ((Button) view.findViewById(R.id.delete_btn));
            cruiseCountLayout = ((RelativeLayout) view.findViewById(R.id.cruise_count_rl));
            cruiseCountText = ((CircularTextView) view.findViewById(R.id.cruise_count_tv));
            guardPointText = ((TextView) view.findViewById(R.id.tv_guard_point));
            container = ((RelativeLayout) view.findViewById(R.id.relativeLayout));
        }

        /**
         * Applies the preset to this tile and re-attaches every click listener, so a recycled
         * holder reports the preset it now shows.
         */
        public void bind(PtzPresetResp presetResp) {
            int owner = HorizontalPresetAdapter.this.device.deviceInfo.owner;
            LogUtils.dTag(tag, "bind presetResp.getIndex() = " + presetResp.getIndex() + " presetResp.getUrl()=" + presetResp.getUrl());
            if (device != null && DeviceUtil.is3CameraSensor(device.deviceInfo)) {
                // For three-camera-sensor devices the image and border widths are recomputed from
                // their heights, at 16:9 for one model group and a fixed ratio otherwise; example:
                // a height of 90 px at 16:9 gives a width of 160 px.
                float aspect = DeviceUtil.is3Camera6Machine(device.deviceInfo) ? 16f/9 : 1.1851852f;
                ViewGroup.LayoutParams params = presetImg.getLayoutParams();
                params.width = Math.round(params.height * aspect);
                presetImg.setLayoutParams(params);
                ViewGroup.LayoutParams borderParams = borderImg.getLayoutParams();
                borderParams.width = Math.round(borderParams.height * aspect);
                borderImg.setLayoutParams(borderParams);
            }
            // The same default thumbnail is used while loading and when the load fails.
            int presetDefaultRes = DeviceUtil.getDefaultThumbnail(device != null ? device.deviceInfo : null);
            Glide.with(presetImg.getContext()).load(presetResp.getUrl())
                    .error(presetDefaultRes)
                    .placeholder(presetDefaultRes)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(presetImg);

            borderImg.setVisibility(presetResp.isSelect() ? View.VISIBLE : View.GONE);
            // An isValid of 2 shows the guard-point label, and the branch below then also hides
            // the delete button.
            guardPointText.setVisibility(presetResp.getIsValid() == 2 ? View.VISIBLE : View.GONE);
            // The cruise index is zero-based and shown one-based; example: index 0 shows "1".
            // Presets that are in the patrol never show a delete button.
            if (presetResp.getCruiseIndex() >= 0) {
                cruiseCountLayout.setVisibility(View.VISIBLE);
                cruiseCountText.setText("" + (presetResp.getCruiseIndex() + 1));
                deleteButton.setVisibility(View.GONE);
            }else {
                // Delete shows only when the preset isn't a guard point and owner equals 1.
                deleteButton.setVisibility(presetResp.getIsValid() == 2 ? View.GONE : (owner == 1 ? View.VISIBLE : View.GONE));
                cruiseCountText.setText("");
            }
            // The badge's final visibility comes from patrolControlsVisible alone, overriding the
            // branch above, so while patrol controls are on, presets outside the patrol show an
            // empty badge.
            cruiseCountLayout.setVisibility(patrolControlsVisible ? View.VISIBLE : View.GONE);
            cruiseCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSwipeListener.onSelect(presetResp);
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeListener onSwipeListener = mOnSwipeListener;
                    if (onSwipeListener != null) {
                        onSwipeListener.onItemClick(presetResp, owner);
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onDelClick(presetResp);
                    }
                }
            });
        }
    }
}
