/*
 * Computes a file's CRC-32 by streaming it through an 8 KB buffer, reporting the running byte
 * count to an optional callback after each read.
 */
package cn.sylato.player.fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class CRC32Calculator {

    // 定义一个接口用于回调进度更新
    public interface ProgressCallback {
        void onProgress(long bytesRead, long totalBytes);
    }

    /**
     * 计算文件的CRC校验码，并在读取过程中回调进度
     *
     * @param file     需要计算CRC校验码的文件
     * @param callback 用于回调进度的接口实现
     * @return CRC校验码值
     * @throws IOException 如果读取文件时发生错误
     */
    public static long calculateCRC32WithProgress(File file, ProgressCallback callback) throws IOException {
        CRC32 crc32 = new CRC32();
        // Read once up front; the callback's total stays fixed even if the file changes while it
        // is being read.
        long totalBytes = file.length();
        long bytesRead = 0;

        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int bytesReadThisTime;
            while ((bytesReadThisTime = fis.read(buffer)) != -1) {
                crc32.update(buffer, 0, bytesReadThisTime);
                bytesRead += bytesReadThisTime;
                if (callback != null) {
                    // For a 20000-byte file with full reads, the callback sees 8192, 16384, then
                    // 20000 out of 20000. An empty file triggers no callback and yields 0.
                    callback.onProgress(bytesRead, totalBytes);
                }
            }
        }

        return crc32.getValue();
    }
}
