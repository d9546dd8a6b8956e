/*
 * Overrides the window brightness of one activity and keeps that override in step with the
 * activity lifecycle, window focus and the system brightness settings. The constructor registers a
 * ContentObserver on three system settings, a window focus listener and a lifecycle observer. Each
 * of these updates a GateFlags instance and then calls applyBrightness, which writes
 * state.filterValue(initialBrightness) into the window attributes. A change to the system settings
 * sets the paused flag, whether seen by the observer or by comparing a text snapshot on resume and
 * on focus gain. close unregisters everything once, runs directly or on ON_DESTROY, and applies a
 * last value with the locked flag set.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;

public final class QrCodeBrightnessController implements LifecycleEventObserver,
        ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG = "QrCodeBrightness";

    /**
     * These settings are both watched and joined into the snapshot string;
     * "screen_auto_brightness_adj" is given by its raw key.
     */
    private static final String[] SETTINGS = {
            Settings.System.SCREEN_BRIGHTNESS,
            Settings.System.SCREEN_BRIGHTNESS_MODE,
            "screen_auto_brightness_adj"
    };

    private final Activity activity;
    private final LifecycleOwner owner;
    private final View decor;
    private final float initialBrightness;
    private final GateFlags state = new GateFlags();
    /**
     * The main-looper handler makes onChange run on the main thread, the same thread as the
     * lifecycle and focus callbacks.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // 锁定后不再响应系统亮度变化。
            if (state.locked) return;
            // paused is only ever set to true in this class; nothing here clears it.
            state.paused = true;
            applyBrightness();
        }
    };

    /**
     * Baseline for checkSystemSnapshot; null when the settings could not be read.
     */
    private String systemSnapshot;
    /**
     * Set after the first successful registration, so close still unregisters if a later
     * registration fails; one unregister call removes the observer from every URI.
     */
    private boolean observerRegistered;

    public QrCodeBrightnessController(Activity activity, LifecycleOwner owner, float initialBrightness) {
        this.activity = activity;
        this.owner = owner;
        decor = activity.getWindow().getDecorView();
        // Clamped to 0..1, e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0.
        this.initialBrightness = Math.max(0f, Math.min(1f, initialBrightness));
        // Taken before registration so the first resume or focus comparison has a baseline.
        systemSnapshot = readSystemSnapshot();

        ContentResolver resolver = activity.getContentResolver();
        try {
            for (String setting : SETTINGS) {
                resolver.registerContentObserver(Settings.System.getUriFor(setting), false, observer);
                observerRegistered = true;
            }
        } catch (RuntimeException e) {
            LogUtils.wTag(TAG, "Cannot observe system brightness", e);
        }

        // ready is seeded from the current focus because the listener only reports later changes.
        decor.getViewTreeObserver().addOnWindowFocusChangeListener(this);
        state.ready = decor.hasWindowFocus();
        // An androidx lifecycle replays events up to the owner's current state when an observer is
        // added, so a resumed owner reaches onStateChanged with ON_RESUME here.
        owner.getLifecycle().addObserver(this);
        applyBrightness();
    }

    private void applyBrightness() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        float target = state.filterValue(initialBrightness);
        // Attributes are pushed only when the value differs, so repeated calls with unchanged
        // flags do not update the window.
        if (params.screenBrightness != target) {
            params.screenBrightness = target;
            activity.getWindow().setAttributes(params);
        }
    }

    private void checkSystemSnapshot() {
        String currentSnapshot = readSystemSnapshot();
        // 系统亮度设置与上次快照不同，说明系统调整过亮度，暂停覆盖。
        if (systemSnapshot != null
                && currentSnapshot != null
                && !systemSnapshot.equals(currentSnapshot)) {
            state.paused = true;
        }
        systemSnapshot = currentSnapshot;
    }

    private String readSystemSnapshot() {
        try {
            StringBuilder builder = new StringBuilder();
            for (String setting : SETTINGS) {
                // Each value is followed by '|', e.g. "128|1|0.0|"; an unset setting appends
                // "null", which still compares equal on later reads.
                builder.append(Settings.System.getString(activity.getContentResolver(), setting)).append('|');
            }
            return builder.toString();
        } catch (RuntimeException e) {
            LogUtils.wTag(TAG, "Cannot read system brightness", e);
            return null;
        }
    }

    public void close() {
        // locked doubles as the closed flag, so a second close, or ON_DESTROY after a manual
        // close, does nothing.
        if (state.locked) return;
        state.locked = true;
        owner.getLifecycle().removeObserver(this);
        // Removing a listener from a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, hence the check.
        if (decor.getViewTreeObserver().isAlive()) {
            decor.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
        if (observerRegistered) {
            activity.getContentResolver().unregisterContentObserver(observer);
        }
        applyBrightness();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            close();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // Resume rechecks focus and the snapshot, which catches setting changes that did not
            // reach the observer.
            state.active = true;
            state.ready = decor.hasWindowFocus();
            checkSystemSnapshot();
            applyBrightness();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            state.active = false;
            applyBrightness();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus events that arrive after close are ignored, since the listener is not removed when
        // the tree was no longer alive.
        if (state.locked) return;
        state.ready = hasFocus;
        if (hasFocus) checkSystemSnapshot();
        applyBrightness();
    }
}
