/*
 * Carries a token and a language as two plain String fields with getters and setters, both null
 * until set.
 */
package cn.sylato.bean.json;

/**
 * Request body of the account verification mail.
 */
public class UserAuthBean {
    private String token;
    private String lang;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
