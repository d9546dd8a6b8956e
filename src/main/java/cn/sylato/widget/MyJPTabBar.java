/*
 * Adds a small coupon image to a tab of the tab bar and removes it again. The image is found later
 * by its "coupon_badge" tag, so a tab gets at most one badge and hiding removes only that view.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.JPTabItem;

public class MyJPTabBar extends JPTabBar {

    private static final String TAG_COUPON_BADGE = "coupon_badge";

    public MyJPTabBar(Context context) {
        super(context);
    }

    public MyJPTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing when getTabAtPosition returns null or the tab has no badge.
     */
    public void hideCouponBadge(int position) {
        JPTabItem tabAtPosition = getTabAtPosition(position);
        if (tabAtPosition == null) {
            return;
        }
        View badgeView = tabAtPosition.findViewWithTag(TAG_COUPON_BADGE);
        if (badgeView != null) {
            tabAtPosition.removeView(badgeView);
        }
    }

    public void showCouponBadge(int position) {
        JPTabItem tabAtPosition = getTabAtPosition(position);
        if (tabAtPosition == null) {
            return;
        }
        if (tabAtPosition.findViewWithTag(TAG_COUPON_BADGE) != null) {
            return;
        }
        View iconView = tabAtPosition.getIconView();
        if (iconView == null) {
            return;
        }
        // RelativeLayout rules need a real id to anchor to, so an icon without one gets a
        // generated id. The badge is then aligned to that icon's top and end edges.
        if (iconView.getId() == View.NO_ID) {
            int viewId = View.generateViewId();
            iconView.setId(viewId);
        }
        ImageView couponBadge = new ImageView(getContext());
        couponBadge.setTag(TAG_COUPON_BADGE);
        couponBadge.setImageResource(R.drawable.main_tab_coupon);
        couponBadge.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int imageSize = getContext().getResources().getDimensionPixelSize(R.dimen.dp_40);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
        lp.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        lp.addRule(RelativeLayout.ALIGN_END, iconView.getId());
        // The top margin comes from _dp_12 and the end margin from _dp_15, which shift the badge
        // from the icon's top-end corner.
        lp.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen._dp_12),
                getContext().getResources().getDimensionPixelSize(R.dimen._dp_15), 0);
        tabAtPosition.addView(couponBadge, lp);
    }


}
