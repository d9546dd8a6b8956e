/*
 * Static helpers that read strings, drawables, colors, dimensions and identifiers from the
 * application's Resources, reached through UbiaApplication's instance, and build rounded
 * GradientDrawable backgrounds. getPx scales design sizes by screen width over 1920, using a
 * factor fixed when the class loads. Dimension lookups and screen sizes are cached in static
 * fields for the life of the process, and clearColorCache empties the color maps. Most lookups
 * return 0 or null for a zero id or an empty name instead of calling into Resources.
 */
package cn.sylato.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import cn.sylato.UbiaApplication;

import com.blankj.utilcode.util.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取资源的工具类
 *
 */
public class ResourceUtil {

    /**
     * 圆角图片边框px
     */
    public static final int ROUNDED_BITMAP_CORNER = 9;
    private static final String TAG = "ResourceUtil";
    private static final String UTF_8 = "UTF-8";
    private static int sScreenHeight;
    private static int sScreenWidth;

    /**
     * Computed during class initialisation, so UbiaApplication must already have an instance when
     * ResourceUtil is first touched; a 1080-pixel width gives 0.5625, and the value is not
     * recomputed after rotation or a resize.
     */
    private static float scale = ResourceUtil.getResource().getDisplayMetrics().widthPixels / 1920f;

    private static int sPageExitId = 0;
    /**
     * Caches keyed by resource id; entries stay until the process ends, apart from the three color
     * maps that clearColorCache empties.
     */
    private static final Map<Integer, Integer> sColorCache = new ConcurrentHashMap<Integer, Integer>(64);
    private static final Map<Integer, Integer> sDimenCache = new ConcurrentHashMap<Integer, Integer>(64);
    private static final Map<Integer, Integer> sDimenPixelCache = new ConcurrentHashMap<Integer, Integer>(64);
    private static final Map<Integer, String> sColorLength6Cache = new ConcurrentHashMap<Integer, String>(16);  // Color cache of length 6
    private static final Map<Integer, String> sColorLength8Cache = new ConcurrentHashMap<Integer, String>(16);  // Color cache of length 8

    public static Drawable getRoundedDrawableWithColor(@ColorInt int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The corner radius is getPx(9), e.g. 5 px on a 1080-pixel-wide screen.
        background.setCornerRadius(getPx(ROUNDED_BITMAP_CORNER));
        return background;
    }

    /**
     * 获取String的实例
     *
     * @param sid 字符串资源ID
     * @return
     */
    public static String getStr(int sid) {
        // An id of 0 returns null instead of reaching Resources.getString.
        if (sid == 0) return null;
        Resources resources = getResource();

        LogUtils.dTag(TAG, "getStr, resource = " + resources + ", resId = " + sid + ", asset = " + resources.getAssets());

        return resources.getString(sid);
    }

    public static Drawable getRoundedDrawableWithColor(@ColorInt int color, boolean tlRounded, boolean trRounded, boolean brRounded, boolean blRounded) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // GradientDrawable expects an x and y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left; a corner that is not rounded keeps 0.
        float[] cornersRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        float radius = ResourceUtil.getPx(ResourceUtil.ROUNDED_BITMAP_CORNER);
        if (tlRounded) {
            cornersRadii[0] = cornersRadii[1] = radius;
        }
        if (trRounded) {
            cornersRadii[2] = cornersRadii[3] = radius;
        }
        if (brRounded) {
            cornersRadii[4] = cornersRadii[5] = radius;
        }
        if (blRounded) {
            cornersRadii[6] = cornersRadii[7] = radius;
        }
        background.setCornerRadii(cornersRadii);
        return background;
    }

    public static String getStr(int sid, Object... args) {
        if (sid == 0) return null;
        Resources resources = getResource();
        return resources.getString(sid, args);
    }

    /**
     * 通过resource的名字获取String
     *
     * @param resStr resource的名字
     * @param args   格式化数据
     * @return null 为没找到resource
     */
    public static String getStringFromResStr(String resStr, Object... args) {
        if (TextUtils.isEmpty(resStr)) return null;
        Resources resources = getResource();
        // getIdentifier returns 0 for an unknown name, which the check below turns into null.
        int id = resources.getIdentifier(resStr, "string", getContext().getPackageName());
        if (id <= 0) {
            LogUtils.dTag(TAG, "resource was not found: " + resStr);
            return null;
        }
        return resources.getString(id, args);
    }

    public static int getAnimId(String resStr) {
        if (TextUtils.isEmpty(resStr)) return 0;
        Resources resources = getResource();
        // Returns 0 when no anim resource has that name.
        return resources.getIdentifier(resStr, "anim", getContext().getPackageName());
    }

    public static int getDrawableId(String resStr) {
        if (TextUtils.isEmpty(resStr)) return 0;
        Resources resources = getResource();
        return resources.getIdentifier(resStr, "drawable", getContext().getPackageName());

    }

    public static Bitmap getBitmap(int resId) {
        if (resId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(getResource(), resId);
    }

    public static int getColor(Context cxt, int rColor) {

        if (rColor == 0) {
            return 0;
        }
        return ContextCompat.getColor(cxt, rColor);
    }

    public static ColorStateList getColorStateList(int rColor) {
        if (rColor == 0) {
            return null;
        }
        return getResource().getColorStateList(rColor);
    }

    public static void clearColorCache() {
        sColorCache.clear();
        sColorLength6Cache.clear();
        sColorLength8Cache.clear();
    }

    public static Context getContext() {
        return UbiaApplication.getInstance().getApplicationContext();
    }

    public static int getDimen(int dimenId) {
        if (dimenId == 0) return 0;
        // Values are cached per id for good, so after a configuration change the first value read
        // is still returned.
        if (sDimenCache.containsKey(dimenId)) {
            return sDimenCache.get(dimenId);
        }
        // getDimension returns a float that the cast truncates, e.g. 10.8 becomes 10, whereas
        // getDimensionPixelSize below rounds and keeps non-zero sizes at least one pixel.
        int dimen = (int) getResource().getDimension(dimenId);
        sDimenCache.put(dimenId, dimen);
        return dimen;
    }

    public static int getDimensionPixelSize(int dimenId) {
        if (dimenId == 0) return 0;
        if (sDimenPixelCache.containsKey(dimenId)) {
            return sDimenPixelCache.get(dimenId);
        }
        int dimen = getResource().getDimensionPixelSize(dimenId);
        sDimenPixelCache.put(dimenId, dimen);
        return dimen;
    }

    public static Drawable getDrawable(int driResId) {
        if (driResId == 0) return null;
        return getResource().getDrawable(driResId);
    }

    public static String getPackageName() {
        return getContext().getPackageName();

    }

    public static int getPx(int value) {
        if (value == 0) {
            return 0;
        }
        // Adding 0.5 before floor rounds to the nearest pixel: with scale 0.5625, getPx(9) is
        // floor(5.5625) = 5 and getPx(20) is floor(11.75) = 11.
        return (int) Math.floor(value * scale + 0.5);
    }

    public static short getPxShort(int value) {
        if (value == 0) {
            return 0;
        }
        // Same rounding as getPx; the cast to short wraps results above 32767.
        return (short) Math.floor(value * scale + 0.5);
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static int getScreenHeight() {
        // Measured only while the cached value is unset, so later display changes are not
        // reflected.
        if (sScreenHeight <= 0) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(outMetrics);
            sScreenHeight = outMetrics.heightPixels;
        }
        return sScreenHeight;
    }

    /*
     * 获取屏幕尺寸
     * */
    public static long getScreenSize() {
        DisplayMetrics m = getResource().getDisplayMetrics();
        // Diagonal in inches, rounded: 1080 px at 400 xdpi and 2340 px at 400 ydpi give sqrt(2.7²
        // + 5.85²) ≈ 6.44, returned as 6.
        return Math.round(Math.sqrt(Math.pow(m.widthPixels / m.xdpi, 2) + Math.pow(m.heightPixels / m.ydpi, 2)));
    }
    public int getNavigationBarHeight() {
        Resources resources = getResource();
        // Looks up the platform's navigation_bar_height dimension and returns 0 when the platform
        // defines none.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResource().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getScreenWidth() {
        if (sScreenWidth <= 0) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) ResourceUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(outMetrics);
            sScreenWidth = outMetrics.widthPixels;
        }
        return sScreenWidth;
    }

    public static int getStringId(String strRes) {
        if (TextUtils.isEmpty(strRes)) {
            return 0;
        }
        Resources res = getResource();
        return res.getIdentifier(strRes, "string", getContext().getPackageName());
    }
}
