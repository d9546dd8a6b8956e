/*
 * Prepares bitmaps for maps, snapshots and storage. Marker helpers scale icons, draw outlined
 * labels and stack a label under an icon. Snapshot helpers join pictures side by side at a shared
 * height and convert between bitmaps and JPEG bytes. Photo helpers turn a picture upright by its
 * EXIF orientation, cap its size or keep it in the device database. Album helpers write through
 * MediaStore from Android Q on, and straight to DCIM before that; saveImage and saveImageNew hand
 * over to each other depending on the version.
 */
package cn.sylato.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.LogUtils;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers: map marker icons, joining snapshots side by side, saving pictures to the album.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";
    /** Longest side of a photo after compressBitmap. */
    private static final int COMPRESS_MAX_SIDE = 1080;

    // ---------------------------------------------------------------- marker icons

    public static com.amap.api.maps.model.BitmapDescriptor resizeMarkerIcon(Bitmap bitmap, int width, int height) {
        // Scaled with filtering to the given pixel size, then wrapped as a descriptor for the AMap
        // map; resizeMarkerIcon_Google does the same for Google Maps.
        return com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public static com.google.android.gms.maps.model.BitmapDescriptor resizeMarkerIcon_Google(Bitmap bitmap, int width, int height) {
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public static Bitmap resizeMarkerIconBitmap(Context context, int resId, int width, int height) {
        // decodeResource gives null when the resource can't be decoded as a bitmap, and that null
        // goes back to the caller unchanged.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The text as a bitmap, in textColor with an outline of strokeColor so it reads on any map. */
    public static Bitmap createTextBitmap(Context context, String text, int textColor, int strokeColor) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.LEFT);
        // The outline is two dp wide, so at density 2 it is 4 pixels and the text is 24 pixels
        // tall.
        float stroke = 2 * density;
        String label = text == null ? "" : text;
        Rect bounds = new Rect();
        paint.getTextBounds(label, 0, label.length(), bounds);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The text's advance plus one stroke width on each side, so the outline is not clipped; at
        // density 2 that adds 8 pixels to the width and to the height.
        int width = (int) Math.ceil(paint.measureText(label) + stroke * 2);
        int height = (int) Math.ceil(fm.descent - fm.ascent + stroke * 2);
        // createBitmap rejects a zero size, so each side is kept at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float x = stroke;
        // Ascent is negative, so this baseline puts the tops of the glyphs one stroke width below
        // the top edge.
        float y = stroke - fm.ascent;
        // The outline is drawn first and the fill over it, so the fill covers the inner half of
        // the stroke and the text keeps its full shape.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(strokeColor);
        canvas.drawText(label, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(label, x, y, paint);
        return bitmap;
    }

    /** The icon with the text centred below it, margin pixels apart. */
    public static Bitmap combineIconAndText(Bitmap icon, Bitmap text, int margin) {
        // As wide as the wider of the two, and as tall as both stacked with the margin between
        // them.
        int width = Math.max(icon.getWidth(), text.getWidth());
        int height = icon.getHeight() + margin + text.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Each bitmap is centred horizontally; an odd difference in width gives a half-pixel
        // offset.
        canvas.drawBitmap(icon, (width - icon.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(text, (width - text.getWidth()) / 2f, icon.getHeight() + margin, null);
        return result;
    }

    // ---------------------------------------------------------------- snapshots

    /** Two pictures side by side, the second scaled to the height of the first. */
    public static Bitmap joinBitmaps(Bitmap first, Bitmap second) {
        // When one picture is missing the other is returned as is; when both are missing the
        // result is null.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // Only the second picture is scaled, so the result always has the height of the first
        // picture.
        Bitmap right = scaleToHeight(second, first.getHeight());
        Bitmap result = Bitmap.createBitmap(first.getWidth() + right.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The black fill shows through any transparent pixels of either picture.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(right, first.getWidth(), 0, null);
        return result;
    }

    public static Bitmap joinThreeBitmaps(Bitmap first, Bitmap second, Bitmap third) {
        // The inner join already has the first picture's height, so the third picture is scaled to
        // that height as well.
        return joinBitmaps(joinBitmaps(first, second), third);
    }

    private static Bitmap scaleToHeight(Bitmap bitmap, int height) {
        // A picture of zero height is returned as is, which keeps the division below from dividing
        // by zero.
        if (bitmap.getHeight() == height || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // The width keeps the aspect ratio, using integer division: a 640x360 picture scaled to
        // height 720 becomes 1280x720.
        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The snapshot as the device shows it; the devices report no display scale of their own, so the decoded frame is kept. */
    public static Bitmap applyImageScale(Bitmap bitmap, Device device) {
        return bitmap;
    }

    public static Bitmap applyImageScale(Bitmap bitmap, Device device, int streamIndex) {
        return applyImageScale(bitmap, device);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100; JPEG has no alpha channel, so transparent pixels lose their
        // transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap byteToBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    // ---------------------------------------------------------------- photos

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // A missing picture or a zero angle returns the same object with no copy made.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotating by 90 or 270 swaps the width and the height of the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture at filePath (or uri when the file can't be read), turned upright by its EXIF orientation. */
    public static Bitmap readPictureDegree(Context context, String filePath, Uri uri) {
        int degree = 0;
        try {
            // The orientation comes only from the file at filePath. If that read fails, or the tag
            // holds any value other than the three rotations, the degree stays 0.
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            LogUtils.eTag(TAG, "readPictureDegree " + e.getMessage());
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // The uri is used only when the file can't be decoded; the rotation still comes from the
        // file's EXIF data.
        if (bitmap == null && uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                LogUtils.eTag(TAG, "readPictureDegree " + e.getMessage());
            }
        }
        return rotaingImageView(degree, bitmap);
    }

    /** Scaled down so that its longer side is at most 1080 pixels. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // For a 4000x3000 photo the scale is 1080/4000 = 0.27, which gives 1080x810; a 1080x720
        // photo is returned unchanged.
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= COMPRESS_MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) COMPRESS_MAX_SIDE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** Keeps the picture in the app's database under key (where the avatars are read back) and returns it. */
    public static Bitmap savePhoto(Context context, Bitmap bitmap, String key) {
        if (bitmap == null) {
            return null;
        }
        // Stored as the quality-100 JPEG bytes from bitmapToBytes, under the given key.
        new DeviceDB(context).addSnapshot(key, bitmapToBytes(bitmap));
        return bitmap;
    }

    // ---------------------------------------------------------------- album

    /** JPEG into DCIM/appDir/fileName of the album. */
    public static boolean saveImageNew(Context context, String appDir, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // From Android Q on the album row is created through MediaStore under DCIM/appDir. A null
        // insert result means no row exists, and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + appDir);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // The result is false when the stream can't be opened, and otherwise whatever
                // compress reports.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                LogUtils.eTag(TAG, "saveImageNew " + e.getMessage());
                return false;
            }
        }
        // Before Android Q the folder is created under the external storage root, and then
        // saveImage writes the file directly.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + appDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        return saveImage(context, file.getAbsolutePath(), bitmap);
    }

    /**
     * JPEG of the bitmap. Before Android Q path is a full file path; from Q on it is the file name,
     * stored in the album through MediaStore.
     */
    public static boolean saveImage(Context context, String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only the last part of the path is kept as the file name, and it is saved under a
            // fixed DCIM folder through saveImageNew.
            return saveImageNew(context, "UBoxPro", new File(path).getName(), bitmap);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The media scanner is told about the new file so that it shows up in the album.
            syncAlbumVideo(context, path);
            return ok;
        } catch (IOException e) {
            LogUtils.eTag(TAG, "saveImage " + e.getMessage());
            return false;
        }
    }

    public static boolean saveFileByMediaStore(Context context, String fileName, String directory, byte[] data) {
        if (data == null) {
            return false;
        }
        return saveFileByMediaStore(context, fileName, directory, new java.io.ByteArrayInputStream(data));
    }

    /** The stream's bytes into directory/UBoxPro/fileName of the shared storage. */
    public static boolean saveFileByMediaStore(Context context, String fileName, String directory, InputStream in) {
        // Before Android Q nothing is read and the result is false.
        if (in == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        String lower = fileName.toLowerCase();
        // The MIME type is chosen by extension, ignoring case: "clip.MP4" gives video/mp4, and any
        // name other than .mp4 or .png is treated as JPEG.
        String mime = lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".png") ? "image/png" : "image/jpeg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + "/UBoxPro");
        // Videos go into the Video collection and everything else into Images, both under
        // directory/UBoxPro.
        Uri collection = mime.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            // The stream is copied in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtils.eTag(TAG, "saveFileByMediaStore " + e.getMessage());
            return false;
        }
    }

    /** Tells the media scanner about a file written straight to storage so it shows in the album. */
    public static void syncAlbumVideo(Context context, String fileName) {
        // The scan request works for any file, not only videos.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(fileName)));
        context.sendBroadcast(intent);
    }
}
