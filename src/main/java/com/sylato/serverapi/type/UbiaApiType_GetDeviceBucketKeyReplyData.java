/*
 * Reply holding only a list of key entries, without a code or message envelope.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceBucketKeyReplyData {
    public List<UbiaApiType_GetDeviceBucketKeyReplyKey> keys;
}
