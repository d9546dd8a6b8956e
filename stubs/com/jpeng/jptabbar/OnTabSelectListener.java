// Stand-in for OnTabSelectListener of jpeng's JPTabBar library (not served by any registry).
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** A tab was selected. */
    void onTabSelect(int index);

    /** Asked before a tapped tab is selected; returning true keeps the current tab. */
    boolean onInterruptSelect(int index);
}
