/*
 * RelativeLayout that, on each configuration change, sets its own bottom margin to the dp_146
 * dimension in portrait and to 0 in landscape.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class ReconnectLayoutView extends RelativeLayout {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());


    public ReconnectLayoutView(Context context) {
        this(context, null);
    }

    public ReconnectLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReconnectLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isPortrait = ScreenUtils.isPortrait();
        LogUtils.dTag(TAG, "onConfigurationChanged  isPortrait = " + isPortrait);

        // The cast to RelativeLayout.LayoutParams assumes a RelativeLayout parent. The margin is
        // written into the existing params object, not into a copy.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (isPortrait) {
            layoutParams.bottomMargin = ResourceUtil.getDimen(R.dimen.dp_146);
        } else {
            layoutParams.bottomMargin = 0;
        }

    }
}
