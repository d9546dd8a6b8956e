package cn.sylato.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Filter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowFilter;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowView;

/**
 * The phone's side that Robolectric leaves out: its connected network reaches the internet,
 * Google Play services are installed, and a TextureView gets its surface once it is attached to a
 * window (the phone's render thread makes it; Robolectric draws no hardware layers); a list's
 * filter hands its results to the main thread after the step that asked for them.
 */
public final class ShadowPhone {
    private ShadowPhone() {
    }

    /** The phone's network: a connected network has internet capability, as a phone's Wi-Fi has. */
    @Implements(ConnectivityManager.class)
    public static class ShadowInternetConnectivity extends ShadowConnectivityManager {
        @Implementation
        @Override
        protected NetworkCapabilities getNetworkCapabilities(Network network) {
            NetworkCapabilities caps = super.getNetworkCapabilities(network);
            NetworkInfo info = network == null ? null : getNetworkInfo(network);
            if (caps != null && info != null && info.isConnected()
                    && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            return caps;
        }
    }

    /** Google Play services, present and up to date. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowPlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * A filter's results (a field's suggestions) reach the adapter after the tap or keystroke that
     * asked for them, as the phone's filter thread posts them; Robolectric's publishes them at once,
     * so a row's click found the list already filtered by the text it put in the field.
     */
    @Implements(Filter.class)
    public static class ShadowPostedFilter extends ShadowFilter {
        @Implementation
        @Override
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            String text = constraint == null ? null : constraint.toString();
            new Handler(Looper.getMainLooper()).post(() -> super.filter(text, listener));
        }
    }

    /** A TextureView's surface becomes available to its listener when the view is attached. */
    @Implements(TextureView.class)
    public static class ShadowTextureSurface extends ShadowView {
        @RealObject
        private TextureView view;

        @Implementation
        protected void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
            Reflector.reflector(TextureViewReflector.class, view).setSurfaceTextureListener(listener);
            if (listener == null) return;
            view.post(() -> listener.onSurfaceTextureAvailable(new SurfaceTexture(0),
                    view.getWidth() > 0 ? view.getWidth() : 640, view.getHeight() > 0 ? view.getHeight() : 360));
        }
    }

    /**
     * In native graphics mode (the start command) a Surface made from a TextureView's
     * SurfaceTexture is valid, as the phone's is: Robolectric's native Surface makes none from a
     * SurfaceTexture (its handle stays 0). The player's renderer behind it is ShadowUbiaRender.
     */
    @Implements(Surface.class)
    public static class ShadowTextureSurfaceNative extends ShadowNativeSurface {
        private static final long TEXTURE_SURFACE = 0x7E57;

        @Implementation
        protected static long nativeCreateFromSurfaceTexture(SurfaceTexture texture) {
            return TEXTURE_SURFACE;
        }

        @Implementation
        protected static boolean nativeIsValid(long ptr) {
            return ptr == TEXTURE_SURFACE || ShadowNativeSurface.nativeIsValid(ptr);
        }

        @Implementation
        protected static void nativeRelease(long ptr) {
            if (ptr != TEXTURE_SURFACE) ShadowNativeSurface.nativeRelease(ptr);
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener);
    }
}
