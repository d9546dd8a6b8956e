/*
 * Gates debug logging on the "IS_OPEN_DECODER_LOG" preference, which defaults to false.
 */
package cn.sylato.util;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

public class LogDecoderUtils {

    private static Boolean isOpenLog;

    public static void dTag(String tag ,Object ...objs){
        // Read once and cached, so later preference changes affect isLoggingEnabled but not dTag.
        if (isOpenLog == null)
        {
            isOpenLog = SPUtils.getInstance().getBoolean("IS_OPEN_DECODER_LOG",false);
        }

        if(isOpenLog){
            LogUtils.dTag(tag,objs);
        }
    }

    public static boolean isLoggingEnabled() {
        return SPUtils.getInstance().getBoolean("IS_OPEN_DECODER_LOG", false);
    }

}
