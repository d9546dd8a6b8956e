package cn.sylato.util;

import com.cysatec.AVFrame;
import com.sylato.IOTC.Packet;

import java.util.Arrays;

/**
 * Reads the camera's GPS position out of its frames and records. A position is a little-endian
 * double of degrees, signed by its hemisphere byte ('S' and 'W' are negative). In an SEI frame the
 * GPS flag stands at byte 20, followed by the latitude and then the longitude.
 */
public class DecodeUtils {
    private static final int SEI_GPS_FLAG = 20;
    private static final int SEI_LATITUDE = SEI_GPS_FLAG + 1;
    private static final int SEI_LONGITUDE = SEI_LATITUDE + 8;

    public static double getLatitudeFromByte8(byte[] value, byte[] ns) {
        double latitude = Packet.bytes2Double(value);
        return ns[0] == 'S' ? -Math.abs(latitude) : latitude;
    }

    public static double getLongitudeFromByte8(byte[] value, byte[] we) {
        double longitude = Packet.bytes2Double(value);
        return we[0] == 'W' ? -Math.abs(longitude) : longitude;
    }

    public static double getLatitudeFromSEI(byte[] frameData) {
        return Packet.bytes2Double(Arrays.copyOfRange(frameData, SEI_LATITUDE, SEI_LATITUDE + 8));
    }

    public static double getLongitudeFromSEI(byte[] frameData) {
        return Packet.bytes2Double(Arrays.copyOfRange(frameData, SEI_LONGITUDE, SEI_LONGITUDE + 8));
    }

    /**
     * Whether the frame is an SEI unit: NAL type 6 after the 4-byte start code for H264, prefix or
     * suffix SEI (39, 40) for H265.
     */
    public static boolean isSEI(boolean isH264, AVFrame frame) {
        int header = frame.frameData[4] & 0xff;
        if (isH264) {
            return (header & 0x1f) == 6;
        }
        int type = (header >> 1) & 0x3f;
        return type == 39 || type == 40;
    }
}
