/*
 * Binds a list of SkillItem entries into RecyclerView rows showing an icon and a name, plus an
 * overlay image that spins endlessly for items whose animation flag is set. A row tap records the
 * position, rebinds every row, and reports the item's skill type and position to the listener
 * given at construction. The row highlight comes from each item's own selected flag.
 * stopRotationAnimation stops and hides the overlay on rows the RecyclerView currently holds.
 */
package cn.sylato.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.SkillItem;
import cn.sylato.player.R;
import cn.sylato.player.fragment.PetSkillFragment;

import java.util.List;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.ViewHolder> {
    private final PetSkillFragment fragment;
    private List<SkillItem> list;
    private OnSkillClickListener listener;
    /**
     * -1 means no row has been tapped yet; only the click handler changes it.
     */
    private int mSelectedItemPosition = -1;

    public SkillAdapter(PetSkillFragment fragment, List<SkillItem> list, OnSkillClickListener listener) {
        this.fragment = fragment;
        this.list = list;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivAnim;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivAnim = itemView.findViewById(R.id.ivAnim);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        SkillItem item = list.get(pos);
        // With a null item or fragment, the holder keeps whatever a recycled row showed before.
        if (item == null || fragment == null) return;
        // 设置图标、名称、动画状态
        holder.ivIcon.setImageResource(item.getIconResId());
        holder.tvName.setText(item.getName());
        if (item.isAnim()) {
            holder.ivAnim.setVisibility(View.VISIBLE);
            startRotationAnimation((holder.ivAnim));
        } else {
            // Holders are recycled, so a holder that last showed an animating item would keep
            // spinning unless its animation is cleared here.
            holder.ivAnim.clearAnimation();
            holder.ivAnim.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the tap happens, not taken from pos, so it follows later
            // inserts and moves; NO_POSITION (during a removal or a pending layout) ignores the
            // tap. The item used below is still the one captured at bind time.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mSelectedItemPosition = position;
                notifyDataSetChanged();// 刷新所有列表
                if (listener != null) {
                    // The skill type of the item is passed as the skillId argument.
                    listener.onSkillClick(item.getSkillType(), mSelectedItemPosition);
                }
            }
        });
        holder.itemView.setSelected(item.isSelected());//选中高亮效果
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_item_pet_skill, parent, false);
        return new ViewHolder(view);
    }

    // 缓慢旋转动画
    private void startRotationAnimation(ImageView imageView) {
        // Pivots at 0.5 of the view's own width and height rotate it about its centre, from 0 to
        // 360 degrees.
        Animation rotate = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // With the linear interpolator below, 2000 ms per turn is a steady 180 degrees per second.
        rotate.setDuration(2000); // 每圈 2 秒，非常缓慢
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnSkillClickListener {
        void onSkillClick(int skillId, int pos);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so those rows
     * are skipped. Item flags are unchanged, so a later rebind of an item with isAnim set starts
     * the spin again.
     */
    public void stopRotationAnimation(RecyclerView recyclerView) {
        for (int i = 0; i < list.size(); i++) {
            SkillAdapter.ViewHolder holder = (SkillAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.ivAnim.clearAnimation();
                holder.ivAnim.setVisibility(View.GONE);
            }
        }
    }
}
