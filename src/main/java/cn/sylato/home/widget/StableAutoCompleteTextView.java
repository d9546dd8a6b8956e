package cn.sylato.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete field whose list of choices can be opened at any time, also while the field is
 * empty, and is only opened while the field is on screen.
 */
public class StableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public StableAutoCompleteTextView(Context context) {
        super(context);
    }

    public StableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every text, the empty one too, filters the list, so all choices show before typing.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    /**
     * The list is a popup window anchored on this field; it can only open once the field is
     * attached to a window.
     */
    @Override
    public void showDropDown() {
        if (getWindowToken() == null) {
            return;
        }
        super.showDropDown();
    }
}
