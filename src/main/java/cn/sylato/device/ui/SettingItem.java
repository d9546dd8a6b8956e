/*
 * Holds one settings row: SettingMainAdapter shows settingName as the title and settingNode as the
 * note, and compares the name with the motion-detection label.
 */
package cn.sylato.device.ui;

public class SettingItem {
    public String settingName;
    public String settingNode;

    public SettingItem(String settingName, String settingNode) {
        this.settingName = settingName;
        this.settingNode = settingNode;
    }

    public String getSettingName() {
        return settingName;
    }

    public String getSettingNode() {
        return settingNode;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public void setSettingNode(String settingNode) {
        this.settingNode = settingNode;
    }
}
