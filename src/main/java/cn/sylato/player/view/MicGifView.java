/*
 * Container that animates a mic GIF only while it is visible. It inflates its layout, loads the
 * GIF and hides itself at construction. After that, each visibility change plays or pauses the GIF
 * and shows or hides the inner container, and detaching from the window pauses it too.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.sylato.player.R;

import com.blankj.utilcode.util.LogUtils;
import com.cunoraz.gifview.library.GifView;

public class MicGifView extends RelativeLayout {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private RelativeLayout micGifRl;

    private GifView micGifView;

    public MicGifView(Context context) {
        this(context, null);
    }

    public MicGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mic_gif_view, this);
        initView();
        // Starting GONE keeps the GIF hidden until a caller shows the view.
        setVisibility(GONE);
    }

    private void initView() {
        micGifRl = findViewById(R.id.mic_gif_rl);
        micGifView = findViewById(R.id.mic_GifView);
        micGifView.setGifResource(R.drawable.mic_gif);
    }

    public boolean isShowing() {
        // Checks only this view's own flag, not whether its ancestors are visible.
        return getVisibility() == VISIBLE;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (micGifView != null) {
            LogUtils.dTag(TAG, "MicGifView onDetachedFromWindow micGifView.pause();");
            micGifView.pause();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // This also fires when an ancestor changes visibility; then changedView is that ancestor
        // and visibility is its new value. The null checks guard calls that arrive before initView
        // has assigned the fields.
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.dTag(TAG, "MicGifView visibility:" + visibility);
        if (visibility == VISIBLE) {
            if (micGifRl != null) {
                micGifRl.setVisibility(View.VISIBLE);
            }
            if (micGifView != null) {
                LogUtils.dTag(TAG, "MicGifView onVisibilityChanged micGifView.play();");
                micGifView.play();
            }
        } else {
            if (micGifRl != null) {
                micGifRl.setVisibility(View.GONE);
            }
            if (micGifView != null) {
                LogUtils.dTag(TAG, "MicGifView onVisibilityChanged micGifView.pause();");
                micGifView.pause();
            }
        }
    }
}
