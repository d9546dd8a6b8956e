package cn.sylato.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a map's view across window changes (rotation, split screen, resizing): a camera move handed
 * to refresh runs once the window has laid the map out at its new size, not against the old one.
 */
public class MapWindowContinuity {
    private View boundView;
    private ViewTreeObserver.OnGlobalLayoutListener pendingListener;

    /** The view whose layout the map follows. */
    public void bind(View view) {
        cancelPending();
        boundView = view;
    }

    /** Runs action after the next layout of view (or at once in a posted message when it is laid out already). */
    public void refresh(View view, Runnable action) {
        View target = view != null ? view : boundView;
        if (target == null || action == null) {
            return;
        }
        cancelPending();
        if (target.isLaidOut() && !target.isLayoutRequested()) {
            target.post(action);
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (pendingListener == this) {
                    pendingListener = null;
                }
                action.run();
            }
        };
        pendingListener = listener;
        boundView = target;
        target.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void cancelPending() {
        if (pendingListener != null && boundView != null) {
            boundView.getViewTreeObserver().removeOnGlobalLayoutListener(pendingListener);
        }
        pendingListener = null;
    }
}
