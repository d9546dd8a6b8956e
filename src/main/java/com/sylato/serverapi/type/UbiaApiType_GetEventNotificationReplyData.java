/*
 * Reply envelope whose Data groups plain notification id lists with typed event lists (abnormal
 * PIR frequency, eSIM, certificate rotation, PIR off) and a refresh_wait_seconds integer.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetEventNotificationReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        /**
         * Boxed Integer; it may be null, so check it before unboxing it into an interval.
         */
        public Integer refresh_wait_seconds;
        public List<String> items;
        public List<String> share_event_ids;
        public List<UbiaApiType_AbnormalFreqPirEvent> abnormal_freq_pir_events;
        public List<UbiaApiType_ESIMEvent> esim_events;
        public List<UbiaApiType_DeviceCertificateRotationEvent> device_certificate_rotation_events;
        public List<UbiaApiType_DevicePirOffEvent> device_pir_off_events;
    }
}
