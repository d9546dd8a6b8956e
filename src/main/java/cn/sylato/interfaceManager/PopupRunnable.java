package cn.sylato.interfaceManager;

import android.app.Activity;

/**
 * Shows one popup on the main thread and must eventually call finish. Otherwise the queue never
 * advances.
 */
public interface PopupRunnable {

    /**
     * 弹出窗口，必须在 finish 回调中通知队列继续
     *
     * @param activity 当前绑定的 Activity
     * @param finish   必须调用的回调，通知队列弹下一个
     */
    void run(Activity activity, PopupFinishCallback finish);
}
