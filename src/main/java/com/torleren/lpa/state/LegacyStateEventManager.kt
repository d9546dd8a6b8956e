/*
 * Carries legacy eUICC state events as local broadcasts. Each notify method builds an intent with
 * one shared action and an int "stata_type" code, adds that event's extras and sends it through
 * LocalBroadcasts. A LegacyStateEventChangeReceiver subclass registered with registerReceiver gets
 * them, and its onReceive reads the code back and calls the matching open callback. The extra keys
 * and type codes each sender writes must match those read in onReceive, or the callback gets
 * default values.
 */
package com.torleren.lpa.state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.torleren.lpa.RTEuiccService
import com.torleren.lpa.cardmanager.model.ProfileInfo
import com.torleren.monitor.util.LogUtil
import com.torleren.ble.ChannelHolder
import com.torleren.ble.LocalBroadcasts

object LegacyStateEventManager {
    /**
     * Every event uses this one action, which the receiver's IntentFilter and action check also
     * use, so only the int type extra tells events apart.
     */
    fun createStateIntent(legacyStateType: Int): Intent {
        val intent = Intent("torleren.internal.legacy.stata.change.action")
        intent.putExtra("stata_type",legacyStateType)
        return intent
    }

    /**
     * Broadcasts the changed profile list together with its result code.
     */
    fun notifyProfileChange(result: Int, context: Context, profileList: ArrayList<*>) {
        LogUtil.i("StateEventManager","profile state change")
        // Type 3 is read back by onProfilesChanged. The list goes in as a Serializable extra and
        // is cast back to ArrayList<ProfileInfo>.
        val intent = createStateIntent(3)
        intent.putExtra("profile", profileList)
        intent.putExtra("profile_result", result)
        LocalBroadcasts.sendBroadcast(context, intent)
    }

    /**
     * Broadcasts the current download progress.
     */
    fun notifyDownloadProgress(context: Context, progress: Int) {
        LogUtil.i("StateEventManager", "notifyDownloadProcess $progress")
        // Type 8: the progress int reaches onDownloadProgress as its single parameter.
        val intent = createStateIntent(8)
        intent.putExtra("download_status_result",progress)
        LocalBroadcasts.sendBroadcast(context, intent)
    }

    /**
     * Types 4, 5 and 6 write the same two keys, iccid_result for the ICCID and code_result for the
     * code. Only the type code tells an update, a removal and a result apart.
     */
    fun notifyIccidResult(context: Context, iccid: String, code: Int){
        val intent = createStateIntent(6)
        intent.putExtra("iccid_result", iccid)
        intent.putExtra("code_result", code)
        LocalBroadcasts.sendBroadcast(context, intent)
    }

    /**
     * The filter matches the shared action. The same receiver instance must later be passed to
     * unregisterReceiver to remove it.
     */
    fun registerReceiver(context: RTEuiccService, receiver: LegacyStateEventChangeReceiver){
        LocalBroadcasts.registerReceiver(
            context, receiver,
            IntentFilter("torleren.internal.legacy.stata.change.action")
        )
    }

    fun notifyDownload(code: Int, context: Context, iccIds: ArrayList<String>){
        LogUtil.i("StateEventManager", "notifyDownload $iccIds")
        // Type 7: the ICCID list is stored as a string ArrayList and reaches onDownloadResult as
        // nullable.
        val intent = createStateIntent(7)
        intent.putExtra("download_code", code)
        intent.putStringArrayListExtra("download_iccids_result", iccIds)
        LocalBroadcasts.sendBroadcast(context, intent)
    }

    fun notifyIccidRemoved(context: Context, iccid: String, code: Int){
        val intent = createStateIntent(5)
        intent.putExtra("iccid_result", iccid)
        intent.putExtra("code_result", code)
        LocalBroadcasts.sendBroadcast(context, intent)
    }

    fun unregisterReceiver(context: RTEuiccService, receiver: LegacyStateEventChangeReceiver){
        LocalBroadcasts.unregisterReceiver(context, receiver)
    }

    fun notifyEidChange(context: Context, eid: String, code: Int) {
        LogUtil.i("StateEventManager","eid change")
        // Type 2: the code goes under eid_result and the EID under eid, and onReceive passes them
        // to onEidChanged as (code, eid).
        val intent = createStateIntent(2)
        intent.putExtra("eid_result", code)
        intent.putExtra("eid", eid)
        LocalBroadcasts.sendBroadcast(context, intent)
    }

    fun notifyIccidUpdate(context: Context, iccid: String, code: Int){
        val intent = createStateIntent(4)
        intent.putExtra("iccid_result", iccid)
        intent.putExtra("code_result", code)
        LocalBroadcasts.sendBroadcast(context, intent)
    }


    /**
     * The callbacks are empty by default, so a subclass overrides only the events it needs.
     * onReceive is final, so all decoding stays in one place.
     */
    open class LegacyStateEventChangeReceiver : BroadcastReceiver(){
        open fun onEidChanged(code: Int, eid: String) {

        }

        open fun onProfilesChanged(result: Int, profiles: ArrayList<ProfileInfo>?) {

        }

        open fun onDownloadResult(result: Int, profiles: ArrayList<String>?) {

        }

        open fun onIccidRemoved(result: Int, iccid: String){

        }

        open fun onIccidResult(result: Int, iccid: String){

        }

        open fun onIccidUpdated(result: Int, iccid: String){

        }

        open fun onDownloadProgress(result: Int){

        }
        final override fun onReceive(context: Context?, intent: Intent?) {
            // This runs on every delivery, before the null and action checks, so even an ignored
            // intent resets this flag.
            ChannelHolder.setInitialized(false)
            if(intent == null){
                return
            }
            if ("torleren.internal.legacy.stata.change.action" == intent.action) {
                // A missing type reads as 0. That value, like any code outside 2 to 8, matches no
                // branch and is dropped silently.
                val stateType = intent.getIntExtra("stata_type", 0);
                when (stateType) {
                    2 -> {
                        // Missing string extras become an empty string and missing ints become 0,
                        // so these callbacks never see a null EID or ICCID.
                        onEidChanged(
                            intent.getIntExtra("eid_result", 0),
                            intent.getStringExtra("eid") ?: ""
                        )
                    }
                    3 -> {
                        // The cast yields null when the extra is absent or is not an ArrayList.
                        onProfilesChanged(
                            intent.getIntExtra("profile_result", 0),
                            intent.getSerializableExtra("profile") as? ArrayList<ProfileInfo>
                        )
                    }
                    4 -> {
                        onIccidUpdated(
                            intent.getIntExtra("code_result", 0),
                            intent.getStringExtra("iccid_result") ?: ""
                        )
                    }
                    5 -> {
                        onIccidRemoved(
                            intent.getIntExtra("code_result", 0),
                            intent.getStringExtra("iccid_result") ?: ""
                        )
                    }
                    6 -> {
                        onIccidResult(
                            intent.getIntExtra("code_result", 0),
                            intent.getStringExtra("iccid_result") ?: ""
                        )
                    }
                    7 -> {
                        onDownloadResult(
                            intent.getIntExtra("download_code", 0),
                            intent.getStringArrayListExtra("download_iccids_result")
                        )
                    }
                    8 -> {
                        onDownloadProgress(
                            intent.getIntExtra("download_status_result", 0)
                        )
                    }
                }
            }

        }
    }
}
