/*
 * Queued popup: an id for duplicate checks, a type used as priority with lower values shown first,
 * and the code that shows it.
 */
package cn.sylato.interfaceManager;

/**
 * 单个弹窗任务
 * runnable 传入 Activity + finish 回调
 */

public class PopupTask{
    public PopupRunnable runnable;
    public int type;
    public String id;


    public PopupTask(String id,int type,PopupRunnable runnable) {
        this.id=id;
        this.type=type;
        this.runnable=runnable;
    }
}
