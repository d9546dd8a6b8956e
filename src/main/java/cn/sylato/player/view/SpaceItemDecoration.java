/*
 * Spreads the rows of a grid vertically so that they fill the RecyclerView's height when they fit.
 * It learns one item's height from the first child, either right away or after a global-layout
 * pass that invalidates the decorations. It then shares the spare height equally as top and bottom
 * offsets on every item. Nothing is applied until that height is known, or when the grid's span
 * count differs from the expected items per row.
 */
package cn.sylato.player.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must equal the GridLayoutManager's span count for any spacing to be applied.
     */
    private int totalVisibleItemsPerRow;
    /**
     * Assumes every item has the height of the first child it measures. That height is taken once
     * and never updated afterwards.
     */
    private int itemHeight = 0;
    private boolean isMeasured = false;

    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public SpaceItemDecoration(int totalVisibleItemsPerRow) {
        this.totalVisibleItemsPerRow = totalVisibleItemsPerRow;
    }

    // 尝试获取item的实际高度
    private void ensureItemHeightMeasured(final RecyclerView recyclerView) {
        // Each call made before a height is found, while the first child is still unmeasured,
        // registers another layout listener.
        if (!isMeasured && recyclerView.getChildCount() != 0) {
            // 确保 RecyclerView 有至少一个子视图
            final View child = recyclerView.getChildAt(0);
            // 检查子视图是否已经测量过
            if (child.getMeasuredHeight() > 0) {
                itemHeight = child.getHeight();
                isMeasured = true;
            } else {
                // 如果子视图未测量，使用 ViewTreeObserver 回调
                child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 当子视图布局完成时，测量并设置 itemHeight
                        child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        itemHeight = child.getHeight();
                        isMeasured = true;
                        // 确保 RecyclerView 重绘以应用新的间距
                        recyclerView.invalidateItemDecorations();
                    }
                });
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets are left as the superclass set them until a height is known or whenever the
        // layout manager is not a matching grid.
        super.getItemOffsets(outRect, view, parent, state);
        ensureItemHeightMeasured(parent);
        if (itemHeight == 0) {
            // 如果 itemHeight 尚未确定，不进行间距的调整
            return;
        }
        final int position = parent.getChildAdapterPosition(view);
        final int totalItemCount = state.getItemCount(); // 获取总的 item 数量
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            if (spanCount == totalVisibleItemsPerRow) {
                // Counts partial rows as whole ones, so 7 items in 3 columns make 3 rows.
                int rows = (int) Math.ceil((double) totalItemCount / spanCount);
                int recyclerViewHeight = parent.getHeight();
                int totalContentHeight = rows * itemHeight;
                outRect.setEmpty();
                if (recyclerViewHeight >= totalContentHeight) {
                    // Spare height is split per row and then halved into a top and a bottom
                    // offset. For example, a height of 1000 with 3 rows of 200 leaves 400, so
                    // 400/3/2 gives 66 on each side of every item, and integer division leaves 4
                    // pixels unused.
                    int initPadding = (recyclerViewHeight - totalContentHeight) / rows / 2;
                    outRect.top = outRect.bottom = initPadding;
                } else {
                    // When the content is taller than the view, both offsets stay zero and the
                    // list scrolls normally.
                    outRect.top = 0; // 重置上间距为 0
                    outRect.bottom = 0; // 重置下间距为 0
                }
                LogUtils.dTag(TAG, "position:" + position + " recyclerViewHeight=" + recyclerViewHeight + " totalContentHeight=" + totalContentHeight + " itemHeight=" + itemHeight+" top="+outRect.top+" bottom="+outRect.bottom);
            }
        }
    }
}
