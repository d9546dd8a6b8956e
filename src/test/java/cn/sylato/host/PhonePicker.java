package cn.sylato.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.UncheckedIOException;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's photo picker and its media store: the user picks a picture of a QR code from the album,
 * and the picker answers the app's ACTION_PICK with the picture's content://media URI, which the media
 * store (this provider, authority "media") answers: its file path (the DATA column) and its bytes.
 */
public final class PhonePicker extends ContentProvider {
    private static final List<File> PICTURES = new ArrayList<>();

    /** Writes a PNG of a QR code of text into dir and gives the picker's answer that picks it. */
    public static Intent pickQrCode(String text, File dir) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        dir.mkdirs();
        File file = new File(dir, "picked-qr-" + (PICTURES.size() + 1) + ".png").getAbsoluteFile();
        ImageIO.write(image, "png", file);
        PICTURES.add(file);
        Robolectric.buildContentProvider(PhonePicker.class).create(MediaStore.AUTHORITY);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(PICTURES.size())).build();
        // Its bytes, as the media store serves them (a ParcelFileDescriptor can't be closed on this JVM).
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return new Intent().setData(uri);
    }

    private static File picture(Uri uri) throws FileNotFoundException {
        int n = Integer.parseInt(uri.getLastPathSegment());
        if (n < 1 || n > PICTURES.size()) throw new FileNotFoundException(uri.toString());
        return PICTURES.get(n - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        try {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture(uri).getPath()});
            return cursor;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
