/*
 * Sends debug and error messages to LogUtils under the single tag held in TAG.
 */
package com.sylato.vr;

import com.blankj.utilcode.util.LogUtils;

public class Utils {
    static String TAG = "DONG_YUV";

    public static void LOGD(String text) {
        LogUtils.dTag(TAG, text);
    }
    public static void LOGE(String text) {
        LogUtils.eTag(TAG, text);
    }
}
