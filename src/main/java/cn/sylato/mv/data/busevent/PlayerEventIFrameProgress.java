/*
 * Holds a current second and a timeline timestamp in seconds, both set through setters.
 * setLatLngByBytes parses a raw byte packet: when byte 4 matches the marker, it reads an 8-byte
 * longitude and an 8-byte latitude through Packet.bytes2Double, reads the one-byte letter for
 * each, negates latitude for an s letter and logs the results.
 */
package cn.sylato.mv.data.busevent;

import android.util.Log;

import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

public class PlayerEventIFrameProgress {
    private int currentSecond;
    private long currentTimelineTimestampSec;

    private static final String TAG = "DecodeRouteLatLngEventBus";

    public int getCurrentSecond() {
        return currentSecond;
    }

    public long getCurrentTimelineTimestampSec() {
        return currentTimelineTimestampSec;
    }

    public void setCurrentSecond(int currentSecond) {
        this.currentSecond = currentSecond;
    }

    public void setCurrentTimelineTimestampSec(long currentTimelineTimestampSec) {
        this.currentTimelineTimestampSec = currentTimelineTimestampSec;
    }

    /**
     * The buffer must be non-null with at least 5 bytes, and at least 37 when byte 4 matches,
     * since the latitude read spans offsets 29 to 36; shorter input throws an index exception. Any
     * other value at byte 4 returns without reading further.
     */
    public void setLatLngByBytes(byte[] bytes) {
        if(bytes[4] == 0x4E){
            double longitude=0;
            double latitude=0;
            byte[] longitudeByte=new byte[8];
            byte[] latitudeByte=new byte[8];
            byte[] longitudeLetterByte=new byte[1];
            byte[] latitudeLetterByte=new byte[1];
            // Longitude fills offsets 21 to 28 and its letter sits at 18, with the latitude letter
            // at 19, so both letters come before the two 8-byte values.
            System.arraycopy(bytes,21,longitudeByte,0,8);
            longitude=Packet.bytes2Double(longitudeByte);
            System.arraycopy(bytes,18,longitudeLetterByte,0,1);
            String longitudeLetter= StringUtils.getStringFromByte(longitudeLetterByte);
            Log.d("guo..", " deviceInfo.longitude="+longitude);
            LogUtils.iTag(TAG, "callBackPacket111 deviceInfo.longitude=" + longitude + " " +longitudeLetter);
            if("w".equalsIgnoreCase(longitudeLetter)){
                //W代表西经，经度保持不变
            }
            //纬度
            System.arraycopy(bytes,29,latitudeByte,0,8);
            latitude=Packet.bytes2Double(latitudeByte);
            System.arraycopy(bytes,19,latitudeLetterByte,0,1);
            String latitudeLetter= StringUtils.getStringFromByte(latitudeLetterByte);
             LogUtils.iTag(TAG, "callBackPacket111 deviceInfo.latitude=" + latitude + " " +latitudeLetter);
           if("s".equalsIgnoreCase(latitudeLetter)){
               //服务器传s代表南纬,把纬度变负数，
               latitude=-latitude;
            }
            Log.d("guo..", " deviceInfo.latitude="+latitude);

        }
    }





}
