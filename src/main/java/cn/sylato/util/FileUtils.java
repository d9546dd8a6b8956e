/*
 * Static file and path helpers for device media: copying and writing files, reading a file into
 * memory, choosing cache folders, building names for saved recordings and screenshots, and
 * shrinking bitmaps. Each cache-folder getter returns a subfolder of the app's external cache dir,
 * or a shared UBoxPro folder under Downloads when there is no context or no external cache.
 * getFileNameByType and getScreenShotName both pass the device nickname through filterDeviceName,
 * so names contain only letters and digits from it. createFile also syncs a written JPG into the
 * album when its path contains a DCIM folder.
 */
package cn.sylato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Creates missing parent folders, then overwrites destFile with srcFile in 8 KB chunks; a
     * missing source throws FileNotFoundException, and both streams are closed by
     * try-with-resources.
     */
    public static void copyFile(String srcFile, String destFile) throws IOException {
        File file = new File(srcFile);
        File destF = new File(destFile);
        File parent = destF.getParentFile();
        // getParentFile is null when destFile has no folder part, so nothing is created then.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        try (FileInputStream fis = new FileInputStream(file);
             FileOutputStream fos = new FileOutputStream(destF)) {
            byte[] buf = new byte[8192]; // 8KB buffer size
            int i;
            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
            fos.flush();
        }
    }

    /**
     * path and fileName are joined by plain concatenation, so path must end with a separator:
     * "/x/DCIM/" plus "a.jpg" gives "/x/DCIM/a.jpg". Only the first size bytes are written, and
     * size larger than bytes.length makes write throw IndexOutOfBoundsException.
     */
    public static void createFile(Context context,String path, String fileName, byte[] bytes, int size) throws IOException {
        File tempFile = new File(path);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        LogUtils.dTag(TAG, "createFile() path=" + path + " name=" + fileName + " size=" + size);
        try (FileOutputStream os = new FileOutputStream(path + fileName)) {
            os.write(bytes, 0, size);
            os.flush();
        }

        // The suffix test is case-sensitive, so "a.JPG" is not synced, and the path must contain
        // "/DCIM/".
        if (fileName.endsWith("jpg") && path.contains("/DCIM/")) {
            BitmapUtil.syncAlbumVideo(context,fileName);
        }
    }

    /**
     * Keeps only letters and digits, so "My Car-1" becomes "MyCar1"; a null, empty or fully
     * stripped name yields "Device" rather than null.
     */
    @Nullable
    private static String filterDeviceName(String name) {
        if (name == null || name.isEmpty()) {
            return "Device";
        }
        
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                // 检查字符类型
                int type = Character.getType(c);
                if (type == Character.UPPERCASE_LETTER ||     // A-Z
                    type == Character.LOWERCASE_LETTER ||    // a-z
                    type == Character.TITLECASE_LETTER ||    // ǅ
                    type == Character.MODIFIER_LETTER ||     // ʻ
                    type == Character.OTHER_LETTER ||        // 中
                    type == Character.DECIMAL_DIGIT_NUMBER || // 0-9
                    type == Character.LETTER_NUMBER ||       // Ⅰ Ⅵ
                    type == Character.OTHER_NUMBER) {        // ① ²
                    result.append(c);
                }
            }
        }
        
        String filteredName = result.toString();
        return filteredName.isEmpty() ? "Device" : filteredName;
    }

    /**
     * Reads the whole file into memory. Any I/O failure returns null, and the stream is always
     * closed.
     */
    public static byte[] getBytes(String path) {
        File file = new File(path);
        try (FileInputStream fis = new FileInputStream(file)) {
            // Reads in 1000-byte chunks into a growing buffer, so the whole file must fit in
            // memory.
            final int bufferSize = 1000;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(bufferSize);
            byte[] b = new byte[bufferSize];
            int i;
            while ((i = fis.read(b)) != -1) {
                bos.write(b, 0, i);
            }
            fis.close();
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "<external cache>/cloud/" with a trailing slash; the Downloads fallback is the same
     * folder for all five cache getters, so their files share it when external cache is missing.
     */
    public static String getCacheCloudDir(Context context){
        String cacheDir = null;
        File tempDir;
        if (context != null){
            tempDir = context.getExternalCacheDir();
            if (tempDir != null){
                cacheDir = tempDir + "/cloud/";
            }
        }

        if (TextUtils.isEmpty(cacheDir)){
            cacheDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS  + "/UBoxPro/";
        }

        return cacheDir;
    }

    /**
     * Unlike the other getters this returns the cache path without a trailing slash, while the
     * fallback ends with one, so callers see both forms.
     */
    public static String getCacheDir(Context context){
        String cacheDir = null;
        File tempDir;
        if (context != null){
            tempDir = context.getExternalCacheDir();
            if (tempDir != null){
                cacheDir = tempDir.getAbsolutePath();
            }
        }

        if (TextUtils.isEmpty(cacheDir)){
            cacheDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS  + "/UBoxPro/";
        }

        return cacheDir;
    }

    /**
     * Same pattern as getCacheCloudDir, with the subfolder "downloadDCIM/".
     */
    public static String getCacheDownloadDCIMDir(Context context){
        String vrCacheDir = null;
        File tempDir;
        if (context != null){
            tempDir = context.getExternalCacheDir();
            if (tempDir != null){
                vrCacheDir = tempDir + "/downloadDCIM/";
            }
        }

        if (TextUtils.isEmpty(vrCacheDir)){
            vrCacheDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS  + "/UBoxPro/";
        }

        return vrCacheDir;
    }

    /**
     * Same pattern, with the subfolder "tf/".
     */
    public static String getCacheTFDir(Context context){
        String vrCacheDir = null;
        File tempDir;
        if (context != null){
            tempDir = context.getExternalCacheDir();
            if (tempDir != null){
                vrCacheDir = tempDir + "/tf/";
            }
        }

        if (TextUtils.isEmpty(vrCacheDir)){
            vrCacheDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS  + "/UBoxPro/";
        }

        return vrCacheDir;
    }

    /**
     * Same pattern, with the subfolder "tfPlayingDownloading/".
     */
    public static String getCacheTFPlayingDownloadingDir(Context context){
        String vrCacheDir = null;
        File tempDir;
        if (context != null){
            tempDir = context.getExternalCacheDir();
            if (tempDir != null){
                vrCacheDir = tempDir + "/tfPlayingDownloading/";
            }
        }

        if (TextUtils.isEmpty(vrCacheDir)){
            vrCacheDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS  + "/UBoxPro/";
        }

        return vrCacheDir;
    }

    /**
     * get the "_"-separated field at index from file name
     */
    public static String getFileFieldByIndex(String filePath, int index) {
        // Only the last path segment is split and only its last dot starts the extension:
        // "/a.b/X_123_y.mp4" with index 1 gives "123". String.split drops trailing empty fields,
        // so "a_b_.mp4" has two fields, and an out-of-range index returns "" rather than null.
        String filename = new File(filePath).getName();
        int dotIndex = filename.lastIndexOf('.');
        
        // Remove file extension if present
        String cleanFilename = dotIndex != -1 ? filename.substring(0, dotIndex) : filename;
        
        String[] fields = cleanFilename.split("_");
        if (index < 0 || index >= fields.length) {
            LogUtils.eTag(TAG, "invalid index " + index);
            return "";
        }
        
        String field = fields[index];
        LogUtils.dTag(TAG, "field = " + field);
        return field;
    }

    /**
     * Builds "UBoxPro_<prefix>_<deviceName>[MAPGPS]_<secondPart>_<original
     * base>_<nickname>[SuperHD]<extension>". For example prefix "REC", deviceName "T40", gps 1,
     * secondPart "F", original "clip_A_S.mp4" and nickname "My Car" give
     * "UBoxPro_REC_T40MAPGPS_F_clip_A_MyCarSuperHD.mp4".
     */
    public static String getFileNameByType(String prefix, String deviceName, int gps, String secondPart, String originalFileName, String deviceNickName) {
        // 处理 SuperHD 标记
        boolean hasSuperHD = false;
        Pattern superHDPattern = Pattern.compile("[a-zA-Z]_S");
        Matcher matcher = superHDPattern.matcher(originalFileName);
        
        if (matcher.find()) {
            // Every letter followed by "_S" loses the "_S", not only the first one found, so
            // "x_Sun" would also become "xun".
            originalFileName = originalFileName.replaceAll("([a-zA-Z])_S", "$1");
            hasSuperHD = true;
        }
        
        // 构建文件名
        StringBuilder result = new StringBuilder();
        result.append("UBoxPro").append("_");  // 使用固定前缀
        result.append(prefix).append("_");
        
        // 处理设备名和 GPS
        String modifiedDeviceName = (gps == 1) ? (deviceName + "MAPGPS") : deviceName;
        result.append(modifiedDeviceName).append("_");
        result.append(secondPart).append("_");
        
        // 处理设备昵称和 SuperHD 标记
        String modifiedDeviceNickName = filterDeviceName(deviceNickName);
        if (hasSuperHD) {
            modifiedDeviceNickName += "SuperHD";
        }
        
        // 查找扩展名
        int lastDotIndex = originalFileName.lastIndexOf('.');
        if (lastDotIndex != -1) {
            String nameWithoutExt = originalFileName.substring(0, lastDotIndex);
            String extension = originalFileName.substring(lastDotIndex);
            result.append(nameWithoutExt).append("_").append(modifiedDeviceNickName).append(extension);
        } else {
            result.append(originalFileName).append("_").append(modifiedDeviceNickName);
        }
        
        return result.toString();
    }

    /**
     * The model code depends on incar, then deviceType, then vrexttype and split_view, in that
     * order; values that match no branch leave it empty. gnss 1 then appends "MAPGPS".
     */
    public static String getScreenShotName(Device device,String flag){
        String str = "UBoxPro_SHOTSCREEN_";
        String modelStr = "";
        if (device != null && device.deviceInfo != null) {
            if (device.deviceInfo.incar == 1) {
                if (device.deviceInfo.deviceType == 19) {
                    modelStr = modelStr + "XCJLY40";
                } else {
                    modelStr = modelStr + "XCJLY";
                }
            } else {
                if (device.deviceInfo.vrexttype == 12) {
                    modelStr = modelStr + "T323L";
                } else if (device.deviceInfo.vrexttype == 11 || device.deviceInfo.vrexttype == 10) {
                    modelStr = modelStr + "T32SL";
                } else if (device.deviceInfo.vrexttype == 8 || device.deviceInfo.vrexttype == 9) {
                    modelStr = modelStr + "T23SL";
                } else {
                    if (device.deviceInfo.split_view == 1) {
                        modelStr = modelStr + "T40WSLLP";
                    } else {
                        if (device.deviceInfo.vrexttype == 4 || device.deviceInfo.vrexttype == 6 || device.deviceInfo.vrexttype == 7) {
                            modelStr = modelStr + "T40WSL";
                        }
                    }
                }
            }
        }
        if(device!= null && device.deviceInfo != null && device.deviceInfo.gnss == 1){
            modelStr = modelStr + "MAPGPS";
        }
        String deviceNickName = "";
        if(device!= null && device.deviceInfo != null ){
            // With a null device or deviceInfo the nickname stays "" instead of filterDeviceName's
            // "Device".
            deviceNickName = filterDeviceName(device.deviceInfo.nickName);
        }

        // A null device gives "UBoxPro_SHOTSCREEN__<flag>_<time>_000_0__.jpg", with an empty model
        // and nickname.
        str = str + modelStr + "_" + flag + "_" + DeviceUtil.getDateTime() +"_000_0__"+deviceNickName+".jpg";

        return str;
    }

    /**
     * Re-encodes the image as JPEG at quality 100, or at 50 when that exceeds 1 MB (1024 KB). It
     * then decodes again with an integer sample size: for example, w = 4000 and pixelW = 1000
     * gives 4. A square image (w == h) is sampled by its height.
     */
    public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // Integer division means 1,049,599 bytes counts as 1024 KB and stays at quality 100; the
        // lower quality first applies at 1,049,600 bytes.
        if (os.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M, 质量压缩至50
            os.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, os);// 这里压缩50%
        }

        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 只读边不读内容
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds the decode returns no pixels and only fills outWidth and
        // outHeight for the sample-size choice.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);

        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;

        int size = 1;
        // The long side decides which limit applies, and the quotient is truncated: w = 2500 with
        // pixelW = 1000 gives 2, not 2.5.
        if (w > h && w > pixelW) {
            size = (int) (w / pixelW);
        } else if (w <= h && h > pixelH) {
            size = (int) (h / pixelH);
        }
        // Keeps inSampleSize at least 1 when the quotient is zero or negative.
        if (size <= 0) {
            size = 1;
        }
        opts.inSampleSize = size;

        is = new ByteArrayInputStream(os.toByteArray());
        bitmap = BitmapFactory.decodeStream(is, null, opts);
        return bitmap;
    }
}
