/*
 * Describes one extension-feature item. The type, name and icon resource id are fixed by the
 * constructor, while the selected and animation flags start false and change afterwards.
 */
package cn.sylato.bean;

/**
 * @ClassName: SkillItem
 * @Description: 拓展功能item
 */

public class SkillItem {
    private int skillType;
    private String name;
    private int iconResId;

    /**
     * No constructor argument sets these flags, so they change only through setSelected and
     * setAnim.
     */
    private boolean selected, isAnim;

    public SkillItem(int skillType, String name, int iconResId) {
        this.skillType = skillType;
        this.name = name;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public int getSkillType() {
        return skillType;
    }

    public boolean isAnim() {
        return isAnim;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAnim(boolean isAnim) {
        this.isAnim = isAnim;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
