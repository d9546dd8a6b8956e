/*
 * Wraps hidden TelephonyManager and SubscriptionManager calls that open a logical channel to the
 * ICC, send APDUs over it, and close it. Each call is made by reflection and picks its method by
 * SDK level: up to Android P it uses the subscription-id variants, resolved from the slot through
 * getSubId, and after that it uses the BySlot variants. Every reflective failure is logged and
 * turned into a neutral result: null, -1 or false. Instances come through holder, because the
 * constructor is private.
 */
package com.torleren.ble

import android.content.Context
import android.os.Binder
import android.os.Build
import android.telephony.IccOpenLogicalChannelResponse
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.torleren.monitor.util.LogUtil

class TelephonyUtil private constructor(context: Context) {
    companion object {
        @JvmField
        val holder = TelephonyUtilHolder()

        /**
         * The reflected methods take primitive int parameters, so the lookup must use the
         * primitive class and not the boxed Integer class.
         */
        private val intType: Class<*> = Integer.TYPE


        // SubscriptionManager.getSubId(int) is hidden, so it is looked up by reflection.
        @JvmStatic
        fun getSubId(slotIndex: Int): Int {
            var subId = -1

            // A negative slot returns -1 before any reflection or identity change.
            if (slotIndex < 0) {
                return subId
            }

            // The subscription lookup then runs under this process's identity and not a binder
            // caller's identity. The finally block restores the caller's identity on every path,
            // including failure.
            val identityToken = Binder.clearCallingIdentity()


            try {
                // Takes the first id in the returned array. For example, slot 1 returning [3]
                // gives 3, while a null or empty array gives -1.
                subId = (SubscriptionManager::class.java.getDeclaredMethod("getSubId", intType)
                    .invoke(null, slotIndex) as IntArray?)?.takeUnless { it.isEmpty() }?.get(0) ?: -1
            } catch (e: Exception) {
                LogUtil.e("TelephonyUtil", "getSubId:", e)
            } finally {
                LogUtil.d(
                    "TelephonyUtil",
                    "getSubId restoreCallingIdentity(identity: $identityToken)"
                )
                Binder.restoreCallingIdentity(identityToken)
            }
            return subId
        }
    }

    private var telephonyManager: TelephonyManager =
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Returns the reflected phone count, or -1 if the call cannot be made.
     */
    val phoneCount: Int
        get() {
            try {
                return TelephonyManager::class.java.getDeclaredMethod("getPhoneCount")
                    .invoke(telephonyManager) as Int
            } catch (e: Exception) {
                LogUtil.e("TelephonyUtil", "getPhoneCount failed: ", e)
            }
            return -1
        }

    /**
     * Returns null without logging a result when the slot is negative. Otherwise it returns the
     * reflected response, or null on failure.
     */
    fun iccOpenLogicalChannel2(slot: Int, aid: String): IccOpenLogicalChannelResponse? {
        LogUtil.d(
            "TelephonyUtil",
            "iccOpenLogicalChannel(slot: $slot, aid: $aid)"
        )
        var iccOpenLogicalChannelResponse: IccOpenLogicalChannelResponse? = null
        if (slot >= 0) {
            try {
                // On SDK P or lower, the slot is first turned into a subscription id. On later
                // levels the slot is passed as it is. Both branches pass -1 as the final int
                // argument.
                iccOpenLogicalChannelResponse = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    TelephonyManager::class.java.getDeclaredMethod(
                        "iccOpenLogicalChannel",
                        intType, String::class.java, intType
                    )
                        .invoke(
                            this.telephonyManager,
                            getSubId(slot),
                            aid, -1
                        )
                } else {
                    TelephonyManager::class.java.getDeclaredMethod(
                        "iccOpenLogicalChannelBySlot",
                        intType, String::class.java, intType
                    )
                        .invoke(
                            this.telephonyManager,
                            slot,
                            aid, -1
                        )
                } as IccOpenLogicalChannelResponse?
            } catch (e: Exception) {
                LogUtil.e(
                    "TelephonyUtil",
                    "iccOpenLogicalChannel fail: ",
                    e
                )
            }
            LogUtil.d(
                "TelephonyUtil",
                "iccOpenLogicalChannel result: $iccOpenLogicalChannelResponse"
            )
        }
        return iccOpenLogicalChannelResponse
    }

    /**
     * The slot is fixed at 0: the older path uses getSubId(0), and the newer path passes 0 as the
     * slot.
     */
    fun iccTransmitApduLogicalChannel2(
        channelId: Int,
        cla: Int,
        ins: Int,
        p1: Int,
        p2: Int,
        p3: Int,
        data: String
    ): String? {
        LogUtil.d(
            "TelephonyUtil",
            "iccTransmitApduLogicalChannel(slot: 0, channelId:$channelId, cla:$cla, ins:$ins, p1:$p1, p2:$p2, p3:$p3, data:$data)"
        )
        var result: String?
        try {
            // A null return from invoke fails the cast to String and is caught, so the caller gets
            // null as well.
            result =
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) TelephonyManager::class.java.getDeclaredMethod(
                    "iccTransmitApduLogicalChannel",
                    intType, intType,
                    intType,
                    intType,
                    intType,
                    intType,
                    intType,
                    String::class.java
                )
                    .invoke(
                        this.telephonyManager,
                        getSubId(0),
                        channelId, cla, ins, p1, p2, p3, data
                    ) as String
                else TelephonyManager::class.java.getDeclaredMethod(
                    "iccTransmitApduLogicalChannelBySlot",
                    intType, intType,
                    intType,
                    intType,
                    intType,
                    intType,
                    intType,
                    String::class.java
                )
                    .invoke(
                        this.telephonyManager,
                        0, channelId, cla, ins, p1, p2, p3, data
                    ) as String
        } catch (e: Exception) {
            LogUtil.e(
                "TelephonyUtil",
                "iccTransmitApduLogicalChannel fail: ",
                e
            )
            result = null
        }
        LogUtil.d(
            "TelephonyUtil",
            "iccTransmitApduLogicalChannel result: $result"
        )
        return result
    }

    /**
     * Returns false for a negative slot, or when the reflected close call throws.
     */
    fun iccCloseLogicalChannel2(slot: Int, channelId: Int): Boolean {
        LogUtil.d(
            "TelephonyUtil",
            "iccCloseLogicalChannel(slot: $slot, channelId: $channelId)"
        )
        var closed = false
        if (slot >= 0) {
            try {
                closed = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) TelephonyManager::class.java.getDeclaredMethod(
                    "iccCloseLogicalChannel",
                    intType, intType
                )
                    .invoke(
                        this.telephonyManager,
                        getSubId(slot),
                        channelId
                    ) as Boolean else TelephonyManager::class.java.getDeclaredMethod(
                    "iccCloseLogicalChannelBySlot",
                    intType, intType
                )
                    .invoke(this.telephonyManager, slot, channelId) as Boolean
            } catch (e: Exception) {
                LogUtil.e(
                    "TelephonyUtil",
                    "iccCloseLogicalChannel fail: ",
                    e
                )
            }
            LogUtil.d(
                "TelephonyUtil",
                "iccCloseLogicalChannel result = $closed"
            )
        }
        return closed
    }

    /**
     * Passes the private constructor ::TelephonyUtil to LazyValue, which builds instances from a
     * Context.
     */
    class TelephonyUtilHolder :
        LazyValue<TelephonyUtil, Context>(::TelephonyUtil)
}
