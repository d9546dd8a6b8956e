/*
 * Holds a group name and its LocalFileSingle entries. The setter keeps the given list reference
 * itself, so later changes to that list show through getSingleList.
 */
package cn.sylato.player.bean;

import java.util.List;

public class LocalFileGroup {

    private String groupName;

    private List<LocalFileSingle> singleList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<LocalFileSingle> getSingleList() {
        return singleList;
    }

    public void setSingleList(List<LocalFileSingle> fullPathList) {
        this.singleList = fullPathList;
    }

}
