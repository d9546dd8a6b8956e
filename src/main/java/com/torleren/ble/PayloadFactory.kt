/*
 * Turns an event name plus optional Bundle extras into the EventMessage subtype that describes it,
 * as the transmit side of SmartCardService. transmit matches the name against ProfileEvent names
 * in order. Profile-inventory events delegate to buildProfileInfo, which fetches CardManager from
 * Koin, gathers non-test profiles, and adds network, device and version data read from
 * DeviceIdentity. Events whose extras lack the expected entry fall back to a bare EventMessage
 * carrying only the name and type.
 */
package com.torleren.ble

import android.content.Context
import android.os.Bundle
import com.torleren.lpa.cardmanager.model.enums.ProfileState
import com.torleren.lpa.cardmanager.model.enums.ProfileType
import com.torleren.lpa.utils.toJson
import com.torleren.monitor.cardmanager.model.OnDeletePayload
import com.torleren.monitor.cardmanager.model.OnEnablePayload
import com.torleren.monitor.cardmanager.model.OnPushAcPayload
import com.torleren.monitor.cardmanager.model.ProfileModel
import com.torleren.monitor.cardmanager.model.ProfileModelUpload
import com.torleren.monitor.util.LogUtil
import org.koin.java.KoinJavaComponent

class PayloadFactory(context: Context) : SmartCardService {
    override fun transmit(
        event: String, eventType: Int,
        extras: Bundle?
    ): EventMessage {
        val payload = when {
            // Identity fields come straight from DeviceIdentity, and the card type is fixed to
            // EUICC.
            event == ProfileEvent.INIT.name -> {
                LogUtil.d(
                    "CommonUpload",
                    "Creating INIT payload - imei:${DeviceIdentity.imei}, " +
                            "deviceId:${DeviceIdentity.deviceId}, " +
                            "model:${DeviceIdentity.model}"
                )
                val payloadContent = InitPayload.InitPayloadContent(
                    imei = DeviceIdentity.imei,
                    imeiArray = DeviceIdentity.imeiArray,
                    deviceId = DeviceIdentity.deviceId,
                    sn = DeviceIdentity.sn,
                    model = DeviceIdentity.model,
                    cardType = EuiccType.EUICC.type
                )
                LogUtil.d("CommonUpload", "INIT content created: $payloadContent")
                InitPayload(payloadContent, eventType)
            }
            event == ProfileEvent.BOOT.name -> {
                // BOOT defaults to full info when no flag is given. INFO and ON_INSPECT below
                // default to network-only.
                val onlyNetworkInfo = extras?.getBoolean(
                    "extra_only_network_info", false
                ) ?: false
                InfoPayload(
                    buildProfileInfo(onlyNetworkInfo),
                    ProfileEvent.BOOT.name,
                    eventType,
                )
            }
            event == ProfileEvent.INFO.name -> {
                val onlyNetworkInfo =
                    extras?.getBoolean("extra_only_network_info", true) ?: true
                InfoPayload(
                    buildProfileInfo(onlyNetworkInfo),
                    ProfileEvent.INFO.name,
                    eventType,
                )
            }
            // MqttConfig.channel throws UninitializedPropertyAccessException until it has been
            // assigned, and a fixed channel name is sent instead.
            event == ProfileEvent.REGISTERED.name -> RegisteredMessage(
                RegisteredMessage.RegisteredPayloadContent(
                    try {
                        MqttConfig.channel
                    } catch (e: UninitializedPropertyAccessException) {
                        "EMQ"
                    }
                ),
                eventType
            )
            // PULL_REQUEST always carries full info and ignores extras.
            event == ProfileEvent.PULL_REQUEST.name -> InfoPayload(
                buildProfileInfo(false),
                ProfileEvent.PULL_REQUEST.name,
                eventType
            )
            event == ProfileEvent.ON_PUSH_AC.name -> {
                val result = ParcelCompat.getParcelableArrayList(
                    extras, "install_result",
                    OnPushAcPayload.DownloadResult::class.java
                )
                // When no list comes back, the event is sent with its name and type only.
                if (result != null) {
                    OnPushAcPayload(OnPushAcPayload.OnPushAcPayloadContent(result), eventType)
                } else {
                    EventMessage(ProfileEvent.ON_PUSH_AC.name, eventType)
                }
            }
            event == ProfileEvent.ON_ENABLE.name -> {
                var msgIccid = extras?.getString("iccid")
                // Without an iccid extra, ON_ENABLE is sent with no payload content.
                if (msgIccid != null) {
                    OnEnablePayload(OnEnablePayload.OnEnablePayloadContent(msgIccid), eventType)
                } else {
                    EventMessage(ProfileEvent.ON_ENABLE.name, eventType)
                }
            }
            event == ProfileEvent.ON_DELETE.name -> {
                var result = ParcelCompat.getParcelableArrayList(
                    extras, "delete_result",
                    OnDeletePayload.DeleteResult::class.java
                )
                if (result != null) {
                    OnDeletePayload(OnDeletePayload.OnDeletePayloadContent(result), eventType)
                } else {
                    EventMessage(ProfileEvent.ON_DELETE.name, eventType)
                }
            }
            event == ProfileEvent.ON_INSPECT.name -> {
                val onlyNetworkInfo = extras?.getBoolean(
                    "extra_only_network_info", true
                ) ?: true
                InfoPayload(
                    buildProfileInfo(onlyNetworkInfo),
                    ProfileEvent.ON_INSPECT.name,
                    eventType,
                )
            }
            event == ProfileEvent.APN_INFO.name -> {
                EventMessage(ProfileEvent.APN_INFO.name, eventType)
            }
            event == ProfileEvent.ON_CONFIG.name -> {
                // Sends all AppConfig entries as JSON, keyed by setting name in declaration order.
                // If toJson returns null, an empty string is sent.
                val jsonData = toJson(AppConfig.getAllConfigs()) ?: ""
                OnConfigMessage(
                    OnConfigMessage.OnConfigPayloadContent(jsonData),
                    eventType
                )
            }
            else -> {
                // Unmatched names produce an EventMessage from its no-argument constructor,
                // carrying neither the name nor eventType.
                EventMessage()
            }
        }

        return payload
    }

    override fun getSlotCount(): Int {
        // Reports two slots.
        return 2
    }

    companion object {
        /**
         * Shared by BOOT, INFO, PULL_REQUEST and ON_INSPECT. Profiles and network are always
         * filled, while onlyNetworkInfo = true leaves deviceInfo and software null.
         */
        fun buildProfileInfo(
            onlyNetworkInfo: Boolean
        ): InfoPayload.InfoPayloadContent {
            // CardManager is resolved from Koin on each call rather than held in a field.
            val cardManager: CardManager = KoinJavaComponent.get(CardManager::class.java)
            val profileList = ArrayList<ProfileModelUpload>()
            // Test-type profiles are dropped, and each remaining one is reduced to iccid, type and
            // state for upload.
            cardManager.getProfileList().filter { it: ProfileModel ->
                it.type != ProfileType.TEST.type
            }.forEach {
                profileList.add(
                    ProfileModelUpload(
                        iccid = it.iccid,
                        type = it.type,
                        state = it.state
                    )
                )
            }

            LogUtil.i("CommonUpload", "getProfileInfoList:$profileList")

            // An empty list is still sent; the warning adds CardManager's initialized flag.
            if (profileList.isEmpty()) {
                LogUtil.w(
                    "CommonUpload", "profile list is EMPTY for BOOT/INFO upload, " +
                            "cardManager.isInitialized=${cardManager.isInitialized()}"
                )
            }

            // The first ENABLED profile supplies the network section. With none enabled, a fixed
            // iccid and profile type 1 are used.
            val profileListSrc = profileList.find {
                it.state == ProfileState.ENABLED.state
            }

            // mccmnc appends 00 to a non-blank MCC, so 310 becomes 31000. A blank MCC falls back
            // to a fixed code.
            val networkInfo = InfoPayload.InfoNetworkContent(
                iccid = profileListSrc?.iccid ?: "8944000000000033333F",
                profileType = profileListSrc?.type ?: 1,
                mccmnc = if (DeviceIdentity.mcc.isNotBlank())
                    "${DeviceIdentity.mcc}00" else "46000"
            )

            // deviceKey repeats deviceId, and the card type is EUICC as in INIT.
            val deviceInfo = InfoPayload.InfoDeviceContent(
                imei = DeviceIdentity.imei,
                imeiArray = DeviceIdentity.imeiArray,
                deviceId = DeviceIdentity.deviceId,
                sn = DeviceIdentity.sn,
                model = DeviceIdentity.model,
                deviceKey = DeviceIdentity.deviceId,
                cardType = EuiccType.EUICC.type,
            )

            // Two fixed version entries, each built by VersionConfigFactory from a name, a number
            // and a version string; they are sent only with full info.
            val configInfo = ArrayList<AppVersionConfig>().apply {
                add(
                    AppVersionConfig.VersionConfigFactory.create(
                        "android-apk-version", 0,
                        "1.1.2-Android-BLE"
                    )
                )
                add(
                    AppVersionConfig.VersionConfigFactory.create(
                        "B200514041353733500", 1,
                        "skb-beta-0.0.1:aes-beta-0.0.1"
                    )
                )
            }

            return when {
                onlyNetworkInfo -> InfoPayload.InfoPayloadContent(
                    deviceInfo = null,
                    profiles = profileList,
                    network = networkInfo,
                    software = null,
                )
                else -> InfoPayload.InfoPayloadContent(
                    deviceInfo = deviceInfo,
                    profiles = profileList,
                    network = networkInfo,
                    software = configInfo
                )
            }
        }
    }
}
