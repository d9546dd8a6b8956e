/*
 * Callback for a profile list query that writes its outcome into Ref cells held by the caller: the
 * status is always stored, while on status 0 with a non-null list the owner's profileList is
 * replaced and loaded set true.
 */
package com.torleren.ble

import com.torleren.monitor.cardmanager.model.ProfileModel as ProfileInfo
import com.torleren.monitor.util.LogUtil
import kotlin.jvm.internal.Ref

/** Receives the result of getProfileInfoList and stores the returned list. */
internal class ProfileListHandler(
    private val status: Ref.IntRef,
    private val owner: CardMessageQueue,
    private val loaded: Ref.BooleanRef
) : (Int, List<ProfileInfo>?) -> Unit {
    override fun invoke(newStatus: Int, result: List<ProfileInfo>?) {
        LogUtil.i(TAG, "getProfileInfoList status $newStatus")
        // Stored before the check so the caller also sees failure codes; on failure, loaded and
        // profileList keep their earlier values.
        status.element = newStatus
        if (newStatus == 0 && result != null) {
            owner.profileList.clear()
            owner.profileList.addAll(result)
            loaded.element = true
        }
    }

    companion object {
        private const val TAG = "CardMessageQueue"
    }
}
