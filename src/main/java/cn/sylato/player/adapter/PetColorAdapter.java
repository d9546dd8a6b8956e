/*
 * Lists ambient LED colours as swatches and puts a check mark on the selected colour type. Each
 * item's AmbientColorType picks its swatch drawable from PetLedMapper's shared map, and a tap
 * reports the type to the listener and then moves the check. Selection is kept as a colour type
 * rather than a position, so setSelectedColorType searches the list to find the two rows to
 * refresh.
 */
package cn.sylato.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.player.R;
import cn.sylato.player.manager.PetLedMapper;

import com.sylato.util.bean.UBIA_IO_AmbientLedColorTypeListInfo;

import java.util.List;
import java.util.Map;

public class PetColorAdapter extends RecyclerView.Adapter<PetColorAdapter.ColorViewHolder> {

    /**
     * Held by reference; after the caller changes this list, the adapter must be notified before
     * rows match it again.
     */
    private List<UBIA_IO_AmbientLedColorTypeListInfo> colorList;
    private OnColorSelectedListener listener;
    /**
     * A colour type value, not a row index.
     */
    private int selectedColorType;
    private final Map<Integer, Integer> drawableMap = PetLedMapper.AMBIENT_COLOR_DRAWABLE_MAP;
    private Context context;

    public interface OnColorSelectedListener {
        void onColorSelected(int colorType);
    }
    public PetColorAdapter(Context context, List<UBIA_IO_AmbientLedColorTypeListInfo> colorList, int selectedColorType, OnColorSelectedListener listener) {
        this.context = context;
        this.colorList = colorList;
        this.selectedColorType = selectedColorType;
        this.listener = listener;

    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.player_pet_color_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        UBIA_IO_AmbientLedColorTypeListInfo colorInfo = colorList.get(position);

        int currentColorType = colorInfo.AmbientColorType;

        // 从缓存的 Map 中直接获取资源 ID
        Integer resId = drawableMap.get(currentColorType);
        // A type missing from the map leaves the swatch showing whatever image the layout or a
        // recycled holder already had.
        if (resId != null) {
            holder.colorSwatch.setImageResource(resId);
        }

        holder.checkIcon.setVisibility(currentColorType == selectedColorType ? View.VISIBLE : View.GONE);

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // The check moves only when a listener was supplied; with a null listener a tap does
            // nothing.
            if (listener != null) {
                listener.onColorSelected(currentColorType);
                setSelectedColorType(currentColorType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorSwatch;
        public ImageView checkIcon;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorSwatch = itemView.findViewById(R.id.iv_color_swatch);
            checkIcon = itemView.findViewById(R.id.iv_check);
        }
    }

    /**
     * Linear scan that returns the first row with the type, so a duplicate type resolves to its
     * earliest row; returns -1 when the type is absent.
     */
    private int findPositionByType(int colorType) {
        for (int i = 0; i < colorList.size(); i++) {
            if (colorList.get(i).AmbientColorType == colorType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: with type 2 selected at row 1, calling with type 5 at row 3 refreshes only rows 1
     * and 3; calling with the current type does nothing, and a type not in the list is still
     * stored but refreshes no new row.
     */
    public void setSelectedColorType(int colorType) {
        if (this.selectedColorType != colorType) {
            int previousPosition = findPositionByType(this.selectedColorType);
            this.selectedColorType = colorType;
            int newPosition = findPositionByType(this.selectedColorType);
            if (previousPosition != -1) {
                notifyItemChanged(previousPosition);
            }
            if (newPosition != -1) {
                notifyItemChanged(newPosition);
            }
        }
    }
}
