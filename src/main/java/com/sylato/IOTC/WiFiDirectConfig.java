package com.sylato.IOTC;

/**
 * Native Wi-Fi configuration of a new camera: it sends the network name and key to a camera in
 * configuration mode and opens the socket on which the camera answers. Status reports go to the
 * registered listener.
 */
public class WiFiDirectConfig {

    public static native int registerUBICListener(IRegisterUBIAListener listener);

    public static native int unregisterUBICListener(IRegisterUBIAListener listener);

    public static native int StartnetConfig(String uid, String ssid, String key, int timeoutMs, int mode);

    public static native int StopConfig();

    /**
     * The local port of the answer socket, 0 while it is not open yet.
     */
    public static native short GetSocketSrcPort();

    /**
     * The local IPv4 address of the answer socket.
     */
    public static native int GetSocketSrcIPAddr();
}
