package com.sylato.vr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The GLView of a floating split monitor (FloatingGlViewSplit); it draws and zooms as a GLView.
 */
public class GLViewFloatSplit extends GLView {

    public GLViewFloatSplit(Context context) {
        super(context);
    }

    public GLViewFloatSplit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
