/*
 * Listener receiving a view and the motion event of a touch outside it.
 */
package cn.sylato.interfaceManager;

import android.view.MotionEvent;
import android.view.View;

/**
 * 外部触摸事件的监听接口
 * 用于在点击外部区域时执行回调操作。
 */

public interface TouchOutsideListener {

    void onTouchOutside(View view,MotionEvent event);
}
