/*
 * Request carrying the text ids whose localized contents are wanted.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetMultiLanguageContentsRequest {
    public List<String> text_ids;
}
