/*
 * Builds a spinner that attaches itself to the given root as soon as it is constructed and starts
 * as GONE. It stays invisible until its visibility is changed.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A round loading indicator that puts itself, hidden, in the middle of the page view it is given.
 */
public class MyProgressBar extends ProgressBar {

    public MyProgressBar(Context context, View rootView) {
        super(context);
        setIndeterminate(true);
        setVisibility(View.GONE);
        // Only a FrameLayout parent centres it. Any other ViewGroup appends it at wrap-content
        // size in that layout's default place, and a root that is not a ViewGroup, or null, leaves
        // it unattached.
        if (rootView instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            ((ViewGroup) rootView).addView(this, lp);
        } else if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
