package com.sylato.vr;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysatec.widget.PlayerView;

/**
 * The picture of a floating monitor (live, playback and zone screens): a PlayerView, whose touch
 * texture view the screens reach through getTextureView() to zoom, tap and order the monitors.
 */
public class GLViewFloat2Click extends PlayerView {

    public GLViewFloat2Click(@NonNull Context context) {
        super(context);
    }

    public GLViewFloat2Click(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GLViewFloat2Click(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
