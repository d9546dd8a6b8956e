// Stand-in for OnSeekChangeListener of warkiz's IndicatorSeekBar library (not served by any registry).
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** Called whenever the progress changes, by touch or by code (then {@link SeekParams#fromUser} is false). */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
