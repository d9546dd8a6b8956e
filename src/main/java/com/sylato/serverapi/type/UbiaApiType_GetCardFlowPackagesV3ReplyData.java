/*
 * Same package fields as the V2 reply, but nested in a data object under a code and message
 * envelope.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetCardFlowPackagesV3ReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        @Json(name = "id")
        public Long id;

        public String name;

        public String type;

        public String ident;

        public String long_tip;

        public String short_tip;

        public List<UbiaApiType_CardFlowPackageItem> packages;
    }
}
