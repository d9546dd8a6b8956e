/*
 * Bridges Java to a native renderer that draws into Android Surfaces; all but one native entry
 * point take the target Surface. The static initializer picks one of two native libraries by OS
 * level before any native call runs. captureFrame is the only Java-side logic: it checks and
 * strips the header of nativeCaptureFrame's result and passes the RGBA body to
 * convertRgbaToBitmap.
 */
package com.sylato.render;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.Surface;

import cn.sylato.widget.CommToastUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class UbiaRender {
    private static final String TAG = UbiaRender.class.getSimpleName() + "@" + Integer.toHexString(
            CommToastUtil.class.hashCode());

    static {
        // Runs once at class initialisation, before any native method can be reached; Android 10
        // (API level Q) and later load UbiaRender29, older devices UbiaRender24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            System.loadLibrary("UbiaRender29");
        } else {
            System.loadLibrary("UbiaRender24");
        }
    }

    public static native int nativeInit(int bufWidth, int bufHeight, Surface surface);

    public static native void nativeRegistRenderCBToP4P();

    public static native byte[] nativeCaptureFrame(Surface surface);

    public static native int nativeDestroy(Surface surface);

    public static native int setVert(Surface surface, FloatBuffer geo, FloatBuffer tex, ByteBuffer indices, int vertCount, int texCount, int indice_length);

    public static native int setMvp(Surface surface, float[] mvp);

    public static native int setScale(Surface surface, float scale);

    public static native int setScreen(Surface surface, int front, int index, int x, int y);

    public static native int setVisible(int screen, Surface surface);

    public static native int setSurface(int screen, Surface surface);

    public static Bitmap captureFrame(Surface surface) {
        if (surface == null) {
            return null;
        }
        byte[] rgbaWithSize = nativeCaptureFrame(surface);
        
        if (rgbaWithSize == null || rgbaWithSize.length < 8) {
            return null;
        }

        // Read width and height using little-endian order
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(rgbaWithSize);
        // The header is read little-endian; with ByteBuffer's default big-endian order a width of
        // 640 would decode as a negative number and be rejected.
        buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int width = buffer.getInt(0);
        int height = buffer.getInt(4);
        
        // Validate dimensions
        if (width <= 0 || height <= 0 || width > 10000 || height > 10000) {
            return null;
        }
        
        // Validate data size
        int expectedRgbaLength = width * height * 4;
        // The body must be exactly width*height*4 bytes, and the 10000 cap keeps that product at
        // most 400,000,000, inside int range; a 2x2 frame arrives as 8 + 16 = 24 bytes.
        int actualRgbaLength = rgbaWithSize.length - 8;
        if (actualRgbaLength != expectedRgbaLength) {
            return null;
        }
        
        byte[] rgba = new byte[actualRgbaLength];
        System.arraycopy(rgbaWithSize, 8, rgba, 0, rgba.length);
        
        return convertRgbaToBitmap(rgba, width, height);
    }

    private static Bitmap convertRgbaToBitmap(byte[] rgba, int width, int height) {
        try {
            int[] pixels = new int[width * height];
            for (int i = 0; i < width * height; ++i) {
                // & 0xFF widens each signed byte to 0..255; a red of 200 (byte -56) would
                // otherwise sign-extend and corrupt the upper bits.
                int r = rgba[i * 4] & 0xFF;
                int g = rgba[i * 4 + 1] & 0xFF;
                int b = rgba[i * 4 + 2] & 0xFF;
                int a = rgba[i * 4 + 3] & 0xFF;
                // Repacks RGBA into the ARGB int order that Bitmap.createBitmap expects, alpha in
                // the top byte.
                pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
