/*
 * Mutable holder of a Wi-Fi name, password, type, zone ID, temporary token and request ID. Each
 * setter returns this so calls chain.
 */
package cn.sylato.device.bean;

public class WifiToken {
    /**
     * wifi名称
     */
    public String ssidStr;

    /**
     * wifi密码
     */
    public String key;

    /**
     * wifi 类型
     */
    public int type;

    /**
     * 网络ID
     */
    public int zoneId;

    public String tempToken;
    public String requestId;

    /**
     * Leaves every field at its default: the strings null and the numbers 0.
     */
    public WifiToken() {

    }

    /**
     * Fills only name, password and type; zoneId stays 0, and tempToken and requestId stay null
     * until they are set.
     */
    public WifiToken(String ssidStr, String key, int type) {
        this.ssidStr = ssidStr;
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSsidStr() {
        return ssidStr;
    }

    public String getTempToken() {
        return tempToken;
    }

    public int getType() {
        return type;
    }

    public int getZoneId() {
        return zoneId;
    }

    /**
     * Returns this, so a token can be built as new WifiToken().setSsidStr(s).setKey(k).setType(t).
     */
    public WifiToken setKey(String key) {
        this.key = key;
        return this;
    }

    public WifiToken setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public WifiToken setSsidStr(String ssidStr) {
        this.ssidStr = ssidStr;
        return this;
    }

    public WifiToken setTempToken(String tempToken) {
        this.tempToken = tempToken;
        return this;
    }

    public WifiToken setType(int type) {
        this.type = type;
        return this;
    }

    public WifiToken setZoneId(int zoneId) {
        this.zoneId = zoneId;
        return this;
    }
}
