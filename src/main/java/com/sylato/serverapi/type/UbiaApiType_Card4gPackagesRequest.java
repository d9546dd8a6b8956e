/*
 * Request naming only the ICCID of the card in use.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_Card4gPackagesRequest {
    public String iccid;    // 用户正在使用卡的ICCID
}
