package cn.sylato.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's photo picker: the user picks a picture of a QR code from the album, and the picker
 * answers the app's ACTION_PICK with the picture's content://media URI, which the album (PhoneAlbum,
 * the media store) answers: its file path (the DATA column) and its bytes.
 */
public final class PhonePicker {
    private static int pictures;

    private PhonePicker() {
    }

    /** Writes a PNG of a QR code of text into dir and gives the picker's answer that picks it. */
    public static Intent pickQrCode(String text, File dir) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        dir.mkdirs();
        File file = new File(dir, "picked-qr-" + (++pictures) + ".png").getAbsoluteFile();
        ImageIO.write(image, "png", file);
        Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);
        Uri uri = PhoneAlbum.add(file);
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
}
