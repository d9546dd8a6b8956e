/*
 * Lets a ScrollView hide the soft keyboard on a single tap. setup wraps the view's touch listener
 * around a GestureDetector. On a tap up, the detector calls the view's performClick, hides the
 * keyboard and clears the Activity's current focus. The listener itself returns false, so the
 * ScrollView and its children still handle each touch as before.
 */
package cn.sylato.login.util;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 可滚动页面键盘交互工具类
 * 功能：点击屏幕空白区域自动收起键盘 + 自动点击ScrollView
 */
public final class ScrollKeyboardHelper {

    // 工具类禁止实例化
    private ScrollKeyboardHelper() {}

    /**
     * 一行代码完成绑定：空白点击收起键盘 + 自动 performClick()
     * @param activity 当前Activity
     * @param scrollView 需要绑定的 ScrollView
     */
    public static void setup(Activity activity, ScrollView scrollView) {
        // 手势检测器：只处理单击事件
        GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // 必须返回true，保证能检测单击
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点击ScrollView时自动执行 performClick()
                scrollView.performClick();

                // 隐藏键盘 + 清除焦点
                KeyboardUtils.hideSoftInput(activity);
                // getCurrentFocus returns null when no view holds focus, so focus is only cleared
                // when there is one.
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
                return true;
            }
        });

        // 绑定触摸事件 → 交给手势检测处理，不拦截下层事件
        scrollView.setOnTouchListener((v, event) -> {
            // Every event, including moves and the final up, goes to the detector so it can tell a
            // tap from a scroll. A drag never reaches onSingleTapUp.
            gestureDetector.onTouchEvent(event);
            // 返回false：不拦截事件，子控件正常接收触摸
            return false;
        });
    }
}
