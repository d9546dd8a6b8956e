/*
 * RelativeLayout that adds no layout behaviour of its own; on each configuration change it only
 * logs whether the screen is now portrait.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class ReconnectFourLayoutView extends RelativeLayout {

    /**
     * Class name plus identity hash in hex, so log lines from separate instances differ.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());


    public ReconnectFourLayoutView(Context context) {
        this(context, null);
    }

    public ReconnectFourLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReconnectFourLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The orientation is taken from ScreenUtils, not read from newConfig.
        boolean isPortrait = ScreenUtils.isPortrait();
        LogUtils.dTag(TAG, "onConfigurationChanged  isPortrait = " + isPortrait);
    }
}
