/*
 * Invisible entry activity for external links: on each create or new intent it starts the app's
 * launch activity in a fresh task when no other live activity exists, passes the intent's data URI
 * to HandleLinkUtil.handleUniversalLink with the application context, and finishes itself.
 */
package cn.sylato.link

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import cn.sylato.UbiaApplication
import com.blankj.utilcode.util.LogUtils

/**
 * 中转页
 * 作用：接收外部链接 -> 必要时拉起 App -> 处理逻辑 -> 销毁自身
 */
class LinkHandlerActivity : Activity() {

    private val TAG = "LinkHandlerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.d(TAG, "onCreate")
        
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent?) {
        LogUtils.d(TAG, "onNewIntent")

        super.onNewIntent(intent)
        // Replacing the stored intent makes handleIntent read the new link rather than the one
        // from creation.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        // 只有当顶层 Activity 是本类自身（透明页）或者没有 Activity 时，才触发拉起
        if (HandleLinkUtil.getTopActivity() == null) {
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(this)
            }
            // Transitions are set to none on both API paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // UPSIDE_DOWN_CAKE 对应 API 34 (Android 14)
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
            } else {
                overridePendingTransition(0, 0)
            }
        }

        try {
            // The application context is used because this activity finishes at once while the
            // coupon request may reply later.
            val data = intent.data
            if (data != null) {
                LogUtils.dTag(TAG, "处理外部跳转: $data")
                // 使用 Application 上下文
                HandleLinkUtil.handleUniversalLink(UbiaApplication.getInstance(), data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when handling throws, so the trampoline never stays open.
        finish()
    }
}
