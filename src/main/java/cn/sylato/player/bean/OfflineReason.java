/*
 * Carries why a device went offline: a status code, reason text, identifiers, a nickname and an
 * optional video link. The constants name status codes 1, 3 and 4; the status field is not checked
 * against them.
 */
package cn.sylato.player.bean;

public class OfflineReason {

    /**
     * 其他原因
     */
    public static final int STATUS_OTHER = 1;

    /**
     * 用完数据
     */
    public static final int STATUS_CELL_DATA_OUT = 3;

    /**
     * 连接至记录仪
     */
    public static final int STATUS_DASH_CAM_OBD = 4;

    int status;
    String reason;
    String uid;
    String iccid;
    String nickName;

    String videoUrl;

    /**
     * Delegates with a null video link, so getVideoUrl returns null for objects built this way.
     */
    public OfflineReason(int status, String reason, String uid, String iccid, String nickName) {
        this(status, reason, uid, iccid, nickName, null);
    }

    public OfflineReason(int status, String reason, String uid, String iccid,
                         String nickName, String videoUrl) {
        this.status = status;
        this.reason = reason;
        this.uid = uid;
        this.iccid = iccid;
        this.nickName = nickName;
        this.videoUrl = videoUrl;
    }

    public String getIccid() {
        return iccid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
