/*
 * Mutable holder of ten values describing a user, device and app context: a uid prefix, login id,
 * time string, device type and model number, SIM status, app version, bind type, a 4G flag and BLE
 * data. Each field has a plain getter and setter with no validation, and nothing is computed.
 */
package cn.sylato.bean;

public class LogExtraInfo {
    private String uidPrefix;
    private String user_loginID;
    private String time;
    private int deviceType;
    private int modelnum;
    private int simStatus;
    private String app_version;
    private String bindType;
    private boolean is4GDevice;
    private String ble_Data;

    public String getUidPrefix() {
        return uidPrefix;
    }

    public void setUidPrefix(String uidPrefix) {
        this.uidPrefix = uidPrefix;
    }

    public String getUser_loginID() {
        return user_loginID;
    }

    public void setUser_loginID(String user_loginID) {
        this.user_loginID = user_loginID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getModelnum() {
        return modelnum;
    }

    public void setModelnum(int modelnum) {
        this.modelnum = modelnum;
    }

    public int getSimStatus() {
        return simStatus;
    }

    public void setSimStatus(int simStatus) {
        this.simStatus = simStatus;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    /**
     * Under JavaBeans naming, this getter exposes the property as is4GDevice, and
     * getBleData/setBleData expose ble_Data as bleData. Code that maps by accessor name sees those
     * names rather than the field names.
     */
    public boolean isIs4GDevice() {
        return is4GDevice;
    }

    public void setIs4GDevice(boolean is4GDevice) {
        this.is4GDevice = is4GDevice;
    }

    public String getBleData() {
        return ble_Data;
    }

    public void setBleData(String ble_Data) {
        this.ble_Data = ble_Data;
    }
}
