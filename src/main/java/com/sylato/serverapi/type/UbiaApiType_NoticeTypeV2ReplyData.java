/*
 * Reply type with no fields, so unlike the other replies it has no code or msg.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NoticeTypeV2ReplyData {
}
