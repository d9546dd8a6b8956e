/*
 * Lists error codes from eSIM operations as uppercase wire strings. They differ from the lowercase
 * values of the other enums here, so compare them with matching case.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_EsimOperationErrCodeEnum {

    EsimOperationErrCode_InsufficientSpace("INSUFFICIENT_SPACE"),    // 空间不足
    EsimOperationErrCode_ProfileDeleted("PROFILE_DELETED");    // 已删除

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_EsimOperationErrCodeEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
