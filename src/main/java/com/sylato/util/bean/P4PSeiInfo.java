package com.sylato.util.bean;

import com.sylato.IOTC.Packet;

/**
 * Signal info the camera puts in its frames. A Wi-Fi camera sends its RSSI in dBm (a
 * little-endian int, 4 bytes). A 4G camera sends its signal level and GPS state as bytes, two
 * reserved bytes, then latitude and longitude as little-endian doubles (20 bytes).
 */
public class P4PSeiInfo {
    public WifiSignal wifiSignal;
    public W4gSignal w4gSignal;

    /**
     * Returns null for a null buffer or one too short for the kind of camera.
     */
    public static P4PSeiInfo parseFrom(boolean is4G, byte[] data) {
        if (data == null) {
            return null;
        }
        P4PSeiInfo info = new P4PSeiInfo();
        if (is4G) {
            if (data.length < 20) {
                return null;
            }
            info.w4gSignal = new W4gSignal(data);
        } else {
            if (data.length < 4) {
                return null;
            }
            info.wifiSignal = new WifiSignal(data);
        }
        return info;
    }

    @Override
    public String toString() {
        return "P4PSeiInfo{" +
                "wifiSignal=" + wifiSignal +
                ", w4gSignal=" + w4gSignal +
                '}';
    }

    public static class WifiSignal {
        private final int lSignal;

        WifiSignal(byte[] data) {
            lSignal = Packet.byteArrayToInt_Little(data, 0);
        }

        public int getlSignal() {
            return lSignal;
        }

        @Override
        public String toString() {
            return "WifiSignal{lSignal=" + lSignal + '}';
        }
    }

    public static class W4gSignal {
        private final int level;
        private final int withGps;
        private final double latitude;
        private final double longitude;

        W4gSignal(byte[] data) {
            level = data[0] & 0xff;
            withGps = data[1] & 0xff;
            byte[] value = new byte[8];
            System.arraycopy(data, 4, value, 0, 8);
            latitude = Packet.bytes2Double(value);
            System.arraycopy(data, 12, value, 0, 8);
            longitude = Packet.bytes2Double(value);
        }

        public int getLevel() {
            return level;
        }

        public int getWithGps() {
            return withGps;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @Override
        public String toString() {
            return "W4gSignal{level=" + level + ", withGps=" + withGps + ", latitude=" + latitude + ", longitude=" + longitude + '}';
        }
    }
}
