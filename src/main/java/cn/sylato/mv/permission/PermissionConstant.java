package cn.sylato.mv.permission;

/**
 * Request codes of the permission requests, one per permission group.
 */
public class PermissionConstant {
    public static final int CODE_FOR_RECORD_AUDIO_PERMISSION = 101;
    public static final int CODE_FOR_WRITE_PERMISSION = 102;
    public static final int CODE_FOR_CAMREA_PERMISSION = 103;
    public static final int CODE_FOR_LOCATION_PERMISSION = 104;
    /**
     * The location group: fine, coarse and extra location commands together.
     */
    public static final int CODE_FOR_LOCATION_PERMISSION_ALL = 105;
    public static final int CODE_FOR_BLUETOOTH_PERMISSION = 106;
    public static final int CODE_FOR_WIFI_PERMISSION = 107;
}
