/*
 * Holds four independent strings: the session token, a password field, and the old and new
 * passwords as separate fields. Nothing here compares pwd_old with pwd_new or fills any of them,
 * so callers must set each one they need.
 */
package cn.sylato.bean.json;

/**
 * Request body that changes the account password.
 */
public class AccountPwdJsonBean {
    private String token;
    private String password;
    private String pwd_old;
    private String pwd_new;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwd_old() {
        return pwd_old;
    }

    public void setPwd_old(String pwd_old) {
        this.pwd_old = pwd_old;
    }

    public String getPwd_new() {
        return pwd_new;
    }

    public void setPwd_new(String pwd_new) {
        this.pwd_new = pwd_new;
    }
}
