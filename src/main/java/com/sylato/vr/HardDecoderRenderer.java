/*
 * Frames arrive through update on any thread, which copies them into a buffer guarded by this
 * object and marks them changed. onDrawFrame, on the GL thread, uploads a changed frame's three
 * planes under the same lock and then draws the quad through the scale and translation uniforms.
 * onSurfaceCreated must run before any drawing, because it builds the program, textures and quad,
 * and it runs again whenever the GL context is rebuilt. The zoom methods keep scale within 1..4
 * and can hold translation within ±(scale − 1).
 */
package com.sylato.vr;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the decoded YUV420 planar frames (color format 19) that a GLView is given, as three
 * luminance textures on one quad, zoomed by scale and moved by translation (GL units, the picture
 * spans -1..1). Double tap toggles between the default scale and twice it.
 */
public class HardDecoderRenderer implements GLSurfaceView.Renderer {
    /**
     * Upper bound for scaleByFloat; the doubled scale from changeSurfaceMode stays under it.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Scales each quad corner and then shifts it: with scale 2 and no translation the corners
     * reach ±2, so only the middle half of the picture fills the view.
     */
    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "uniform vec2 uScale;\n"
            + "uniform vec2 uTranslation;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition * uScale + uTranslation, 0.0, 1.0);\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";
    /**
     * Each plane is a luminance texture read from .r; chroma is centred by subtracting 0.5, and Y
     * has no offset, so full-range YUV is expected.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexY;\n"
            + "uniform sampler2D uTexU;\n"
            + "uniform sampler2D uTexV;\n"
            + "void main() {\n"
            + "  float y = texture2D(uTexY, vTexCoord).r;\n"
            + "  float u = texture2D(uTexU, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(uTexV, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}\n";
    /**
     * Interleaved x, y, s, t per vertex in triangle-strip order; t is 1 at y = −1 because image
     * row 0 is the top, while GL's y points up.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    private final float scaleDefalut = 1f;
    private float scale = scaleDefalut;
    private float translationX;
    private float translationY;
    /** Vertical moves are divided by this; a view twice as high as wide moves half as far. */
    private float startMoveScale_Y = 1f;
    private int hardware_pkg;

    /**
     * Latest frame, reused while its size stays the same; guarded by this, written by update and
     * read by onDrawFrame.
     */
    private ByteBuffer frame;
    private int frameWidth;
    private int frameHeight;
    /**
     * Lets onDrawFrame skip re-uploading textures when only the zoom changed.
     */
    private boolean frameChanged;

    /**
     * Belong to the current GL context and are valid only on the GL thread after onSurfaceCreated.
     */
    private int program;
    private final int[] textures = new int[3];
    private FloatBuffer quad;

    /**
     * A YUV420 planar frame needs w*h*3/2 bytes: 1280x720 gives 921600 luma plus 460800 chroma,
     * 1382400 in all.
     */
    public synchronized void update(int width, int height, ByteBuffer yuv, int colorFormat) {
        int size = width * height * 3 / 2;
        if (frame == null || frame.capacity() != size) {
            frame = ByteBuffer.allocateDirect(size);
        }
        // Copies from byte 0 whatever position the caller left.
        yuv.rewind();
        frame.clear();
        // A longer source is capped on a duplicate, so put cannot overflow frame and the caller's
        // limit is left alone.
        frame.put(yuv.limit() > size ? (ByteBuffer) yuv.duplicate().limit(size) : yuv);
        frameWidth = width;
        frameHeight = height;
        frameChanged = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // ES 2 textures that are not power-of-two sized are complete only without mipmap
            // filtering and with CLAMP_TO_EDGE wrapping, which odd video sizes need.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // glVertexAttribPointer needs a direct buffer in native byte order.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        // The new textures are empty, so a frame already held is marked changed to be uploaded
        // again.
        synchronized (this) {
            frameChanged = frame != null;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The quad fills the whole viewport, so the picture is stretched to the view's shape.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (this) {
            if (frame == null) {
                return;
            }
            if (frameChanged) {
                // Rows are tightly packed, and a chroma row can be an odd number of bytes (width
                // 1278 gives 639), so 4-byte alignment would misread them.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                // Planes follow one another: for 1280x720, Y at 0 (921600 bytes), U at 921600 and
                // V at 1152000 (230400 each).
                int ySize = frameWidth * frameHeight;
                int cSize = ySize / 4;
                upload(textures[0], frameWidth, frameHeight, 0, ySize);
                upload(textures[1], frameWidth / 2, frameHeight / 2, ySize, cSize);
                upload(textures[2], frameWidth / 2, frameHeight / 2, ySize + cSize, cSize);
                frameChanged = false;
            }
        }
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        // The stride is 16 bytes (four floats); moving to position 2 starts the texture
        // coordinates at s of the first vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scale, scale);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uTranslation"), translationX, translationY);
        String[] samplers = {"uTexY", "uTexU", "uTexV"};
        // Binds texture i to unit i and points sampler i at that unit.
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * glTexImage2D reads from the buffer's position, so slice starts the data at the plane; clear
     * then restores position 0 and the full limit for the next plane.
     */
    private void upload(int texture, int width, int height, int offset, int length) {
        frame.position(offset).limit(offset + length);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, frame.slice());
        frame.clear();
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public float getScaleDefalut() {
        return scaleDefalut;
    }

    public float getScale() {
        return scale;
    }

    public float gettranslationX() {
        return translationX;
    }

    public float gettranslationY() {
        return translationY;
    }

    public float getstartMoveScale_Y() {
        return startMoveScale_Y;
    }

    public int getHardware_pkg() {
        return hardware_pkg;
    }

    public void setHardware_pkg(int hardware_pkg) {
        this.hardware_pkg = hardware_pkg;
    }

    /** Double tap: zoom in to twice the default, or back to the default and centre. */
    public void changeSurfaceMode() {
        if (scale > scaleDefalut) {
            scale = scaleDefalut;
            translationX = 0;
            translationY = 0;
        } else {
            scale = scaleDefalut * 2;
        }
    }

    /**
     * The factor multiplies the scale, clamped to 1..4, and the zero move then re-clamps
     * translation to the new range: going from 3 to 1.5 with translation 1.8 leaves it at 0.5.
     */
    public void scaleByFloat(float factor) {
        scale = Math.max(scaleDefalut, Math.min(MAX_SCALE, scale * factor));
        moveTranslation(0, 0, true);
    }

    /** Moves the picture; with keepInside it never uncovers the view's edges. */
    public void moveTranslation(float dx, float dy, boolean keepInside) {
        translationX += dx;
        translationY += dy;
        if (keepInside) {
            float limit = scale - 1f;
            translationX = Math.max(-limit, Math.min(limit, translationX));
            translationY = Math.max(-limit, Math.min(limit, translationY));
        }
    }

    /** A drag in view units (screen Y down); the picture follows the finger. */
    public void transByPointF(PointF delta) {
        // Y is negated because screen Y points down and GL Y points up; a delta of (0.4, 0.2)
        // moves by (0.2, −0.1) when startMoveScale_Y is 1.
        moveTranslation(delta.x / 2, -delta.y / 2 / startMoveScale_Y, true);
    }

    /**
     * A drag step on a VR picture, which looks around rather than pans: stepX/stepY are the
     * dominant-axis steps from the touch-down point. A flat picture pans through transByPointF.
     */
    public void touchesMoved(float x, float deltaX, float deltaY, float stepX, float stepY, boolean keepInside) {
        // Only a VR device pans here, so on a flat picture this call changes nothing.
        if (VRConfig.isVRdevice(hardware_pkg)) {
            moveTranslation(stepX, -stepY, keepInside);
        }
    }
}
