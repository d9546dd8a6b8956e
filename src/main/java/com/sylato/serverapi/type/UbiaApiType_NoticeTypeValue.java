/*
 * Pairs a type string with its value string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NoticeTypeValue {
    public String value;
    public String type;
}
