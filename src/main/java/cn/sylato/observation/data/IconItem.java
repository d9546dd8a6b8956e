/*
 * Plain mutable holder for one selectable icon: a normal and a selected image resource ID, a label
 * string and a selection flag, reachable both as public fields and through getters and setters.
 */
package cn.sylato.observation.data;

public class IconItem {
    public int resId; // 图标资源ID
    public int selResId; // 选中图标资源ID
    public String label_type; // 标签名称
    public boolean selected; // 是否选中

    /**
     * selected is not set here, so every new item starts unselected until setSelected(true) is
     * called.
     */
    public IconItem(int resId, int selResId, String label_type) {
        this.resId = resId;
        this.selResId = selResId;
        this.label_type = label_type;
    }

    public String getLabel_type() {
        return label_type;
    }

    public void setLabel_type(String label_type) {
        this.label_type = label_type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getSelResId() {
        return selResId;
    }

    public void setSelResId(int selResId) {
        this.selResId = selResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "IconItem{" +
                "resId=" + resId +
                ", selResId=" + selResId +
                ", label_type='" + label_type + '\'' +
                ", selected=" + selected +
                '}';
    }
}
