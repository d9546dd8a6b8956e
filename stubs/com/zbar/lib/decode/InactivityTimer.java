// Stand-in for InactivityTimer of the zbar scanning library (no artifact). Written from the app's
// calls: closes the scanning screen after five minutes without a scan, to save battery.
package com.zbar.lib.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        this.finisher = activity::finish;
        onActivity();
    }

    /** Restarts the countdown; called on each scan. */
    public void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    /** Stops the countdown for good. */
    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
