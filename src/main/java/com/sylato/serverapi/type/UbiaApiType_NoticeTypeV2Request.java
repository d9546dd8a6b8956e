/*
 * Sends a single integer notice_type.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NoticeTypeV2Request {
    public Integer notice_type;
}
