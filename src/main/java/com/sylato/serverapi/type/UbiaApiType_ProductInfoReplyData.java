/*
 * Reply to a product lookup with its function value, group id and ticket id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ProductInfoReplyData {
    public Long function;            //产品功能
    public String group_id;          //产品群组id
    public String ticket_id;
}
