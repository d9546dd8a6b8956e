/*
 * Flat reply, with no code/msg/data envelope, of a package id, name, type, ident, two tips and
 * package items.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetCardFlowPackagesV2ReplyData {
    public Long id;
    public String name;
    public String type;
    public String ident;
    public String long_tip;
    public String short_tip;
    public List<UbiaApiType_CardFlowPackageItem> packages;
}
