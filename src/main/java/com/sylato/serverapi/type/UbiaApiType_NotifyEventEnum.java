/*
 * Lists the events a notification can carry, such as a needed push token or IAP receipt, an urgent
 * app upgrade, shares, eSIM profile steps, PIR changes and certificate rotation, each with a
 * snake_case wire string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_NotifyEventEnum {
    NotifyEvent_NeedPushToken("need_push_token"),
    NotifyEvent_NeedIapReceipt("need_iap_receipt"),
    /**
     * The wire string app_upgrade_asap is worded differently from the constant name, so match on
     * Val, not on the name.
     */
    NotifyEvent_UrgentAppUpgrade("app_upgrade_asap"),
    NotifyEvent_DeviceShare("device_share"),
    NotifyEvent_PendingShare("pending_share"),
    NotifyEvent_AbnormalFreqPir("abnormal_freq_pir"),
    NotifyEvent_ESIMPullProfile("esim_pull_profile"),
    NotifyEvent_ESIMEnableProfile("esim_enable_profile"),
    NotifyEvent_ESIMDeleteProfile("esim_delete_profile"),
    NotifyEvent_DevicePirOff("device_pir_off"),
    NotifyEvent_DeviceCertificateRotationRequired("device_certificate_rotation_required"),
	    ;
private String value;

    private UbiaApiType_NotifyEventEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return this.value;
    }
    public String getValue() {
        return this.value;
    }
}
