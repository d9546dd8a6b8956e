/*
 * Watches a horizontal RecyclerView and reports when scrolling reaches the left edge, reaches the
 * right edge or leaves both. On every move, onScrolled records the current edge state, passes it
 * raw to onEdgeReached and restarts a 50 ms timer on the main looper. When that timer fires or the
 * list goes idle, checkAndNotifyFinalState turns the last recorded state into at most one edge
 * callback. The last-notified flags keep the same edge from being reported twice in a row.
 */
package cn.sylato.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLayoutManager;
    private OnScrollEdgeListener mListener;
    private boolean mIsAtLeft = false;
    private boolean mIsAtRight = false;
    private boolean mIsScrolling = false;

    private Handler mHandler;
    private Runnable mStopRunnable;
    private static final int STOP_DELAY_MS = 50;

    /**
     * Which edge was last reported; resetState clears them so the next check reports again.
     */
    private boolean mLastNotifiedLeft = false;
    private boolean mLastNotifiedRight = false;

    public interface OnScrollEdgeListener {
        void onEdgeReached(boolean atLeft, boolean atRight);
        void onScrollLeaveEdge();
        void onScrollToLeft();
        void onScrollToRight();
        void onScrollStateChanged(int state);
    }

    public HorizontalScrollListener(LinearLayoutManager layoutManager, OnScrollEdgeListener listener) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mLayoutManager = layoutManager;
        this.mListener = listener;

        // Runs once scroll events have stopped for STOP_DELAY_MS, so edges are reported even
        // before the list settles to idle.
        mStopRunnable = new Runnable() {
            @Override
            public void run() {
                checkAndNotifyFinalState();
                mIsScrolling = false;
            }
        };
    }

    /**
     * Left wins when both edges hold, as when all items fit, so that case reports only
     * onScrollToLeft. Example: after left was reported, scrolling to the middle clears both
     * current flags and fires onScrollLeaveEdge once; further middle positions report nothing.
     */
    private void checkAndNotifyFinalState() {
        if (mListener == null) return;

        if (mIsAtLeft && !mLastNotifiedLeft) {
            mListener.onScrollToLeft();
            mLastNotifiedLeft = true;
            mLastNotifiedRight = false;
        } else if (mIsAtRight && !mIsAtLeft && !mLastNotifiedRight) {
            mListener.onScrollToRight();
            mLastNotifiedRight = true;
            mLastNotifiedLeft = false;
        } else if (!mIsAtLeft && !mIsAtRight) {
            if (mLastNotifiedLeft || mLastNotifiedRight) {
                mListener.onScrollLeaveEdge();
                mLastNotifiedLeft = false;
                mLastNotifiedRight = false;
            }
        }
    }

    /**
     * A list with no laid-out children counts as at the left edge; otherwise the first item must
     * be visible with its left side not cut off.
     */
    private boolean isAtLeftEdge(RecyclerView recyclerView) {
        View childAt = recyclerView.getChildAt(0);
        if (childAt == null) return true;

        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
        int left = childAt.getLeft();
        return firstVisible <= 0 && left >= 0;
    }

    /**
     * The adapter's last item must be visible, and its right side must fit inside the right
     * padding.
     */
    private boolean isAtRightEdge(RecyclerView recyclerView) {
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (lastVisible != mLayoutManager.getItemCount() - 1) return false;

        View childAt = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (childAt == null) return true;

        int right = childAt.getRight();
        int recyclerViewRight = recyclerView.getWidth() - recyclerView.getPaddingRight();
        return right <= recyclerViewRight;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (mListener != null) {
            mListener.onScrollStateChanged(newState);
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mHandler.removeCallbacks(mStopRunnable);

            checkAndNotifyFinalState();

            mIsScrolling = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (mLayoutManager == null || mListener == null) return;

        mIsScrolling = true;

        // Each scroll event pushes the pending stop check back, so it fires 50 ms after the last
        // event.
        mHandler.removeCallbacks(mStopRunnable);
        mHandler.postDelayed(mStopRunnable, STOP_DELAY_MS);

        boolean currentAtLeft = isAtLeftEdge(recyclerView);
        boolean currentAtRight = isAtRightEdge(recyclerView);

        if (mListener != null) {
            mListener.onEdgeReached(currentAtLeft, currentAtRight);
        }

        mIsAtLeft = currentAtLeft;
        mIsAtRight = currentAtRight;
    }

    /**
     * Clears both current and reported edge state, so the next check treats the list as fresh.
     */
    public void resetState() {
        mLastNotifiedLeft = false;
        mLastNotifiedRight = false;
        mIsAtLeft = false;
        mIsAtRight = false;
    }

}
