package cn.sylato.bean.json;

/**
 * Request body that renames the account.
 */
public class UpdateUserInfoJsonBean {
    private String display_name;

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
