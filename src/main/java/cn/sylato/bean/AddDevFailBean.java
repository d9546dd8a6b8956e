/*
 * Carries thirteen text fields, each readable through a getter and writable either directly, since
 * every field is public, or through a setter that returns this, so calls can be chained, as in new
 * AddDevFailBean().setUid(u).setErrCode(3). Two setters change their input: setErrCode turns an
 * int into its decimal text, and setErr_desc replaces null with an empty string. toString prints
 * all fields in declaration order.
 */
package cn.sylato.bean;

public class AddDevFailBean {
    /**
     * Writing these public fields directly skips the setters, so err_desc can still hold null and
     * err_code can be set without the int conversion.
     */
    public String uid;
    public String err_code;
    public String err_scope_e;
    public String err_desc;
    public String net_type_e;
    public String temp_token;
    public String firm_ver;
    public String firm_modelnum;
    public String mver_4g;
    public String mver_wifi;
    public String hw_package;
    public String extra_info;
    public String track_id;

    public String getErr_code() {
        return err_code;
    }

    public String getErr_desc() {
        return err_desc;
    }

    public String getErr_scope_e() {
        return err_scope_e;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public String getFirm_modelnum() {
        return firm_modelnum;
    }

    public String getFirm_ver() {
        return firm_ver;
    }

    public String getHw_package() {
        return hw_package;
    }

    public String getMver_4g() {
        return mver_4g;
    }

    public String getMver_wifi() {
        return mver_wifi;
    }

    public String getNet_type_e() {
        return net_type_e;
    }

    public String getTemp_token() {
        return temp_token;
    }

    public String getTrack_id() {
        return track_id;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Writes the same field as setErr_code, so whichever of the two runs last wins; the int
     * becomes decimal text, for example 1003 gives "1003" and -5 gives "-5".
     */
    public AddDevFailBean setErrCode(int err_code) {
        this.err_code = String.valueOf(err_code);
        return this;
    }

    public AddDevFailBean setErr_code(String err_code) {
        this.err_code = err_code;
        return this;
    }

    public AddDevFailBean setErr_desc(String err_desc) {
        // A null description is stored as "", so getErr_desc returns an empty string rather than
        // null once this setter has run; no other setter maps null this way.
        this.err_desc = err_desc == null ? "" : err_desc;
        return this;
    }

    public AddDevFailBean setErr_scope_e(String err_scope_e) {
        this.err_scope_e = err_scope_e;
        return this;
    }

    public AddDevFailBean setExtra_info(String extra_info) {
        this.extra_info = extra_info;
        return this;
    }

    public AddDevFailBean setFirm_modelnum(String firm_modelnum) {
        this.firm_modelnum = firm_modelnum;
        return this;
    }

    public AddDevFailBean setFirm_ver(String firm_ver) {
        this.firm_ver = firm_ver;
        return this;
    }

    public AddDevFailBean setHw_package(String hw_package) {
        this.hw_package = hw_package;
        return this;
    }

    public AddDevFailBean setMver_4g(String mver_4g) {
        this.mver_4g = mver_4g;
        return this;
    }

    public AddDevFailBean setMver_wifi(String mver_wifi) {
        this.mver_wifi = mver_wifi;
        return this;
    }

    public AddDevFailBean setNet_type_e(String net_type_e) {
        this.net_type_e = net_type_e;
        return this;
    }

    public AddDevFailBean setTemp_token(String temp_token) {
        this.temp_token = temp_token;
        return this;
    }

    public AddDevFailBean setTrack_id(String track_id) {
        this.track_id = track_id;
        return this;
    }

    public AddDevFailBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field shows as 'null' and an empty
        // err_desc shows as ''.
        return "AddDevFailBean{" +
                "uid='" + uid + '\'' +
                ", err_code='" + err_code + '\'' +
                ", err_scope_e='" + err_scope_e + '\'' +
                ", err_desc='" + err_desc + '\'' +
                ", net_type_e='" + net_type_e + '\'' +
                ", temp_token='" + temp_token + '\'' +
                ", firm_ver='" + firm_ver + '\'' +
                ", firm_modelnum='" + firm_modelnum + '\'' +
                ", mver_4g='" + mver_4g + '\'' +
                ", mver_wifi='" + mver_wifi + '\'' +
                ", hw_package='" + hw_package + '\'' +
                ", extra_info='" + extra_info + '\'' +
                ", track_id='" + track_id + '\'' +
                '}';
    }
}
