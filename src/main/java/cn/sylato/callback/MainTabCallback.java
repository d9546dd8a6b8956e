/*
 * One-method callback receiving a source page number and a message string.
 */
package cn.sylato.callback;

public interface MainTabCallback {
    void onTabPageMsg(int fromPage, String msg);
}
