// Stand-in for BitmapDecoder of the zbar scanning library (no artifact). Written from the app's
// calls: loads a picked image as a Bitmap small enough to scan for a QR code.
package com.zbar.lib.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {

    /** Longest side, in pixels, of the decoded bitmap. */
    private static final int MAX_SIDE = 1024;

    private BitmapDecoder() {
    }

    /** Returns the image at uri scaled down to at most MAX_SIDE pixels per side, or null if it can't be read. */
    public static Bitmap decodeSampledBitmap(Uri uri, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
