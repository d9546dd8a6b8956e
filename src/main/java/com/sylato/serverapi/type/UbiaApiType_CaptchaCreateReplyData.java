/*
 * The outer code is the reply status, while Data.code is a String holding the captcha answer
 * beside the Base64 image.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CaptchaCreateReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public String code;    // 图形验证码的答案
        public String img;    // 验证码图片 Base64 的内容
    }
}
