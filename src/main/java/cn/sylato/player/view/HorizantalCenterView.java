/*
 * A FrameLayout that, on every size change, sets its right margin to its own x position on screen.
 * Its right margin then equals its distance from the screen's left edge.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HorizantalCenterView extends FrameLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public HorizantalCenterView(@NonNull Context context) {
        this(context, null);
    }

    public HorizantalCenterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizantalCenterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //右边距设为自身在屏幕上的左侧位置
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The cast requires MarginLayoutParams from the parent. setLayoutParams requests a new
        // layout, which may trigger this method again if the size changes.
        super.onSizeChanged(w, h, oldw, oldh);
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int left = location[0];
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, left, marginLayoutParams.bottomMargin);
        setLayoutParams(marginLayoutParams);
    }
}
