/*
 * Shows a centred tip made of an icon and a line of text, where setText picks either a
 * continuously spinning icon or a static one. The rotating and static image views share the slot,
 * with one visible at a time. The spin is cleared when switching to the static icon and when the
 * view is detached from the window.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.player.R;

public class CenterTipView extends RelativeLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public ImageView rotateIv;
    public ImageView iv;
    public TextView tv;

    public CenterTipView(Context context) {
        this(context, null);
    }

    public CenterTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_center_tip, this);
        initView();
    }

    private void initView() {
        rotateIv = (ImageView) findViewById(R.id.ivRotate);
        iv = (ImageView) findViewById(R.id.iv);
        tv = (TextView) findViewById(R.id.tv);
    }

    private void startRotationAnimation(ImageView ivRotate) {
        ivRotate.clearAnimation();
        // Spins from 0 to 360 degrees around the image's own centre, one turn per 2000 ms,
        // repeating forever at constant speed. Clearing first drops any earlier animation on the
        // view.
        Animation rotationAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotationAnimation.setDuration(2000);
        rotationAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        ivRotate.startAnimation(rotationAnimation);
    }


    @Override
    public void onDetachedFromWindow() {
        // Stops the infinite rotation started by setText before the view leaves the window.
        rotateIv.clearAnimation();
        super.onDetachedFromWindow();
    }


    /**
     * gifRes is the icon, nou picks spinning (true) or static (false), and resId is a string
     * resource for the text.
     */
    public void setText(int gifRes, boolean nou, int resId) {
        if (nou) {
            rotateIv.setImageResource(gifRes);
            rotateIv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            startRotationAnimation(rotateIv);
        } else {
            rotateIv.clearAnimation();
            // The static icon is set as the background, while the spinning one is set with
            // setImageResource.
            iv.setBackgroundResource(gifRes);
            rotateIv.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
        }

        tv.setText(resId);
    }
}
