// Stand-in for JPTabItem of jpeng's JPTabBar library (not served by any registry).
// One tab of a JPTabBar: an icon above a title, with an optional red dot badge.
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JPTabItem extends RelativeLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final View badgeView;
    private final int normalIcon;
    private final int selectedIcon;

    JPTabItem(Context context, String title, int normalIcon, int selectedIcon) {
        super(context);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        float density = getResources().getDisplayMetrics().density;

        iconView = new ImageView(context);
        iconView.setId(View.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams iconParams = new LayoutParams((int) (24 * density), (int) (24 * density));
        iconParams.addRule(CENTER_HORIZONTAL);
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(BELOW, iconView.getId());
        titleParams.addRule(CENTER_HORIZONTAL);
        addView(titleView, titleParams);

        badgeView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badgeView.setBackground(dot);
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams((int) (8 * density), (int) (8 * density));
        badgeParams.addRule(ALIGN_TOP, iconView.getId());
        badgeParams.addRule(ALIGN_END, iconView.getId());
        addView(badgeView, badgeParams);
    }

    public View getIconView() {
        return iconView;
    }

    void setIconSize(int px) {
        LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
        lp.width = px;
        lp.height = px;
        iconView.setLayoutParams(lp);
    }

    void setTitleMargin(int px) {
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.topMargin = px;
        titleView.setLayoutParams(lp);
    }

    void setTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    void setSelect(boolean selected, int normalColor, int selectedColor) {
        int icon = selected ? selectedIcon : normalIcon;
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        titleView.setTextColor(selected ? selectedColor : normalColor);
        setSelected(selected);
    }

    void showCircleBadge(boolean show) {
        badgeView.setVisibility(show ? VISIBLE : GONE);
    }
}
