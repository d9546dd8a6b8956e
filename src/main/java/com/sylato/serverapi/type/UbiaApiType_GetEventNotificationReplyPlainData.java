/*
 * Same fields as the nested Data of the event notification reply, without code or msg, so either
 * shape can hold the same payload.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetEventNotificationReplyPlainData {
    /**
     * Boxed Integer that may be null; unboxing a null value throws NullPointerException.
     */
    public Integer refresh_wait_seconds;
    public List<String> items;
    public List<String> share_event_ids;
    public List<UbiaApiType_AbnormalFreqPirEvent> abnormal_freq_pir_events;
    public List<UbiaApiType_ESIMEvent> esim_events;
    public List<UbiaApiType_DeviceCertificateRotationEvent> device_certificate_rotation_events;
    public List<UbiaApiType_DevicePirOffEvent> device_pir_off_events;
}
