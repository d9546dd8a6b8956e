/*
 * Plain holder for a device's router status, with string fields named after the JSON keys in the
 * sample. The fields are public and also have getters and setters.
 */
package cn.sylato.bean;

public class ZjBelongRouterInfo {
    /**
     * "card_pkg_expire_status": "50_remain",
     * "card_pkg_flow_status": "50_remain",
     * "net_type": "5g"
     */

    public String card_pkg_expire_status;
    public String card_pkg_flow_status;
    /**
     * This key is not part of the sample above, and the field stays null unless it is set.
     */
    public String device_uid;
    public String net_type;

    public String getCard_pkg_expire_status() {
        return card_pkg_expire_status;
    }

    public String getCard_pkg_flow_status() {
        return card_pkg_flow_status;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setCard_pkg_expire_status(String card_pkg_expire_status) {
        this.card_pkg_expire_status = card_pkg_expire_status;
    }

    public void setCard_pkg_flow_status(String card_pkg_flow_status) {
        this.card_pkg_flow_status = card_pkg_flow_status;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    /**
     * Lists all four fields with each string quoted, so a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "ZjBelongRouterInfo{" +
                "card_pkg_expire_status='" + card_pkg_expire_status + '\'' +
                ", card_pkg_flow_status='" + card_pkg_flow_status + '\'' +
                ", device_uid='" + device_uid + '\'' +
                ", net_type='" + net_type + '\'' +
                '}';
    }
}
