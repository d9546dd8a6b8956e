// Stand-in for JPTabBar of jpeng's JPTabBar library (not served by any registry).
// Written from the app's calls: a bottom bar of equal-width tabs built from titles and normal and
// selected icons, kept in step with a ViewPager, with a select listener and dot badges.
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class JPTabBar extends LinearLayout {

    private final List<JPTabItem> items = new ArrayList<>();
    private int[] selectedIcons;
    private int[] normalIcons;
    private String[] titles;
    private int iconSizePx;
    private int tabMarginPx;
    private int textSizeSp = 12;
    private int normalColor = Color.GRAY;
    private int selectedColor = 0xFF4A90E2;
    private int selectPosition;
    private ViewPager container;
    private OnTabSelectListener tabListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    /**
     * In this stub the XML attributes only reach the LinearLayout superclass, and the bar reads
     * none of its own. The library's JPTabBar takes tab colours, icon size and similar styling
     * from layout attributes. Here those values come only from the setters, and the colour
     * defaults are fixed in the fields.
     */
    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public JPTabBar setSelectedIcons(int... icons) {
        selectedIcons = icons;
        return this;
    }

    public JPTabBar setNormalIcons(int... icons) {
        normalIcons = icons;
        return this;
    }

    public JPTabBar setTitles(String... titles) {
        this.titles = titles;
        return this;
    }

    /** Builds one tab per title from the icons and titles given before. */
    public void generate() {
        removeAllViews();
        items.clear();
        int count = titles != null ? titles.length : normalIcons != null ? normalIcons.length : 0;
        for (int i = 0; i < count; i++) {
            String title = titles != null && i < titles.length ? titles[i] : "";
            int normal = normalIcons != null && i < normalIcons.length ? normalIcons[i] : 0;
            int selected = selectedIcons != null && i < selectedIcons.length ? selectedIcons[i] : normal;
            JPTabItem item = new JPTabItem(getContext(), title, normal, selected);
            final int index = i;
            item.setOnClickListener(v -> onTabClick(index));
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(item, lp);
            items.add(item);
        }
        applyStyle();
    }

    /** Icon size in dp. */
    public void setIconSize(int dp) {
        iconSizePx = Math.round(dp * getResources().getDisplayMetrics().density);
        applyStyle();
    }

    /** Gap between icon and title in dp. */
    public void setTabMargin(int dp) {
        tabMarginPx = Math.round(dp * getResources().getDisplayMetrics().density);
        applyStyle();
    }

    /** Title size in sp. */
    public void setTabTextSize(int sp) {
        textSizeSp = sp;
        applyStyle();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        applyStyle();
    }

    public void setTabListener(OnTabSelectListener listener) {
        tabListener = listener;
    }

    /** Ties the bar to a pager: a tapped tab shows its page, a shown page selects its tab. */
    public void setContainer(ViewPager pager) {
        container = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public JPTabItem getTabAtPosition(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void showCircleBadge(int position) {
        JPTabItem item = getTabAtPosition(position);
        if (item != null) {
            item.showCircleBadge(true);
        }
    }

    public void hideBadge(int position) {
        JPTabItem item = getTabAtPosition(position);
        if (item != null) {
            item.showCircleBadge(false);
        }
    }

    private void onTabClick(int index) {
        if (tabListener != null && tabListener.onInterruptSelect(index)) {
            return;
        }
        if (container != null) {
            container.setCurrentItem(index, false);
        }
        select(index);
    }

    private void select(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        boolean changed = index != selectPosition;
        selectPosition = index;
        applyStyle();
        if (changed && tabListener != null) {
            tabListener.onTabSelect(index);
        }
    }

    private void applyStyle() {
        for (int i = 0; i < items.size(); i++) {
            JPTabItem item = items.get(i);
            if (iconSizePx > 0) {
                item.setIconSize(iconSizePx);
            }
            item.setTitleMargin(tabMarginPx);
            item.setTextSize(textSizeSp);
            item.setSelect(i == selectPosition, normalColor, selectedColor);
        }
    }
}
