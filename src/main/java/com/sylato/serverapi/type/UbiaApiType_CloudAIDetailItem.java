/*
 * One detail entry for a detected object: its name, an introduction text and a wiki URL.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudAIDetailItem {
    public String introduction;
    public String name;
    public String wiki_url;
}
