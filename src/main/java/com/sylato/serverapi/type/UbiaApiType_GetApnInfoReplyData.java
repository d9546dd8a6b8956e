/*
 * Reply envelope with a Long code, a message that defaults to an empty string, and a data object
 * holding an optional apn_info string.
 */
package com.sylato.serverapi.type;

import java.util.Optional;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetApnInfoReplyData {

    public Long code = null;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public Optional<String> apn_info = Optional.empty();
    }
}
