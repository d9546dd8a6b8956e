/*
 * Request naming an IM instance and the group ids to count.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetGroupsUserUnreadCountRequest {
    public String im_instance;
    public List<String> group_ids;
}
