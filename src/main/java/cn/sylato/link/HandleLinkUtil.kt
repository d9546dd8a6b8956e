/*
 * Turns an incoming app link into an action: handleUniversalLink checks a minimum supported
 * version, then passes the decoded jump_link and event to performJump. performJump accepts only
 * https links on a fixed set of domains and their subdomains; coupon events are checked against
 * the server before the page opens, and other events lead to the update prompt. Each user-facing
 * step first looks at getTopActivity: with a live non-splash activity on top it acts at once,
 * otherwise it posts a sticky RxBus event so the main screen can act after it starts.
 * invalidCouponDialog keeps the last invalid-coupon dialog so its OK button can dismiss it.
 */
package cn.sylato.link

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.net.toUri
import cn.sylato.UBell.R
import cn.sylato.manager.UserManager
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.util.PreferenceUtil
import cn.sylato.widget.CommToastUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_GetCouponDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCouponDetailRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import java.nio.charset.StandardCharsets
import java.util.Locale

object HandleLinkUtil {

    private const val TAG :String  = "HandleLinkUtil"

    /**
     * Set when handleInvalidCoupon shows its dialog; the OK callback reads this field to dismiss
     * that dialog.
     */
    private var invalidCouponDialog: Dialog? = null

    /**
     * Sticky payload posted when the web page cannot be opened yet; url already carries the
     * appended query parameters.
     */
    data class JumpUrlEvent(
        val url: String,
        val title: String
    )

    /**
     * Compares dotted versions part by part, treating missing parts as 0; returns 1, -1 or 0, and
     * 0 when either is null. Example: "2.10" vs "2.9.1" compares 2 with 2, then 10 with 9, giving
     * 1; "1.0" vs "1.0.0" gives 0.
     */
    private fun compareVersion(version1: String?, version2: String?): Int {
        if (version1 == null || version2 == null) return 0

        /**
         * Trailing empty parts are dropped, so "1.2." splits to ["1", "2"].
         */
        val v1parts = version1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        val v2parts = version2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }


        val length = maxOf(v1parts.size, v2parts.size)

        for (i in 0 until length) {
            var num1: Int
            var num2: Int
            // A part of the first version that fails to parse counts both parts as 0
            try {
                // Non-digits are stripped first, so "3-beta" reads as 3; a part with no digits
                // such as "rc" becomes an empty string and toInt throws.
                num1 = if (i < v1parts.size) v1parts[i].replace("[^0-9]".toRegex(), "").toInt() else 0

                // A bad part in the second version zeroes only num2, so the first version's part
                // still counts.
                num2 = try {
                    if (i < v2parts.size) v2parts[i].replace("[^0-9]".toRegex(), "").toInt() else 0
                } catch (e: Exception) {
                    0
                }
            } catch (e: Exception) {
                num1 = 0
                num2 = 0
            }

            if (num1 > num2) {
                return 1
            } else if (num1 < num2) {
                return -1
            }
        }

        return 0
    }

    /**
     * Falls back to "0.0.0" when the package lookup fails; versionName itself may be null, so
     * callers supply their own default.
     */
    private fun getAppVersionName(context: Context): String? {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "0.0.0"
        }
    }

    /**
     * Shows the scan error text when isFromScan, else the expired-link text, over the top
     * activity; during splash or with no activity it posts SHOW_INVALID_COUPON_DIALOG_ON_MAIN for
     * the main screen instead.
     */
    private fun handleInvalidCoupon(context: Context, isFromScan: Boolean) {
        val topActivity = getTopActivity()
        if (isMainLogicRunning(topActivity)) {
            topActivity?.let {
                val message = if (isFromScan) {
                    context.getString(R.string.add_qrcode_scan_alarm_photo)
                } else {
                    context.getString(R.string.coupon_link_expired)
                }
                invalidCouponDialog = DialogUtil.getInstance().showCommTipDialog(
                    it,
                    message,
                    context.getString (R.string.comm_ok)
                ) {
                    invalidCouponDialog?.dismiss()
                }
            }
        } else {
            RxBus.getDefault().postSticky(ConstantsEvent.SHOW_INVALID_COUPON_DIALOG_ON_MAIN)
        }

    }

    /**
     * The splash activity is matched by its fully qualified class name, so any other live activity
     * counts as the main flow.
     */
    private fun isMainLogicRunning(topActivity: Activity?): Boolean {
        if (topActivity == null) {
            return false
        }
        return topActivity.javaClass.name != "cn.sylato.splash.SplashActivity"
    }

    /**
     * Appends lang, token, app, system, ver and uuid to the link, then opens it in the in-app web
     * page at /web/main, or posts it as a sticky JumpUrlEvent when the main flow is not running.
     */
    private fun jumpUrl(context: Context, jumpUri: Uri) {
        val builder = jumpUri.buildUpon()

        val language = Locale.getDefault().language
        // Chinese locales map to a script tag: "zh-TW", "zh-HK" or a tag containing "hant" give
        // "zh-Hant", while "zh-CN" gives "zh-Hans"; other languages pass their bare code, such as
        // "en".
        val finalLang = if (language == "zh") {
            val tag = Locale.getDefault().toLanguageTag().lowercase(Locale.getDefault())
            if (tag.contains("tw") || tag.contains("hk") || tag.contains("hant")) {
                "zh-Hant"
            } else {
                "zh-Hans"
            }
        } else {
            language
        }
        val userManager = UserManager.getInstance()
        val currentUser =  userManager.user
        // No logged-in user sends an empty token parameter; a missing USER_UUID likewise sends an
        // empty uuid.
        val token = currentUser?.userToken ?: ""
        val app = "uboxpro"
        val system = "android"
        val versionName = getAppVersionName(context) ?: ""
        val uuid = PreferenceUtil.getInstance().getString ("USER_UUID") ?: ""
        builder.appendQueryParameter("lang", finalLang)
            .appendQueryParameter("token", token)
            .appendQueryParameter("app", app)
            .appendQueryParameter("system", system)
            .appendQueryParameter("ver", versionName)
            .appendQueryParameter("uuid", uuid)
        val finalUrl = builder.build().toString()
        // 日志中隐藏用户 token
        val logUrl = if (token.isEmpty()) finalUrl else finalUrl.replace(Uri.encode(token), "***")
        LogUtils.d(TAG, "最终跳转的 URL: $logUrl")
        val topActivity = getTopActivity()
        if (isMainLogicRunning(topActivity)) {
            if (topActivity == null) return
            ARouter.getInstance().build("/web/main")
                .withString("url", finalUrl)
                .withString("title", context.getString(R.string.coupon_free_claim))
                .navigation()

            // After opening the page, a sticky event tells the scan screen to close.
            RxBus.getDefault().postSticky(ConstantsEvent.FINISH_COUPON_SCAN_CODE)

        } else {
            RxBus.getDefault().postSticky(
                JumpUrlEvent(
                    finalUrl,
                    context.getString(R.string.coupon_free_claim)
                )
            )
        }
    }

    @SuppressLint("")
    @JvmStatic
    fun performJump(context: Context, event: String, decodedLink: String, isFromScan: Boolean) {
        val jumpUri = decodedLink.toUri()


        // 只允许跳转到受信任的域名
        val host = jumpUri.host
        val scheme = jumpUri.scheme
        // The host must equal a listed domain or end with "." plus that domain, so a host that
        // merely ends with the name without the dot is rejected; http links fail even on a listed
        // host.
        if (scheme != null && scheme.equals("https", ignoreCase = true) &&
            host != null && (host == "eldania.com" || host.endsWith(".eldania.com") || host == "ubiam.com" || host.endsWith(".ubiam.com"))) {
            LogUtils.d(TAG, "event: $event")

            // A coupon event without coupon_id does nothing further.
            if (event == "coupon") {
                val couponId = jumpUri.getQueryParameter("coupon_id")
                if (couponId != null) {
                    // 请求优惠券详情
                    val request = UbiaApiType_GetCouponDetailRequest()
                    request.coupon_id = couponId
                    ServerApiClient.getApiService().callGetCouponDetail(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { baseResponse ->
                                Log.d(TAG, "code: ${baseResponse.code}")
                                if (baseResponse.code == 0) {
                                    // Expiry is in seconds and is scaled by 1000 to compare with
                                    // milliseconds; an expired or already claimed coupon shows the
                                    // invalid dialog, otherwise the link opens; a null data or
                                    // coupon does nothing.
                                    val data = baseResponse.data as UbiaApiType_GetCouponDetailReplyData.Data?
                                    data?.coupon?.let { coupon ->
                                        if (coupon.claim_expire_at_utc_sec * 1000L < System.currentTimeMillis() || coupon.is_claimed) {
                                            // 失效判定：扫码页面的特殊处理
                                            handleInvalidCoupon(context, isFromScan)
                                        } else {
                                            jumpUrl(context, jumpUri)
                                        }
                                    }
                                } else if (baseResponse.code != 10004) {
                                    // Every other non-zero code except 10004 is treated as an
                                    // invalid coupon; 10004 is ignored.
                                    handleInvalidCoupon(context, isFromScan)
                                }
                            },
                            { throwable ->
                                LogUtils.e(TAG, "获取优惠券详情失败: ${throwable.message}")
                                jumpUrl(context, jumpUri) // 请求失败时也尝试打开链接
                            }
                        )
                }
            } else { //处理更新相关的逻辑
                // Every non-coupon event, including an empty one, leads to the update prompt.
                processUpdateLogic()
            }
        } else {
            LogUtils.w(TAG, "非法跳转域名，拒绝执行: $host")
            if (isFromScan) {
                CommToastUtil.showToast(context, R.string.add_qrcode_scan_alarm_photo, 0)
            }
        }
    }

    /**
     * 主界面已运行时直接弹出更新提示，否则交给主界面处理
     */
    private fun processUpdateLogic() {
        val topActivity = getTopActivity()
        if (isMainLogicRunning(topActivity)) {
            topActivity?.let { showUpdateDialog(it) }
        } else {
            // 由主界面启动成功后去弹出更新提示
            RxBus.getDefault().postSticky(ConstantsEvent.SHOW_UPDATE_DIALOG_ON_MAIN)
        }
    }

    /**
     * Returns the first entry of ActivityUtils' activity list that is neither this trampoline nor
     * finishing nor destroyed, or null when none is left.
     */
    fun getTopActivity(): Activity? {
        //  忽略中转用的 LinkHandlerActivity
        return ActivityUtils.getActivityList().firstOrNull { activity ->
            activity !is LinkHandlerActivity &&
                    // 过滤掉正在结束或已销毁的
                    !activity.isFinishing && !activity.isDestroyed
        }
    }

    /**
     * The version gate runs first: with android_support_version=3.2.0 and app version 3.1.9,
     * compareVersion returns 1, so the update prompt shows and jump_link is ignored. A missing
     * parameter skips the check.
     */
    fun handleUniversalLink(context: Context, uri: Uri) {
        if (uri.toString().isEmpty()) return

        try {
            // 获取 android_support_version 参数
            val includeVersion = uri.getQueryParameter("android_support_version")

            if (!TextUtils.isEmpty(includeVersion) && compareVersion(includeVersion, getAppVersionName(context)) > 0) {
                // 如果 android_support_version 大于当前版本，不跳转 jump_link，直接提示更新
                 processUpdateLogic()
                return
            }

            // getQueryParameter 会自动处理 URL 解码
            val jumpUrl = uri.getQueryParameter("jump_link")

            if (!TextUtils.isEmpty(jumpUrl)) {
                // This decodes a second time after getQueryParameter, so a doubly encoded link
                // comes out plain; a malformed escape throws and is logged by the catch below.
                val decodedUrl = java.net.URLDecoder.decode(jumpUrl, StandardCharsets.UTF_8.name())
                LogUtils.d(TAG, "解析出的 jump_link: $decodedUrl")

                // A missing event becomes empty, which performJump routes to the update logic.
                val event = uri.getQueryParameter("event") ?: ""

                performJump(context, event, decodedUrl, false)

            } else {
                LogUtils.d(TAG, "未能在链接中找到 jump_link 参数")
            }

        } catch (e: Exception) {
            LogUtils.e(TAG, "解析 AppLink 失败: ${e.message}")
        }
    }

    /**
     * Builds a two-button dialog: cancel posts RESTART_CAPTURE, update opens the app's market
     * page. dialog is declared before assignment so both callbacks can dismiss it; requireNotNull
     * throws if DialogUtil returns null.
     */
    fun showUpdateDialog (context: Context): Dialog {
        var dialog: Dialog? = null
        dialog = DialogUtil.getInstance().showCommTipDialog (
            context,
            null,
            context.getString(R.string.main_this_feature_is_not_available_in_the_current_app),
            context.getString(R.string.comm_cancel),
            context.getString(R.string.main_update),
            {
                //  通知重启扫描
                RxBus.getDefault().postSticky(ConstantsEvent.RESTART_CAPTURE)
                dialog?.dismiss()
            },
            {
                try {
                    // 尝试打开 Google Play 商店 App
                    val uri = "market://details?id=${context.packageName}".toUri()
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        // 如果是从 Service 或非 Activity 环境启动，必须添加此标志
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // 没有可打开的应用商店时仅打印异常
                    e.printStackTrace()
                }
                dialog?.dismiss()
            }
        )
        return requireNotNull(dialog)
    }

}
