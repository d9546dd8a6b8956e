/*
 * Animates a TextView's text as a base string followed by one, two or three dots, changing every
 * 500 ms on the main thread. A single self-reposting Runnable does the animation, and the
 * isRunning flag both stops it and keeps start() from posting it twice. resetLoadingText() can
 * retarget the helper to another TextView and base text, and it starts the animation.
 */
package cn.sylato.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class LoadingTextHelper {

    private TextView textView;
    /**
     * Bound to the main looper, so the text updates run on the UI thread whichever thread calls
     * start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String baseText = "";

    private final String[] dotStates = {".", "..", "..."};
    private int dotIndex = 0;
    private boolean isRunning = false;
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against a run that was already dequeued when stop() cleared the flag.
            if (!isRunning) {
                return;
            }
            String text = baseText + dotStates[dotIndex];
            textView.setText(text);
            // Cycles 0→1→2→0, so the text shows ".", "..", "..." and then starts over.
            dotIndex = (dotIndex + 1) % dotStates.length;
            handler.postDelayed(this, 500);
        }
    };

    public LoadingTextHelper(TextView textView) {
        this.textView = textView;
    }

    public void destroy(){
        stop();
    }

    public void resetLoadingText(TextView textView, String baseText){
        this.textView = textView;
        if (baseText != null && (baseText.endsWith("。") || baseText.endsWith("."))){
            // The $ anchor removes only the final character, so "Loading.." becomes "Loading."
            // before the dots are added. If the animation is already running, start() returns
            // early, and the new text appears on the next tick without restarting the dot cycle.
            this.baseText = baseText.replaceAll("[。.]$", "");
        }else{
            this.baseText = baseText;
        }
        start();
    }

    public void start() {
        // Without this guard a second post would run two update chains at once, doubling the
        // speed.
        if (isRunning) {
            return;
        }
        isRunning = true;
        dotIndex = 0;
        handler.post(updateRunnable);
    }

    public void stop() {
        isRunning = false;
        handler.removeCallbacks(updateRunnable);
    }
}
