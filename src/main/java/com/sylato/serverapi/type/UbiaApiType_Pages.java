/*
 * Paging metadata for a list reply: the current page, items per page, the total page count and the
 * total item count.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_Pages {
    public Long page;                  //当前页
    public Long page_num;              //每页item数量
    public Long pages;                 //总页数
    public Long total;                 //总数量
}
