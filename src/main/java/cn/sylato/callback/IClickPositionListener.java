/*
 * Callback receiving a list position for a normal click or a help action.
 */
package cn.sylato.callback;

public interface IClickPositionListener {
    void setClickPosition(int position);//点击事件
    void setClickHelp(int position);//帮助
}
