/*
 * Wraps one list of ResultImGroupsItem entries. The setter stores the given reference, so null
 * stays null and later list edits show through.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultImGuestInfos {

    private List<ResultImGroupsItem> ubia_groups_info;

    public List<ResultImGroupsItem> getUbia_groups_info() {
        return ubia_groups_info;
    }

    public void setUbia_groups_info(List<ResultImGroupsItem> ubia_groups_info) {
        this.ubia_groups_info = ubia_groups_info;
    }
}
