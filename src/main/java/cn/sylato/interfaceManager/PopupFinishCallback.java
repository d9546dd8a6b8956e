/*
 * Signal a popup gives the queue when it is done.
 */
package cn.sylato.interfaceManager;

public interface PopupFinishCallback {

    /**
     * 当前弹窗结束的回调
     * 弹窗消失或不在显示时调用
     * 该回调必须调用，否则队列会被卡死
     */
    void onFinish();
}
