/*
 * Per-type event counts held as boxed Longs, so a missing type stays null, not 0.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudSummaryTypeCounts {
    public Long human;
    public Long vehicle; // bike+motorcycle+car+bus+truck
    public Long animal; // dog+cat
    public Long other;
}
