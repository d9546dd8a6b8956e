/*
 * Request that filters a user's orders by UID, with an optional status string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OrderListRequest {
    public String status;  //可为空
    public String uid;     //用户UID
}
