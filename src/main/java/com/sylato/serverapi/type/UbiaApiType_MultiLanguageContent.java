/*
 * Holds one text entry in one language, keyed by text_id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MultiLanguageContent {
    public String text_id;
    public String language;
    public String text_content;
}
