/*
 * Static helpers that read sizes from the Android display metrics and resources: dp to pixel
 * conversion, orientation, screen size in pixels, and the heights of the status and navigation
 * bars, which the two landscape width helpers subtract from the longer side of the screen.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and conversions.
 */
public class ScreenUtil {

    public static float dp2px(Context context, float dp) {
        // The dp value is multiplied by the display density and returned unrounded; at density
        // 3.0, 16 dp gives 48.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        // These metrics follow the current orientation, so width and height swap when the screen
        // turns.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context.getResources(), "navigation_bar_height");
    }

    /** Width of the screen in landscape, less the status bar that sits on its side there. */
    public static int getActualAvailableScreenWidth(int statusBarHeight) {
        // Resources.getSystem() gives the system-wide metrics rather than the caller's, and taking
        // the longer side gives the landscape width however the phone is held.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels) - statusBarHeight;
    }

    /** Width of the activity's screen in landscape, less the navigation bar. */
    public static int getLandAvailableWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the whole display, including the area taken by system bars, which
        // is why the navigation bar height is then subtracted.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return Math.max(metrics.widthPixels, metrics.heightPixels) - getNavigationBarHeight(activity);
    }

    private static int getSystemDimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimen, and the height is then
        // 0 rather than a lookup failure.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
