package com.sylato.serverapi.type;

/**
 * Dynamic config without the envelope, embedded in the login reply.
 */
public class UbiaApiType_GetUserDynConfigReplyPlainData {
    public Boolean qtrk_on; // 超级智能追踪开关: true(启用)、false(关闭)
    public Boolean is_support_google_play; // 是否支持Google Play支付: true(支持)、false(不支持)
}
