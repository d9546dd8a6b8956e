package com.sylato.serverapi.type;

//type = 1 邮箱登录验证码
//type = 2 邮箱注册验证码
//type = 3 短信登录验证码
//type = 4 短信注册验证码
//mode = 0 验证码内容4位数字
//mode = 1 验证码内容英文字符

public class UbiaApiType_ValidCodeRequest {//获取验证码,忽略请求状态
    public String token;//人机校验 ticket
    public String  mobile;
    /**
     * Must be numeric when type is 2 or 4.
     */
    public String  account;//type是2或者4的情况下，这个字段必须是数字。短信验证码必传字段
    /**
     * 0 gives a 4-digit numeric code and 1 gives letters.
     */
    public Long mode;//指定验证码内容为纯数字 0 或者纯字符
    /**
     * When unset, ubell is assumed.
     */
    public String app;//如果没有指定，一律视为 ubell
    public Long type;//1,2,3,4
    /**
     * When set, the issued code equals this value instead of a random one.
     */
    public String  code;//验证码内容，如果指定了，那么随机码会是这个内容，否则生成
}
