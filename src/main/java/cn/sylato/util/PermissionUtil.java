package cn.sylato.util;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import cn.sylato.bean.DeviceInfo;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Permissions: the ones a device owner grants to the accounts the device is shared with (ids as
 * the share permission list numbers them, kept comma-separated in DeviceInfo.permissions), and the
 * phone's own runtime permissions.
 */
public class PermissionUtil {
    public static final String permission_ptz = "1";
    public static final String permission_talk = "2";
    public static final String permission_playback = "3";
    public static final String permission_recvmsg = "5";
    public static final String permission_setting = "7";

    /** The owner has every permission; a shared account has those listed for it. */
    public static boolean hasUbiaPermission(DeviceInfo deviceInfo, String permission) {
        if (deviceInfo == null) {
            return false;
        }
        if (deviceInfo.owner != 0) {
            return true;
        }
        return containsPermission(deviceInfo.permissions, permission);
    }

    /** As hasUbiaPermission, but a device that carries no permission list at all is not limited. */
    public static boolean checkUbiaPermission(DeviceInfo deviceInfo, String permission) {
        if (deviceInfo == null) {
            return false;
        }
        if (deviceInfo.owner != 0 || TextUtils.isEmpty(deviceInfo.permissions)) {
            return true;
        }
        return containsPermission(deviceInfo.permissions, permission);
    }

    public static boolean hasSystemPermission(String permission) {
        // Above API 29 storage is written through MediaStore and the app's own folders, which need
        // no permission (and the system no longer grants this one), as requestPermissionWriteStorage knows.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return true;
        }
        return PermissionUtils.isGranted(permission);
    }

    private static boolean containsPermission(String permissions, String permission) {
        if (TextUtils.isEmpty(permissions)) {
            return false;
        }
        for (String id : permissions.split(",")) {
            if (id.trim().equals(permission)) {
                return true;
            }
        }
        return false;
    }
}
