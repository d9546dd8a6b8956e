/*
 * Binds each LocalFileGroup as a titled section whose nested grid, rv2, lists that group's single
 * files through a GroupChildAdapter. The nested adapter, the grid layout manager and a
 * layout-change listener are created on a holder's first bind and reused when that holder is
 * rebound. updateSpanCount runs on the first bind, on each later layout change of the row, and
 * again after every bind through post, so the column count and grid width follow the row's
 * measured width.
 */
package cn.sylato.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.player.R;
import cn.sylato.player.bean.LocalFileGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class GroupAdapter extends BaseQuickAdapter<LocalFileGroup, QuickViewHolder> {

    /**
     * Column count below the large-screen threshold, and the lowest count allowed above it.
     */
    private static final int PHONE_SPAN_COUNT = 3; // 手机端固定3列
    /**
     * A screenWidthDp at or above this lets the grid use as many columns as fit.
     */
    private static final int LARGE_SCREEN_MIN_WIDTH_DP = 600;

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable LocalFileGroup item) {
        holder.setText(R.id.tv_title, item.getGroupName());
        GroupChildAdapter groupChildAdapter;
        RecyclerView rv2 = holder.getView(R.id.rv2);

        // A null adapter marks a holder bound for the first time; a recycled holder keeps its
        // adapter and listener, so adding them only here keeps listeners from piling up on reuse.
        if (rv2.getAdapter() == null) {
            groupChildAdapter = new GroupChildAdapter();
            rv2.setAdapter(groupChildAdapter);
            rv2.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), PHONE_SPAN_COUNT));
            updateSpanCount(rv2, holder.itemView);
            holder.itemView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateSpanCount(rv2, view));
        } else {
            groupChildAdapter = (GroupChildAdapter) rv2.getAdapter();
        }
        groupChildAdapter.setItems(item.getSingleList());
        groupChildAdapter.notifyDataSetChanged();
        // Posted so the width is read again after this pass, when itemView.getWidth() has a
        // measured value.
        rv2.post(() -> updateSpanCount(rv2, holder.itemView));

    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.player_item_playback_locality, parent);
    }

    /**
     * Picks a column count and sets rv2's width to exactly that many cells plus padding. Example:
     * availableWidth 1200 px and cellWidth 300 px on a 700dp-wide screen give 4 columns and a
     * width of 1200 px plus padding; on a 400dp screen it stays at 3 columns.
     */
    private void updateSpanCount(RecyclerView rv2, View itemView) {
        if (!(rv2.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = rv2.getLayoutParams();
        int availableWidth = itemView.getWidth();
        // Before the first layout the row width is 0, so the screen width in pixels is used in its
        // place.
        if (availableWidth <= 0) {
            availableWidth = Math.round(rv2.getResources().getConfiguration().screenWidthDp * rv2.getResources().getDisplayMetrics().density);
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            availableWidth -= marginParams.getMarginStart() + marginParams.getMarginEnd();
        }
        availableWidth -= rv2.getPaddingStart() + rv2.getPaddingEnd();

        // Margins and padding can use up all of the width; nothing is changed in that case.
        if (availableWidth <= 0) {
            return;
        }

        // One cell is a dp_212 item plus a dp_13 gap on each side.
        int cellWidth = rv2.getResources().getDimensionPixelSize(R.dimen.dp_212)
                + rv2.getResources().getDimensionPixelSize(R.dimen.dp_13) * 2;
        int screenWidthDp = rv2.getResources().getConfiguration().screenWidthDp;
        int spanCount = screenWidthDp >= LARGE_SCREEN_MIN_WIDTH_DP ? Math.max(PHONE_SPAN_COUNT, availableWidth / cellWidth) : PHONE_SPAN_COUNT;
        int listWidth = cellWidth * spanCount + rv2.getPaddingStart() + rv2.getPaddingEnd();

        GridLayoutManager layoutManager = (GridLayoutManager) rv2.getLayoutManager();
        if (layoutManager.getSpanCount() != spanCount) {
            layoutManager.setSpanCount(spanCount);
        }

        // The params are reassigned only when the width differs, so repeated calls from the layout
        // listener don't request a layout each time.
        if (layoutParams.width != listWidth) {
            layoutParams.width = listWidth;
            rv2.setLayoutParams(layoutParams);
        }
    }
}
