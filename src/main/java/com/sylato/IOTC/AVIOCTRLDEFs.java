package com.sylato.IOTC;

import java.util.Locale;

/**
 * Structs of the camera's IOCTRL and frame protocol that the app builds itself. All fields are
 * little-endian.
 */
public class AVIOCTRLDEFs {

    /**
     * A duration in seconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String secToTime(int time) {
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The frame info sent with each audio or video frame (16 bytes): codec id (2 bytes), flags,
     * camera index, online number, 3 reserved bytes, 4 reserved bytes, timestamp (4 bytes).
     */
    public static class SFrameInfo {

        public static byte[] parseContent(short codec_id, byte flags, byte cam_index, byte online_num, int timestamp) {
            byte[] result = new byte[16];
            System.arraycopy(Packet.shortToByteArray_Little(codec_id), 0, result, 0, 2);
            result[2] = flags;
            result[3] = cam_index;
            result[4] = online_num;
            System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, result, 12, 4);
            return result;
        }
    }

    /**
     * Firmware-update request (IOCTRL 4631): the camera downloads the file from file_url and
     * checks it against md5sum. Layout: version (4), file_size (4), file_type, file_md5_len,
     * file_url_len, 1 reserved, md5sum (32), file_url (256); 300 bytes. The content (the release
     * notes shown to the user) is not sent.
     */
    public static class SMsgAVIOCtrlFirmwareUpdateReq {
        public static final int MD5_SIZE = 32;
        public static final int URL_SIZE = 256;
        public static final int SIZE = 12 + MD5_SIZE + URL_SIZE;

        private int version;
        private int file_size;
        private byte file_type;
        private byte file_md5_len;
        private byte file_url_len;
        private byte[] md5sum = new byte[MD5_SIZE];
        private byte[] file_url = new byte[URL_SIZE];
        private String content;

        public void setVersion(int version) {
            this.version = version;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

        public void setFile_type(byte file_type) {
            this.file_type = file_type;
        }

        public void setFile_md5_len(byte file_md5_len) {
            this.file_md5_len = file_md5_len;
        }

        public void setFile_url_len(byte file_url_len) {
            this.file_url_len = file_url_len;
        }

        public void setMd5sum(byte[] md5sum) {
            this.md5sum = new byte[MD5_SIZE];
            System.arraycopy(md5sum, 0, this.md5sum, 0, Math.min(md5sum.length, MD5_SIZE));
        }

        public void setFile_url(byte[] file_url) {
            this.file_url = new byte[URL_SIZE];
            System.arraycopy(file_url, 0, this.file_url, 0, Math.min(file_url.length, URL_SIZE));
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public byte[] getData() {
            byte[] data = new byte[SIZE];
            System.arraycopy(Packet.intToByteArray_Little(version), 0, data, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(file_size), 0, data, 4, 4);
            data[8] = file_type;
            data[9] = file_md5_len;
            data[10] = file_url_len;
            System.arraycopy(md5sum, 0, data, 12, MD5_SIZE);
            System.arraycopy(file_url, 0, data, 12 + MD5_SIZE, URL_SIZE);
            return data;
        }
    }
}
