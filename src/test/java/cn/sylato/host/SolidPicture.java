package cn.sylato.host;

/**
 * The picture the stand-in camera streams and the stand-in renderer shows: one solid colour.
 */
final class SolidPicture {
    static final int WIDTH = 64;
    static final int HEIGHT = 36;
    /** RGBA of the picture (a grey blue). */
    static final int R = 0x40, G = 0x60, B = 0x80;

    private SolidPicture() {
    }

    /** The picture as I420 (Y plane, then U and V at quarter size). */
    static byte[] i420() {
        int ySize = WIDTH * HEIGHT;
        byte[] b = new byte[ySize * 3 / 2];
        int y = (66 * R + 129 * G + 25 * B + 128 >> 8) + 16;
        int u = (-38 * R - 74 * G + 112 * B + 128 >> 8) + 128;
        int v = (112 * R - 94 * G - 18 * B + 128 >> 8) + 128;
        java.util.Arrays.fill(b, 0, ySize, (byte) y);
        java.util.Arrays.fill(b, ySize, ySize + ySize / 4, (byte) u);
        java.util.Arrays.fill(b, ySize + ySize / 4, b.length, (byte) v);
        return b;
    }

    /** The picture as the renderer's capture returns it: width and height (ints), then RGBA. */
    static byte[] rgbaWithSize() {
        byte[] b = new byte[8 + WIDTH * HEIGHT * 4];
        StandInCamera.putInt(b, 0, WIDTH);
        StandInCamera.putInt(b, 4, HEIGHT);
        for (int i = 8; i < b.length; i += 4) {
            b[i] = (byte) R;
            b[i + 1] = (byte) G;
            b[i + 2] = (byte) B;
            b[i + 3] = (byte) 0xff;
        }
        return b;
    }
}
