/*
 * Single-field wrapper around one ResultImGroupsItem, with a getter and setter and no other logic.
 */
package cn.sylato.bean.result;

public class ResultImUserInfos {

    private ResultImGroupsItem ubia_group_info;

    public ResultImGroupsItem getUbia_group_info() {
        return ubia_group_info;
    }

    public void setUbia_group_info(ResultImGroupsItem ubia_group_info) {
        this.ubia_group_info = ubia_group_info;
    }
}
