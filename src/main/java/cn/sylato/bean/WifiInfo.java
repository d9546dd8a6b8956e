/*
 * Serializable record of one scanned network with public fields. The no-argument constructor
 * leaves ssid null and rssi, authMode and valid at 0, to be filled in afterwards.
 */
package cn.sylato.bean;

import java.io.Serializable;

public class WifiInfo implements Serializable {

    public WifiInfo(String ssid, int rssi, int authMode, int valid) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.authMode = authMode;
        this.valid = valid;
    }

    public WifiInfo() {

    }

    /**
     * ssid : SSID
     * rssi : 信号强度
     * authMode : 加密类型
     * valid : 是否有效
     */

    public String ssid;
    public int rssi;
    public int authMode;
    public int valid;
}
