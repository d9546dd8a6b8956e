/*
 * Request body carrying the group ids whose info is wanted.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetGroupsInfoRequest {
    public List<String> group_ids;
}
