package cn.sylato.player.bean;

/**
 * Reply of the SD card record calendar (UBIA_IO_IPCAM_RECORD_BITMAP_RSP): after the 8-byte command
 * header, the number of bitmap bytes (little-endian int), then the bitmap, one bit a day from the
 * first day of the month, high bit first.
 */
public class TFCalendarR {
    private static final int HEADER_SIZE = 8;

    public int bytes;
    public byte[] dataBitMap;

    public TFCalendarR(byte[] data) {
        int count = 0;
        if (data != null && data.length >= HEADER_SIZE + 4) {
            count = (data[HEADER_SIZE] & 0xff)
                    | (data[HEADER_SIZE + 1] & 0xff) << 8
                    | (data[HEADER_SIZE + 2] & 0xff) << 16
                    | (data[HEADER_SIZE + 3] & 0xff) << 24;
            count = Math.max(0, Math.min(count, data.length - HEADER_SIZE - 4));
        }
        bytes = count;
        dataBitMap = new byte[count];
        if (count > 0) {
            System.arraycopy(data, HEADER_SIZE + 4, dataBitMap, 0, count);
        }
    }
}
