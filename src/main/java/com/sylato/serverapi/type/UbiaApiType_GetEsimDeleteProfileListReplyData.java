/*
 * Plain reply payload holding only a list of profile strings, with no code or msg envelope.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetEsimDeleteProfileListReplyData {
    public List<String> profile_list;
}
