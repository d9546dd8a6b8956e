package cn.sylato.interfaceManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches the screen outside the text field being edited.
 */
public class TouchOutsideManager {

    /**
     * A touch that starts on the root outside the focused text field is passed to the listener
     * with that field.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupTouchOutsideListener(Activity activity, View rootView, TouchOutsideListener listener) {
        if (rootView == null || listener == null) {
            return;
        }
        rootView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View focused = activity.getCurrentFocus();
                if (focused instanceof EditText && !isTouchInside(focused, event)) {
                    listener.onTouchOutside(focused, event);
                }
            }
            return false;
        });
    }

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    private static boolean isTouchInside(View view, MotionEvent event) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
