/*
 * Gson data holder for facts about one device cached on the phone. Gson fills the package-private
 * fields by their JSON names, LocalDeviceDataStore sets them directly when merging, and callers
 * only read them through the getters.
 */
package cn.sylato.device.local;

import com.google.gson.annotations.SerializedName;

public final class LocalDeviceData {
    /**
     * Boxed types let null mean "not known yet"; Gson leaves null fields out of the JSON it writes
     * by default, so an unknown value is not stored as false or zero.
     */
    @SerializedName("can_insert_sim_card")
    Boolean canInsertSimCard;
    @SerializedName("dev_func")
    Long devFunc;
    @SerializedName("is_capable_wifi_5g")
    Boolean capableWifi5g;
    @SerializedName("scan_qr_tip")
    String scanQrTip;
    @SerializedName("scan_qrcode_distance_cm")
    Integer scanQrcodeDistanceCm;
    @SerializedName("shape_id")
    Long shapeId;
    @SerializedName("is_no_sound_wave")
    Boolean noSoundWave;
    @SerializedName("is_sim_preinstalled")
    Boolean simPreinstalled;
    @SerializedName("model_num")
    Integer modelNum;
    @SerializedName("model_type")
    Integer modelType;
    @SerializedName("net_type")
    String netType;
    @SerializedName("wifi_mode")
    Integer wifiMode;
    @SerializedName("iccid")
    String iccid;
    /**
     * Trimmed UID chosen by the store's merge rule; it may be longer than the six-character key
     * the record is filed under.
     */
    @SerializedName("uid")
    String uid;

    /**
     * Primitive, so it reads 0 when the stored JSON has no timestamp; the store sets it to
     * wall-clock milliseconds on every write.
     */
    @SerializedName("updated_at")
    long updatedAt;

    public Boolean getCanInsertSimCard() {
        return canInsertSimCard;
    }

    public Boolean getCapableWifi5g() {
        return capableWifi5g;
    }

    public Long getDevFunc() {
        return devFunc;
    }

    public String getIccid() {
        return iccid;
    }

    public Integer getModelNum() {
        return modelNum;
    }

    public Integer getModelType() {
        return modelType;
    }

    public String getNetType() {
        return netType;
    }

    public Boolean getNoSoundWave() {
        return noSoundWave;
    }

    public String getScanQrTip() {
        return scanQrTip;
    }

    public Integer getScanQrcodeDistanceCm() {
        return scanQrcodeDistanceCm;
    }

    public Long getShapeId() {
        return shapeId;
    }

    public Boolean getSimPreinstalled() {
        return simPreinstalled;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public Integer getWifiMode() {
        return wifiMode;
    }
}
