package cn.sylato.mvvm.utils;

import android.content.Context;

/**
 * The application context for code that has none at hand.
 */
public final class Utils {

    private Utils() {
    }

    public static Context getContext() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
