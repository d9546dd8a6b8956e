/*
 * Background worker that takes MP4 file paths from a bounded queue, asks the native decoder how
 * many valid video tracks each file holds, and splits the file into one to three per-track MP4
 * files in the app's external Movies/split folder. Before splitting it removes older outputs with
 * the same names from that folder and from the DCIM album folder, then pauses so the system can
 * release them. Each track is then published to the album and its sandbox copy is deleted. Android
 * Q and later publish through a MediaStore insert with IS_PENDING; older releases copy the file
 * directly and request a media scan. Callers start the thread, feed it with addPath and end it
 * with stopThread, whose interrupt breaks the blocking take.
 */
package com.cysatec.deviceHandle;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.sylato.UbiaApplication;
import cn.sylato.util.LogDecoderUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.decoder.UbiaDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

public class ThreadSplitterMp4Video extends BaseThread {
    /**
     * Loop condition for run: true from construction until stopThread clears it.
     */
    private boolean m_bIsRunning = false;
    private static final String TAG="ThreadSplitterMp4Video";
    private int isH265 = -1 ;
    public ThreadSplitterMp4Video() {
        m_bIsRunning = true;
    }


    // 添加一个线程安全的方式来添加数据
    private volatile LinkedBlockingQueue<String> mPaths = new LinkedBlockingQueue<String>(300);

    /**
     * Blocks the caller while 300 paths are already waiting. On interrupt the path is dropped, the
     * thread's interrupt flag is restored and a warning is logged.
     */
    public void addPath(String path) {
        try {
            mPaths.put(path);
        } catch (InterruptedException e) {
            // Restoring the flag lets the caller's own code still see the interrupt.
            Thread.currentThread().interrupt();
            LogUtils.wTag(TAG, "Interrupted while adding path: " + path);
        }
    }


    @Override
    public void run() {
        super.run();
        try {
            // Each pass takes one path through takePath, blocking until one is queued. Clearing
            // the flag ends the loop only at this check, so stopThread also interrupts, and a
            // blocked take or sleep then throws into the outer catch.
            while (m_bIsRunning) {
                // 循环读取视频流

                // 读取视频文件
                String path = takePath();
                File savePath = new File(path);
                // A missing input path skips only this item; later queued paths are still handled.
                if (!savePath.exists()) {
                    // 不存在 或不可读 直接取消
                    continue;
                }


                // Makes sure the DCIM app folder exists before any album write. A failed mkdirs is
                // only logged.
                mkdirDCIMApp(); // 创建app目录

                // 获取一个文件名字
                String fileName = savePath.getName();

                // The uppercase extension is normalised so the replace calls below find ".mp4".
                // For example "A.MP4" becomes "A.mp4" and then "A_track1.mp4". A name without
                // ".mp4", such as "clip.mov", is left unchanged by replace, so all three track
                // names equal the input name.
                if (fileName.contains(".MP4")) {
                    fileName = fileName.replace(".MP4", ".mp4");
                }
                String finalFileNameTrack1 = fileName.replace(".mp4", "_track1.mp4");
                String finalFileNameTrack2 = fileName.replace(".mp4", "_track2.mp4");
                String finalFileNameTrack3 = fileName.replace(".mp4", "_track3.mp4");

                File splitDir = getSplitOutputDir(UbiaApplication.context);
                String savePathTrack1= new File(splitDir, finalFileNameTrack1).getAbsolutePath();
                String savePathTrack2= new File(splitDir, finalFileNameTrack2).getAbsolutePath();
                String savePathTrack3= new File(splitDir, finalFileNameTrack3).getAbsolutePath();


                // Returns 0 when the decoder reports failure. A count of 0 skips the deletes, the
                // split and publishing, so only 1 to 3 reach mp4split.
                int validVideoCount = getValidVideoCount(path);  // 获取有几路视频
                LogUtils.dTag(TAG, "开始读取视频  准备数据" +
                        "  isH265 = " + isH265 +
                        " mPath = " + path +
                        " exist = " + (new File(path).exists())
                );


                // ================== 拆分前删除旧文件 + 等待系统释放资源 ==================
                if (validVideoCount >= 1) {
                    // Only the outputs this file will produce are cleared, in both the sandbox and
                    // the album, so new outputs do not meet an older file or entry with the same
                    // name.
                    checkAndDeleteTrackFile(savePathTrack1);  // 删沙盒临时文件
                    deleteOldVideo(UbiaApplication.context, finalFileNameTrack1);  // 删相册旧视频
                }
                if (validVideoCount >= 2) {
                    checkAndDeleteTrackFile(savePathTrack2);
                    deleteOldVideo(UbiaApplication.context, finalFileNameTrack2);
                }
                if (validVideoCount >= 3) {
                    checkAndDeleteTrackFile(savePathTrack3);
                    deleteOldVideo(UbiaApplication.context, finalFileNameTrack3);
                }
                // 等待系统清理资源（关键！）
                Thread.sleep(300);
                // ====================================================================================



                switch (validVideoCount) {
                    // This switch is reached after a fixed 300 ms pause, which ends the thread if
                    // it is interrupted. The cases differ only in how many output paths mp4split
                    // receives; unused slots are passed as null.
                    case 3:
                        UbiaDecoder.mp4split(path, savePathTrack1, savePathTrack2, savePathTrack3);
                        FileUtils.notifySystemToScan(savePathTrack1);
                        FileUtils.notifySystemToScan(savePathTrack2);
                        FileUtils.notifySystemToScan(savePathTrack3);
                        LogUtils.dTag(TAG, "notifySystemToScan() validVideoCount=" + validVideoCount + " savePathTrack1=" + savePathTrack1 + " savePathTrack2=" + savePathTrack2 + " savePathTrack3=" + savePathTrack3);
                        break;
                    case 2:
                        UbiaDecoder.mp4split(path, savePathTrack1, savePathTrack2,null);
                        FileUtils.notifySystemToScan(savePathTrack1);
                        FileUtils.notifySystemToScan(savePathTrack2);
                        LogUtils.dTag(TAG, "notifySystemToScan() validVideoCount=" + validVideoCount + " savePathTrack1=" + savePathTrack1 + " savePathTrack2=" + savePathTrack2 );
                        break;
                    case 1:
                        UbiaDecoder.mp4split(path, savePathTrack1, null, null);
                        FileUtils.notifySystemToScan(savePathTrack1);
                        LogUtils.dTag(TAG, "notifySystemToScan() validVideoCount=" + validVideoCount + " savePathTrack1=" + savePathTrack1);
                        break;
                    default:
                        LogUtils.wTag(TAG, "Invalid video count: " + validVideoCount + ", skipping split");
                        break;
                }
                // A publish failure stops the remaining tracks of this file, but it is caught
                // here, so the loop goes on with the next path. The success log is reached only if
                // every publish returned.
                try {
                    // 拆分完毕后导入到相册  如果拆分出3个流，再保存3遍  3个生成文件
                    if (validVideoCount >= 1) {
                        // The sandbox copy is deleted only after saveVideoToAlbum returns. If that
                        // call throws, the file stays in the split folder until a later file with
                        // the same name clears it.
                        saveVideoToAlbum(UbiaApplication.context, new File(savePathTrack1), finalFileNameTrack1);
                        // 删除app下的拆分文件
                        new File(savePathTrack1).delete();
                    }
                    if (validVideoCount >= 2) {
                        saveVideoToAlbum(UbiaApplication.context, new File(savePathTrack2), finalFileNameTrack2);
                        // 删除app下的拆分文件
                        new File(savePathTrack2).delete();
                    }
                    if (validVideoCount >= 3) {
                        saveVideoToAlbum(UbiaApplication.context, new File(savePathTrack3), finalFileNameTrack3);
                        // 删除app下的拆分文件
                        new File(savePathTrack3).delete();
                    }
                    LogUtils.wTag(TAG, "导入到相册 删除app下的拆分文件OK ");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.wTag(TAG, " 导入到相册 failed " + e.getMessage());
                }

            }
        } catch (InterruptedException e) {
            // An interrupt from stopThread while blocked in take or sleep ends run here.
            LogUtils.eTag(TAG, "InterruptedException end = " + e.getMessage());
        } finally {
            LogUtils.dTag(TAG, "关闭");
        }
    }


    // ============ 确保文件可覆盖的核心方法 ============
    private static void checkAndDeleteTrackFile(String filePath) {
        // A failed delete is silent; only a successful one is logged.
        File file = new File(filePath);
        if (file.exists()) {
            if (file.delete()) {
                LogUtils.dTag(TAG, "Deleted existing file: " + filePath);
            }
        }
    }

    /**
     * Returns the directory even if mkdirs failed, since the result is only logged.
     */
    public static File getSplitOutputDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "split");
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            LogUtils.dTag(TAG, "mkdirs split目录 result=" + result + ", splitDir=" + dir.exists());
        }
        return dir;
    }

    /**
     * Pre-Q album write. Any existing file with that name in the DCIM app folder is deleted and
     * the source is copied in full. A scan is then requested with the video/mp4 type, and the
     * result is a file-scheme Uri.
     */
    private static Uri saveVideoByFileCopy(Context context, File srcFile, String fileName) throws IOException {
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File appVideoDir = new File(dcimDir, "UBoxPro");
        if (!appVideoDir.exists()) appVideoDir.mkdirs();

        File destFile = new File(appVideoDir, fileName);

        if (destFile.exists()) {
            boolean delResult = destFile.delete();
            LogUtils.iTag(TAG, "delete old file=" + fileName + ",delete=" + delResult);
        }

        copyFile(srcFile, destFile);
        MediaScannerConnection.scanFile(context, new String[]{destFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
        return Uri.fromFile(destFile);
    }


    /**
     * Logs the total track count and the dimensions of up to three tracks. Returns
     * trackCountValidVideo only when isSuccess holds, otherwise 0.
     */
    private int getValidVideoCount(String mPath) {
        UbiaDecoder.Mp4TrackInfo mp4TrackInfo = UbiaDecoder.getMp4TrackInfo(mPath);
        LogUtils.dTag("ThreadSplitterMp4Video", "getMp4TrackInfo ret = " + mp4TrackInfo.ret);

        if (mp4TrackInfo.isSuccess()) {
            LogDecoderUtils.dTag(TAG, "openMp4Reader getValidVideoCount() mTrackCountAll = "
                            + mp4TrackInfo.trackCountAll);
            LogDecoderUtils.dTag(TAG, "openMp4Reader getValidVideoCount() mTrackCountValidVideo = "
                            + mp4TrackInfo.trackCountValidVideo);
            LogDecoderUtils.dTag(TAG, "openMp4Reader getValidVideoCount() trackWidth1 = "
                            + mp4TrackInfo.trackWidth1 + " trackHeight1 = "
                            + mp4TrackInfo.trackHeight1);
            LogDecoderUtils.dTag(TAG, "openMp4Reader getValidVideoCount() trackWidth2 = "
                            + mp4TrackInfo.trackWidth2 + " trackHeight2 = "
                            + mp4TrackInfo.trackHeight2);
            LogDecoderUtils.dTag(TAG, "openMp4Reader getValidVideoCount() trackWidth3 = "
                            + mp4TrackInfo.trackWidth3 + " trackHeight3 = "
                            + mp4TrackInfo.trackHeight3);


            return mp4TrackInfo.trackCountValidVideo;
        }
        return 0;
    }


    /**
     * 停止线程
     */
    public void stopThread() {
        LogUtils.dTag(TAG, "stopThread() =============");
        // Clearing the flag alone would leave run blocked in take; the interrupt wakes it.
        m_bIsRunning = false;
        interrupt();
    }


    /**
     * Blocks until a path is queued; run is the consumer.
     */
    public String takePath() throws InterruptedException {
        return mPaths.take();
    }




    /**
     * 删除相册中已存在的同名视频
     */
    private static void deleteOldVideo(Context context, String fileName) {
        // On Q and later, MediaStore rows are matched by display name plus the relative DCIM app
        // path. On older releases they are matched by absolute DATA path, and the file itself is
        // also removed if it still exists.
        ContentResolver resolver = context.getContentResolver();
        int deleteCount = 0;  // 记录删除数量

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String selection = MediaStore.Video.Media.DISPLAY_NAME + "=? AND " +
                        MediaStore.Video.Media.RELATIVE_PATH + "=?";
                String[] selectionArgs = new String[]{
                        fileName,
                        Environment.DIRECTORY_DCIM + "/UBoxPro"
                };

                deleteCount = resolver.delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        selection,
                        selectionArgs
                );
            } else {
                File oldVideo = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "UBoxPro"), fileName);

                String selection = MediaStore.Video.Media.DATA + "=?";
                String[] selectionArgs = new String[]{oldVideo.getAbsolutePath()};

                deleteCount = resolver.delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        selection,
                        selectionArgs
                );

                if (oldVideo.exists()) {
                    if (!oldVideo.delete()) {
                        LogUtils.wTag(TAG, "delete old video file failed path=" + oldVideo.getAbsolutePath());
                    }
                }
            }
            LogUtils.iTag(TAG, "delete old video count=" + deleteCount);
        } catch (RuntimeException e) {
            LogUtils.eTag(TAG, "delete old video failed displayName=" + fileName + ", error=" + e.getMessage());
        }

        // ================== 关键：仅删除成功时，等待系统释放文件锁 ==================
        if (deleteCount > 0) {
            try {
                // 等待 300 毫秒，给系统时间清理文件句柄
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // ============================================================================
    }

    /**
     * Same folder that saveVideoByFileCopy writes into and that deleteOldVideo targets on older
     * releases.
     */
    private static void mkdirDCIMApp() {
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File appVideoDir = new File(dcimDir, "UBoxPro");
        if (!appVideoDir.exists()) {
            boolean result = appVideoDir.mkdirs();
            LogUtils.dTag(TAG, "mkdir DCIM目录 result=" + result + ", appDir=" + appVideoDir.exists());
        }
    }

    /**
     * A null or missing source raises IOException before any album change. Otherwise the method
     * branches on SDK level, and both branches return the new item's Uri.
     */
    public static Uri saveVideoToAlbum(Context context, File srcFile, String displayName) throws IOException {
        if (srcFile == null || !srcFile.exists()) {
            LogUtils.eTag(TAG, "source file not exists");
            throw new IOException("source file not exists");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveVideoByMediaStore(context, srcFile, displayName);
        } else {
            return saveVideoByFileCopy(context, srcFile, displayName);
        }
    }

    /**
     * Clears any same-name album entry first, then inserts a new row with IS_PENDING set to 1.
     * This keeps the entry hidden from other apps until the copy finishes and the flag is reset to
     * 0.
     */
    private static Uri saveVideoByMediaStore(Context context, File srcFile, String displayName) throws IOException {

        deleteOldVideo(context, displayName);  // 此方法内部已等待系统清理


        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/UBoxPro");

        values.put(MediaStore.Video.Media.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            LogUtils.eTag(TAG, "MediaStore insert failed");
        }

        // Streams the sandbox file into the MediaStore entry in 8 KB chunks. Both streams are
        // closed by try-with-resources, even on failure.
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                LogUtils.eTag(TAG,"openOutputStream null");
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            // Removes the half-written entry before the exception is rethrown to
            // saveVideoToAlbum's caller.
            resolver.delete(uri, null, null);
            throw e;
        }

        values.clear();
        // Setting IS_PENDING back to 0 makes the finished video visible in the album.
        values.put(MediaStore.Video.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);

        return uri;
    }


    /**
     * Copies in 8 KB chunks until read returns -1 at end of file. FileOutputStream starts the
     * destination from empty, and both streams close even when a read or write throws.
     */
    private static void copyFile(File srcFile, File destFile) throws IOException {
        try (InputStream is = new FileInputStream(srcFile); OutputStream os = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        }
    }
}
