/*
 * A check box whose tap only runs its click listener. performClick skips the base toggle, so the
 * checked state changes only through setChecked.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class QCheckBox extends AppCompatCheckBox {
    public QCheckBox(Context context) {
        super(context);
    }

    public QCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns true only when a click listener is set.
     */
    @Override
    public boolean performClick() {
        return callOnClick();
    }
}
