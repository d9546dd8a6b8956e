// Stand-in for SeekParams of warkiz's IndicatorSeekBar library (not served by any registry).
package com.warkiz.widget;

/** What one progress change reports to {@link OnSeekChangeListener#onSeeking}. */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
