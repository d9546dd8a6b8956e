package cn.sylato.host;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the native renderer behind com.sylato.render.UbiaRender (the .so is not rebuilt):
 * a surface set up with nativeInit shows the stand-in camera's solid picture, which a capture
 * returns. Its library load is skipped; other native methods do nothing and return 0.
 */
@Implements(className = "com.sylato.render.UbiaRender")
public class ShadowUbiaRender {
    private static final Set<Surface> surfaces = ConcurrentHashMap.newKeySet();

    @Implementation
    protected static int nativeInit(int bufWidth, int bufHeight, Surface surface) {
        if (surface != null) {
            surfaces.add(surface);
        }
        return 0;
    }

    @Implementation
    protected static int nativeDestroy(Surface surface) {
        if (surface != null) {
            surfaces.remove(surface);
        }
        return 0;
    }

    @Implementation
    protected static byte[] nativeCaptureFrame(Surface surface) {
        return surface != null && surfaces.contains(surface) ? SolidPicture.rgbaWithSize() : null;
    }
}
