/*
 * Paging counters returned with a device list: page, pages, page_num and total, all nullable
 * Integers.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListReplyCount {

    public Integer page = null;
    public Integer pages = null;
    public Integer page_num = null;
    public Integer total = null;
}
