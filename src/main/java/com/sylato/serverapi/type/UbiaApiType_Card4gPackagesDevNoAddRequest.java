/*
 * Request naming a card by ICCID together with a UID string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_Card4gPackagesDevNoAddRequest {
    public String iccid;    // 用户正在使用卡的 ICCID
    public String uid;    // UID
}
