/*
 * Request carrying one optional uid, which a new instance holds as Optional.empty() rather than
 * null.
 */
package com.sylato.serverapi.type;

import java.util.Optional;

// 用于声明接口请求字段。
public class UbiaApiType_GetApnInfoRequest {
    public Optional<String> uid = Optional.empty();
}
