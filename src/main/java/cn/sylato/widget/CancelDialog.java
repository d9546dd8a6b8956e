package cn.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog whose cancel button, once handed over with setCancel, closes it.
 */
public class CancelDialog extends Dialog {

    public CancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCancel(View cancelView) {
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> dismiss());
        }
    }
}
