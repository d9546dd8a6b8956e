package cn.sylato.pay.activity

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Purchase tracking of Google Play payments. No analytics service is reached: each event is
 * only logged.
 */
object GoogleBury {
    private const val TAG = "GoogleBury"

    fun buryPaySucceed(page: String, succeed: Boolean, scope: CoroutineScope, payKey: String) {
        LogUtils.dTag(TAG, "pay succeed page=$page succeed=$succeed key=$payKey")
    }
}
