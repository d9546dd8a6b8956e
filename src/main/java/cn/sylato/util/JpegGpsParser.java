/*
 * Wraps a native JPEG EXIF GPS reader: the static block loads the "JpegGpsParser" library when the
 * class is initialised, and parseGpsFromJpeg creates an empty JpegGpsInfo, passes it to the native
 * parseGpsInfo to fill, and returns it only when the result code is 0. A failed library load is
 * logged and the class still initialises, but the native method then throws UnsatisfiedLinkError
 * when called.
 */
package cn.sylato.util;

import com.blankj.utilcode.util.LogUtils;

/**
 * 轻量级 JPEG GPS 解析工具
 * 仅负责读取 EXIF GPS 信息，适合在通用模块中使用
 */
public class JpegGpsParser {

    private static final String TAG = "JpegGpsParser";

    static {
        try {
            System.loadLibrary("JpegGpsParser");
            LogUtils.dTag(TAG, "libJpegGpsParser.so loaded successfully");
        } catch (UnsatisfiedLinkError e) {
            LogUtils.eTag(TAG, "Failed to load libJpegGpsParser.so", e);
        }
    }

    /**
     * 解析 GPS 信息
     * @param filePath JPEG 文件路径
     * @return 解析出的 GPS 信息，若失败则返回 null
     */
    public static JpegGpsInfo parseGpsFromJpeg(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            LogUtils.eTag(TAG, "Invalid file path");
            return null;
        }

        JpegGpsInfo info = new JpegGpsInfo();
        // The native call writes into info in place; any non-zero code returns null and is logged
        // as no GPS found.
        int ret = parseGpsInfo(filePath, info);

        if (ret == 0) {
            LogUtils.dTag(TAG, "GPS parsed successfully: " + info);
            return info;
        } else {
            LogUtils.eTag(TAG, "No GPS info found in: " + filePath);
        }

        return null;
    }

    /**
     * JNI 调用实现
     * @return 0=成功
     */
    public static native int parseGpsInfo(String filePath, JpegGpsInfo info);

    /**
     * GPS 信息结构体
     */
    public static class JpegGpsInfo {
        private double longitude;   // 经度
        private double latitude;    // 纬度
        private int withgps;        // GPS 标记

        public double getLongitude() { return longitude; }
        public double getLatitude() { return latitude; }
        public int getWithGps() { return withgps; }

        @Override
        public String toString() {
            return "JpegGpsInfo{" +
                    "longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", withgps=" + withgps +
                    '}';
        }
    }
}
