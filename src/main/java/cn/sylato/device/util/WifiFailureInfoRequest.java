/*
 * Keeps the SSID and password submitted for one provisioning session and checks them against the
 * values a device reports in a BleWifiInfoDataEvent. compare filters out events for other sessions
 * or sequences. For a matching event it returns a Comparison with a separate equality result for
 * each value, the caller's error code and the device's own values, which appendDeviceWifiInfo can
 * add to a failure reason string.
 */
package cn.sylato.device.util;

import cn.sylato.mv.data.busevent.BleWifiInfoDataEvent;

/**
 * Compares the Wi-Fi credentials submitted in one provisioning session
 * with the ones the device reports back (event sequence 120).
 */
public final class WifiFailureInfoRequest {
    private final long sessionId;
    private final String submittedSsid;
    private final String submittedPassword;

    public WifiFailureInfoRequest(long sessionId, String submittedSsid,
                                  String submittedPassword) {
        this.sessionId = sessionId;
        this.submittedSsid = submittedSsid;
        this.submittedPassword = submittedPassword;
    }

    public long getSessionId() {
        return sessionId;
    }

    /**
     * Returns null for a null event, a sessionId of 0 or less (so such a request never matches), a
     * different session or a sequence other than 120. The comparisons use case-sensitive
     * String.equals, so a null value from the device counts as a mismatch.
     */
    public Comparison compare(BleWifiInfoDataEvent event, int deviceErrorCode) {
        if (event == null || sessionId <= 0
                || event.getSessionId() != sessionId
                || event.getSequence() != 120) {
            return null;
        }
        String deviceWifiName = event.getSsid();
        String deviceWifiPassword = event.getPassword();
        // For example, submitting "Home"/"pw1" while the device reports "Home"/"pw2" gives
        // ssidMatches true and passwordMatches false, so matchesSubmittedWifi returns false.
        return new Comparison(
                deviceErrorCode,
                submittedSsid.equals(deviceWifiName),
                submittedPassword.equals(deviceWifiPassword),
                deviceWifiName,
                deviceWifiPassword);
    }

    @Override
    public String toString() {
        return "WifiFailureInfoRequest{" +
                "sessionId=" + sessionId +
                ", submittedSsid='" + submittedSsid + '\'' +
                ", submittedPassword='" + submittedPassword + '\'' +
                '}';
    }

    /** Result of comparing the submitted and the device-reported Wi-Fi credentials. */
    public static final class Comparison {
        /**
         * The error code is passed through unchanged from the caller of compare; this class does
         * not interpret it.
         */
        public final int deviceErrorCode;
        public final boolean ssidMatches;
        public final boolean passwordMatches;
        private final String deviceWifiName;
        private final String deviceWifiPassword;

        private Comparison(int deviceErrorCode, boolean ssidMatches,
                           boolean passwordMatches, String deviceWifiName,
                           String deviceWifiPassword) {
            this.deviceErrorCode = deviceErrorCode;
            this.ssidMatches = ssidMatches;
            this.passwordMatches = passwordMatches;
            this.deviceWifiName = deviceWifiName;
            this.deviceWifiPassword = deviceWifiPassword;
        }

        public boolean matchesSubmittedWifi() {
            return ssidMatches && passwordMatches;
        }

        /**
         * Appends ",dev_wifi_name=...,dev_wifi_pw=..." to the given failure
         * reason; a null reason is treated as empty.
         */
        public String appendDeviceWifiInfo(String failureReason) {
            // For example, the reason "timeout" with device values "Home" and "pw2" gives
            // "timeout,dev_wifi_name=Home,dev_wifi_pw=pw2"; a null device value appears as "null".
            String safeReason = failureReason == null ? "" : failureReason;
            return safeReason + ",dev_wifi_name=" + deviceWifiName
                    + ",dev_wifi_pw=" + deviceWifiPassword;
        }

        @Override
        public String toString() {
            return "Comparison{" +
                    "deviceErrorCode=" + deviceErrorCode +
                    ", ssidMatches=" + ssidMatches +
                    ", passwordMatches=" + passwordMatches +
                    ", deviceWifiName='" + deviceWifiName + '\'' +
                    ", deviceWifiPassword='" + deviceWifiPassword + '\'' +
                    '}';
        }
    }
}
