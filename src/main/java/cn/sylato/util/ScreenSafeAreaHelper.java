/*
 * Computes the inset edges and remaining content size of an activity window, either on demand
 * through getSafeArea or on every insets dispatch through observeSafeArea. On API 30 and above the
 * window's current metrics are used, with insets that ignore bar visibility so hidden bars still
 * count. Below that the decor view's root insets are read, falling back to the whole display with
 * zero insets when none are attached yet. Each path builds a SafeArea from the left, top, right
 * and bottom insets plus the width and height left after subtracting them.
 */
package cn.sylato.util;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 统一维护系统栏、刘海屏、手势区等安全区域换算。
 */
public final class ScreenSafeAreaHelper {

    /**
     * 安全区变化通知。
     */
    public interface SafeAreaCallback {
        void onSafeAreaChanged(@NonNull SafeArea safeArea);
    }

    private ScreenSafeAreaHelper() {}

    @NonNull
    public static SafeArea getSafeArea(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getSafeAreaApi30(activity);
        }
        return getSafeAreaCompat(activity);
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private static SafeArea getSafeAreaApi30(@NonNull Activity activity) {
        WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
        Rect bounds = windowMetrics.getBounds();
        // Combining types yields the largest inset of bars, cutout and gesture areas on each edge.
        Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
                        | WindowInsets.Type.displayCutout()
                        | WindowInsets.Type.systemGestures());
        // Example: bounds of 1080x2400 with insets top 96 and bottom 63 give a content size of
        // 1080x2241.
        int contentWidth = bounds.width() - insets.left - insets.right;
        int contentHeight = bounds.height() - insets.top - insets.bottom;
        return new SafeArea(insets.left, insets.top, insets.right, insets.bottom,
                contentWidth, contentHeight);
    }

    private static SafeArea getSafeAreaCompat(@NonNull Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Null while the decor view is not attached to a window, which selects the display-metrics
        // fallback.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        if (insets == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return new SafeArea(0, 0, 0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        // Unlike the other two paths, gesture insets are left out here, and sizes come from the
        // decor view, which is 0 by 0 before its first layout and then gives negative content
        // sizes.
        androidx.core.graphics.Insets bars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int contentWidth = decorView.getWidth() - bars.left - bars.right;
        int contentHeight = decorView.getHeight() - bars.top - bars.bottom;
        return new SafeArea(bars.left, bars.top, bars.right, bars.bottom,
                contentWidth, contentHeight);
    }

    /**
     * 监听窗口 insets 变化，并回调新的安全区。
     */
    public static void observeSafeArea(@NonNull View view, @NonNull SafeAreaCallback callback) {
        // This replaces any listener set earlier on the view, and the callback fires on each
        // insets dispatch, not just once.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            androidx.core.graphics.Insets bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout()
                            | WindowInsetsCompat.Type.systemGestures());
            // On a dispatch before layout, v.getWidth() and v.getHeight() are still 0.
            int contentWidth = v.getWidth() - bars.left - bars.right;
            int contentHeight = v.getHeight() - bars.top - bars.bottom;
            callback.onSafeAreaChanged(new SafeArea(
                    bars.left, bars.top, bars.right, bars.bottom,
                    contentWidth, contentHeight));
            // The insets are returned unconsumed, as received.
            return insets;
        });
    }
}
