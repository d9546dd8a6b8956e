/*
 * Decodes a device's GPS track buffer into PetTrackLatlng points by reading fixed 32-byte records
 * one after another from a start offset. Each record gives latitude, longitude, timestamp and a
 * validity flag, and the list is logged under the PetRecorder tag before it is returned.
 */
package cn.sylato.device;

import cn.sylato.bean.PetTrackLatlng;

import com.blankj.utilcode.util.LogUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;

import java.util.ArrayList;

/**
 * 帮助复制收到的gps数据
 */
public class DeviceDataCoder {

    private DeviceDataCoder(){}

    /**
     * 翻译 从设备接收的gps历史轨迹list
     * @param src 源
     * @param begin  起始字节
     * @param count  循环次数
     */
    public static ArrayList<PetTrackLatlng> copyGpsListFromDevice(final byte[] src,final int begin,final int count){
        ArrayList<PetTrackLatlng> copyOfGpslocateRecs = new ArrayList<>();
        //解析
        if(src == null || count == 0){
            return copyOfGpslocateRecs;
        }
        // The buffer must hold count*32 bytes in total, whatever begin is; the check inside the
        // loop handles the offset.
        if(src.length <   count * 32){
            return copyOfGpslocateRecs;
        }
        StringBuilder debug = new StringBuilder();
        debug.append("[");
        try {
            double latitude;
            double longitude;
            long timestamp;
            byte validflg;
            for (int i = 0 ; i < count ; i++){
                // Stops at the first record that would run past the end, keeping those already
                // read; e.g. length 100, begin 10 and count 3 leave 90, 58, then 26 bytes, so two
                // records are returned.
                if(src.length - begin - 32*i < 32){
                    //数据溢出 丢弃
                    break;
                }
                byte[] latitudeArr = new byte[8];
                System.arraycopy(src, begin + i*32 , latitudeArr, 0, latitudeArr.length);
                latitude = AppCommonConvertUtils.bytesToDoubleManual(latitudeArr);

                byte[] longitudeArr = new byte[8];
                System.arraycopy(src, begin + i*32 + + 8 , longitudeArr, 0, longitudeArr.length);
                longitude = AppCommonConvertUtils.bytesToDoubleManual(longitudeArr);

                byte[] timestampArr = new byte[4];
                System.arraycopy(src,begin + i*32 + 16,timestampArr,0,timestampArr.length);
                timestamp = AppCommonConvertUtils.bytesToUnsignedInt(timestampArr,0);


                // Byte 20 is the last field read, so bytes 21 to 31 of each record are skipped.
                validflg = src[begin + i*32 + 20];
                copyOfGpslocateRecs.add(new PetTrackLatlng(latitude,longitude,timestamp,validflg));
                debug.append("{"+ latitude +","+ longitude +","+ timestamp +","+ validflg + "},");
            }
            debug.append("]");
            LogUtils.vTag("PetRecorder","copy GpsList From Device  :"+ debug.toString());
            return copyOfGpslocateRecs;
        }catch (Exception e){
            e.printStackTrace();
        }
        // After an exception, the caller gets the records added before the failure.
        return copyOfGpslocateRecs;
    }
}
