/*
 * Register request carrying account, app code, password, lbs code and a numeric account type, each
 * set to null explicitly, plus a captcha string that has no initializer.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RegisterV3Request {
    /**
     * 用户邮箱/手机号
     */
    public String account = null;
    /**
     * 应用code
     */
    public String app = null;
    /**
     * 密码
     */
    public String password = null;
    public String lbs_code = null;
    /**
     * 0unknown 未知,1email 邮箱,2phone 手机号
     */
    public Integer account_type = null;
    public String captcha;
}
