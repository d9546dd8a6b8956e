/*
 * Carries the session token, the other account's name and password, and a do_link flag, each set
 * through its own setter. do_link is a primitive boolean, so a flag that is never set reads false.
 */
package cn.sylato.bean.json;

/**
 * Request body that links (or unlinks) another account of the user.
 */
public class AccountLinkJsonBean {
    private String token;
    private String account;
    private String password;
    private boolean do_link;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean getDo_link() {
        return do_link;
    }

    public void setDo_link(boolean do_link) {
        this.do_link = do_link;
    }
}
