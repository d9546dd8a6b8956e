/*
 * Reply envelope whose Data returns two lists: issue types and device light states.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetIssueTypeAndDevLightStateReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public List<UbiaApiType_IssueType> issue_types;
        public List<UbiaApiType_DevLightState> dev_light_states;
    }
}
