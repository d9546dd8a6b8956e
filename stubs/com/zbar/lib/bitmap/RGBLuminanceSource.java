// Stand-in for RGBLuminanceSource of the zbar scanning library (no artifact). Written from the
// app's calls: hands a Bitmap's pixels to the served ZXing as a luminance source.
package com.zbar.lib.bitmap;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class RGBLuminanceSource extends LuminanceSource {

    private final com.google.zxing.RGBLuminanceSource source;

    public RGBLuminanceSource(Bitmap bitmap) {
        this(bitmap.getWidth(), bitmap.getHeight(), pixels(bitmap));
    }

    private RGBLuminanceSource(int width, int height, int[] pixels) {
        super(width, height);
        source = new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }
}
