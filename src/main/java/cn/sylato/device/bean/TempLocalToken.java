/*
 * Mutable holder of a device type, space and zone IDs, an alias, a temporary token and a request
 * ID. Each setter returns this so calls chain, as in new TempLocalToken().setType(1).setZoneId(2).
 */
package cn.sylato.device.bean;

public class TempLocalToken {
    /**
     * 设备类型
     */
    public int type;

    /**
     * 空间ID
     */
    public Long familyId;

    /**
     * 网络空间ID
     */
    public int zoneId;

    public String tempToken;
    /**
     * 别名
     */
    public String name;
    public String requestId;

    public TempLocalToken(){

    }

    public String getRequestId() {
        return requestId;
    }
    /**
     * familyId is a boxed Long, so this returns null until setFamilyId runs, while the int fields
     * start at 0.
     */
    public Long getFamilyId() {
        return familyId;
    }

    public String getName() {
        return name;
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
     * Returns this so the call can be chained with the other setters.
     */
    public TempLocalToken setFamilyId(Long familyId) {
        this.familyId = familyId;
        return this;
    }

    public TempLocalToken setName(String name) {
        this.name = name;
        return this;
    }

    public TempLocalToken setTempToken(String tempToken) {
        this.tempToken = tempToken;
        return this;
    }

    public TempLocalToken setType(int type) {
        this.type = type;
        return this;
    }

    public TempLocalToken setZoneId(int zoneId) {
        this.zoneId = zoneId;
        return this;
    }
    public TempLocalToken setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
