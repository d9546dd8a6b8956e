/*
 * Java side of a native video decoder library. The static initializer loads one of two native
 * builds depending on the Android version, and most decoding, recording, cache and MP4 work runs
 * in the native methods declared here. The Java code adds two conversions. decodeH265Bitmap turns
 * the byte array from decodeH265File into an ARGB Bitmap. getMp4TrackInfo wraps the int array from
 * getMp4TrackInfoNative in an immutable Mp4TrackInfo. Recording is controlled through static
 * natives, and recording time is reported to a RecordTimeCallback registered with
 * registerCallback.
 */
package com.sylato.decoder;

import android.graphics.Bitmap;
import android.os.Build;

import cn.sylato.util.LogDecoderUtils;

import com.blankj.utilcode.util.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UbiaDecoder {


    public static final int COLOR_FORMAT_YUV420 = 0;
    public static final int COLOR_FORMAT_RGB565LE = 1;
    public static final int COLOR_FORMAT_BGR32 = 2;

    public static final int DecoderType_H265 =0;
    public static final int DecoderType_H264 =1;

    /**
     * 1024*512 = 524288 bytes, the capacity of the direct buffer that each instance allocates.
     */
    public static final int MAX_VIDEO_BUF_SIZE = 1024*512;

    private int cdata; // using for jni call
    private int sensorIndex = 0;

    /**
     * Allocated once per instance when it is constructed. It is direct, so native code can reach
     * its memory without copying through a Java array.
     */
    private ByteBuffer mDirectVideoBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);

    /**
     * Immutable result of getMp4TrackInfo: ret is the status, then the total and valid video track
     * counts, then up to three width/height pairs, in the same order as the native int array.
     */
    public static final class Mp4TrackInfo {
        public final int ret;
        public final int trackCountAll;
        public final int trackCountValidVideo;
        public final int trackWidth1;
        public final int trackHeight1;
        public final int trackWidth2;
        public final int trackHeight2;
        public final int trackWidth3;
        public final int trackHeight3;

        private Mp4TrackInfo(int ret, int all, int valid, int w1, int h1, int w2, int h2, int w3, int h3) {
            this.ret = ret;
            this.trackCountAll = all;
            this.trackCountValidVideo = valid;
            this.trackWidth1 = w1;
            this.trackHeight1 = h1;
            this.trackWidth2 = w2;
            this.trackHeight2 = h2;
            this.trackWidth3 = w3;
            this.trackHeight3 = h3;
        }

        public static Mp4TrackInfo ofError(int ret) {
            return error(ret);
        }

        /**
         * On error both counts are -1 and every dimension is 0, so a caller must check isSuccess
         * before trusting the other fields.
         */
        private static Mp4TrackInfo error(int ret) {
            return new Mp4TrackInfo(ret, -1, -1, 0, 0, 0, 0, 0, 0);
        }

        /**
         * Zero counts as success; only a negative ret is a failure.
         */
        public boolean isSuccess() {
            return ret >= 0;
        }
    }

    static {
        // Runs once when the class is loaded, before any native method here can be called. API
        // level 29 (Android 10) and above loads one build of the library, older releases load the
        // other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            System.loadLibrary("UbiaDecoder29");
        } else {
            System.loadLibrary("UbiaDecoder24");
        }
    }


    public  UbiaDecoder(int type,int width){
    }

    public void log(String info){
        LogDecoderUtils.dTag("UbiaDecoder",info);
    }






    public native int inputBuffer2Frame(ByteBuffer frame_data,int frame_type,int length,long timestamp);

    public native int getWidth(int type);

    public native int getHeight(int type);

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public native long getTimeStamp(int type);
    public native void avcodecinfo(int type);



    // ------------------------ 录制回调 ------------------------
    public interface RecordTimeCallback {

        /**
         * 录制时间回调
         *
         * @param timeSec 当前录制时间
         */
        void onRecordTime(long timeSec);
    }

    /**
     * 注册录制回调
     */
    public static native void registerCallback(RecordTimeCallback callback);

    /**
     * 取消录制回调注册
     */
    public static native void unregisterCallback();

    // ------------------------ 录制控制（查询） ------------------------

    /**
     * 查询当前是否正在录制
     *
     * @return 录制状态
     */
    public static native int recordOn();

    /**
     * 开始录制
     *
     * @param namePath  输出录制文件的路径
     * @return 录制开始状态
     */
    public static native int recordBegin(int sid, String namePath);

    /**
     * 结束录制
     *
     * @return 录制结束状态
     */
    public static native int recordEnd();

    /**
     * 获取 录制文件路径
     *
     * @return 录制文件路径
     */
    public static native String recordFilePath();

    /**
     * 获取 录制时间
     *
     * @return 录制时间
     */
    public static native long getRecordTime();


    /**
     *  清除解码器缓存
     */
    public static native void clearDecoderCache(int type);

    public static native void  nativeDestroy(int uuid,String tag);

    /**
     *   Native Decoder Init
     */
    public static native void  nativeInit(int type,int width,int height);


    /**
     *  Splits a local mp4 file
     * @param onevideo in local file path
     * @param outfilepath out file path
     * @param outindexfilepath  out index path
     * @return  result code
     */
     public static native  int mp4split(String onevideo,String outfilepath,String outindexfilepath,String gstreamerloglevel);


     public native int decodeFrame2DirectBuffer(int uuid,ByteBuffer data, int Datalayout,int maxBufferByteSize);


     /**
      * Returns null rather than throwing when the native result is missing or malformed, and logs
      * the reason in each case.
      */
     public static Bitmap decodeH265Bitmap(String filePath) {
          LogUtils.dTag("UbiaDecoder", "8MP snap decodeH265Bitmap() path=" + filePath);
          byte[] rgbaData = decodeH265File(filePath);
          // Fewer than 8 bytes cannot hold even the width and height header.
          if (rgbaData == null || rgbaData.length < 8) {
               LogUtils.eTag("UbiaDecoder", "8MP snap decodeH265Bitmap() native data invalid length=" + (rgbaData == null ? -1 : rgbaData.length));
               return null;
          }
          // header: little-endian width and height, followed by 4 bytes per pixel
          ByteBuffer buffer = ByteBuffer.wrap(rgbaData).order(ByteOrder.LITTLE_ENDIAN);
          int frameWidth = buffer.getInt();
          int frameHeight = buffer.getInt();
          // The length must match exactly. For example, a 2x1 frame needs 8 + 2*1*4 = 16 bytes, so
          // a truncated or padded array is rejected.
          if (frameWidth <= 0 || frameHeight <= 0 || rgbaData.length != 8 + frameWidth * frameHeight * 4) {
               LogUtils.eTag("UbiaDecoder", "8MP snap decodeH265Bitmap() frame invalid width=" + frameWidth
                       + ", height=" + frameHeight + ", dataLength=" + rgbaData.length);
               return null;
          }

          int[] pixels = new int[frameWidth * frameHeight];
          for (int i = 0; i < pixels.length; i++) {
               // Masking with 0xff stops sign extension, so a byte of 0xFF becomes 255 rather than
               // -1 before it is shifted.
               int r = rgbaData[8 + i * 4] & 0xff;
               int g = rgbaData[8 + i * 4 + 1] & 0xff;
               int b = rgbaData[8 + i * 4 + 2] & 0xff;
               int a = rgbaData[8 + i * 4 + 3] & 0xff;
               // Bytes arrive as R, G, B, A, but the Bitmap expects packed ARGB. The bytes 0x10,
               // 0x20, 0x30, 0xFF become 0xFF102030.
               pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
          }

          // createBitmap copies the int array into a new immutable bitmap, so pixels is not
          // referenced after this call.
          Bitmap bmp = Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
          LogUtils.dTag("UbiaDecoder", "8MP snap decodeH265Bitmap() success width=" + frameWidth + ", height=" + frameHeight);
          return bmp;
     }

     public static native byte[] decodeH265File(String filePath);

     public static Mp4TrackInfo getMp4TrackInfo(String in) {
        int[] v = getMp4TrackInfoNative(in);
        // A null array, or one with fewer than nine ints, gives an error result with ret -1. Any
        // ints after the ninth are ignored.
        if (v == null || v.length < 9) {
            return Mp4TrackInfo.ofError(-1);
        }
        return new Mp4TrackInfo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
     }

       private static native int[] getMp4TrackInfoNative(String in);

}
