/*
 * Maps each typed app event to a fixed short key and passes it, with the event's own ToLogParams()
 * result, to the shared AppEventReporter.defaultOne. The helpers hold no state and do no checks or
 * conversion. Each is a one-line bridge, so the chosen key string is the only logic here. All
 * seventeen keys are distinct, and each event type has exactly one helper.
 */
package com.sylato.serverapi

import com.sylato.serverapi.type.UbiaAppEvent_AccessDeviceError
import com.sylato.serverapi.type.UbiaAppEvent_AddDeviceFail
import com.sylato.serverapi.type.UbiaAppEvent_Card4gPackageEmpty
import com.sylato.serverapi.type.UbiaAppEvent_ChooseLightState
import com.sylato.serverapi.type.UbiaAppEvent_IMConnectFailed
import com.sylato.serverapi.type.UbiaAppEvent_IMGetMessageFail
import com.sylato.serverapi.type.UbiaAppEvent_IMLoginFail
import com.sylato.serverapi.type.UbiaAppEvent_IMLogoutFail
import com.sylato.serverapi.type.UbiaAppEvent_IMSdkInitFail
import com.sylato.serverapi.type.UbiaAppEvent_IMSdkUninitFail
import com.sylato.serverapi.type.UbiaAppEvent_IMSendMessageFail
import com.sylato.serverapi.type.UbiaAppEvent_IMUserTokenExpired
import com.sylato.serverapi.type.UbiaAppEvent_IntrusivePopupWindow
import com.sylato.serverapi.type.UbiaAppEvent_LiveEnd
import com.sylato.serverapi.type.UbiaAppEvent_P4PMgmtExitError
import com.sylato.serverapi.type.UbiaAppEvent_P4PMgmtInitError
import com.sylato.serverapi.type.UbiaAppEvent_TFCardException

class AppEventHelper {
    /**
     * Companion functions are called without an instance, as in
     * AppEventHelper.onEvent_LiveEnd(event). The class has no other members.
     */
    companion object {
        /**
         * The key does not follow the type name: an access-device error is sent as dev_p4p_err.
         * When matching reported events to code, search by key string, not by type name.
         */
        fun onEvent_AccessDeviceError(event: UbiaAppEvent_AccessDeviceError ) {
            AppEventReporter.defaultOne.onEvent("dev_p4p_err", event.ToLogParams())
        }

        fun onEvent_AddDeviceFail(event: UbiaAppEvent_AddDeviceFail ) {
            AppEventReporter.defaultOne.onEvent("add_dev_fail", event.ToLogParams())
        }

        fun onEvent_Card4gPackageEmpty(event : UbiaAppEvent_Card4gPackageEmpty) {
            AppEventReporter.defaultOne.onEvent("cardpkg_err", event.ToLogParams())
        }


        fun onEvent_ChooseLightState(event: UbiaAppEvent_ChooseLightState ) {
            AppEventReporter.defaultOne.onEvent("choose_light_state", event.ToLogParams())
        }

        /**
         * IM failures that are not about the SDK use the im_ prefix.
         */
        fun onEvent_IMConnectFailed(event: UbiaAppEvent_IMConnectFailed) {
            AppEventReporter.defaultOne.onEvent("im_connect_fail", event.ToLogParams())
        }

        fun onEvent_IMGetMessageFail(event: UbiaAppEvent_IMGetMessageFail) {
            AppEventReporter.defaultOne.onEvent("im_getmsg_fail", event.ToLogParams())
        }

        fun onEvent_IMLoginFail(event: UbiaAppEvent_IMLoginFail) {
            AppEventReporter.defaultOne.onEvent("im_login_fail", event.ToLogParams())
        }

        fun onEvent_IMLogoutFail(event: UbiaAppEvent_IMLogoutFail) {
            AppEventReporter.defaultOne.onEvent("im_logout_fail", event.ToLogParams())
        }

        /**
         * SDK init and uninit failures use imsdk_ rather than im_, so a filter on the im_ prefix
         * alone would skip these two keys.
         */
        fun onEvent_IMSdkInitFail(event: UbiaAppEvent_IMSdkInitFail) {
            AppEventReporter.defaultOne.onEvent("imsdk_init_fail", event.ToLogParams())
        }

        fun onEvent_IMSdkUninitFail(event: UbiaAppEvent_IMSdkUninitFail) {
            AppEventReporter.defaultOne.onEvent("imsdk_uninit_fail", event.ToLogParams())
        }

        fun onEvent_IMSendMessageFail(event: UbiaAppEvent_IMSendMessageFail) {
            AppEventReporter.defaultOne.onEvent("im_sendmsg_fail", event.ToLogParams())
        }

        fun onEvent_IMUserTokenExpired(event: UbiaAppEvent_IMUserTokenExpired) {
            AppEventReporter.defaultOne.onEvent("im_token_expired", event.ToLogParams())
        }

        /**
         * The key drops the word intrusive from the type name.
         */
        fun onEvent_IntrusivePopupWindow(event: UbiaAppEvent_IntrusivePopupWindow ) {
            AppEventReporter.defaultOne.onEvent("popup_window", event.ToLogParams())
        }

        fun onEvent_LiveEnd(event: UbiaAppEvent_LiveEnd ) {
            AppEventReporter.defaultOne.onEvent("live_end", event.ToLogParams())
        }


        /**
         * This key and the next differ only in exit versus init. Keep them apart so the two
         * lifecycle errors stay distinguishable.
         */
        fun onEvent_P4PMgmtExitError(event: UbiaAppEvent_P4PMgmtExitError ) {
            AppEventReporter.defaultOne.onEvent("p4p_mgmt_exit_err", event.ToLogParams())
        }

        fun onEvent_P4PMgmtInitError(event: UbiaAppEvent_P4PMgmtInitError ) {
            AppEventReporter.defaultOne.onEvent("p4p_mgmt_init_err", event.ToLogParams())
        }

        /**
         * The key is shortened to tfcard_err rather than spelling out exception.
         */
        fun onEvent_TFCardException(event: UbiaAppEvent_TFCardException ) {
            AppEventReporter.defaultOne.onEvent("tfcard_err", event.ToLogParams())
        }

    }
}
