/*
 * Keeps one small record per device in the app's private SharedPreferences, stored as Gson JSON
 * and keyed by the first six characters of the UID, upper-cased. There are three save paths: the
 * QR server reply, a Bluetooth Device, and a bare Bluetooth UID/ICCID pair. Each one loads the
 * stored record or a new one, merges only the values it actually has, and writes the record back
 * with a fresh timestamp. Every read-merge-write runs under one static lock, so two saves in this
 * process cannot drop each other's fields. get returns null when the context or UID is unusable,
 * nothing is stored, or the stored JSON cannot be parsed.
 */
package cn.sylato.device.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sylato.bean.DeviceInfo;

import com.cysatec.Device;
import com.google.gson.Gson;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;

import java.util.Locale;

public final class LocalDeviceDataStore {
    private static final String PREFERENCES_NAME = "local_device_fallback_data";
    /**
     * Key width: a UID " ab12cd34 " is trimmed and cut to "AB12CD", so UIDs sharing those six
     * characters share one record.
     */
    private static final int UID_KEY_LENGTH = 6;
    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    private LocalDeviceDataStore() {}

    public static LocalDeviceData get(Context context, String uid) {
        String key = normalizeUidKey(uid);
        if (context == null || key == null) {
            return null;
        }
        synchronized (LOCK) {
            return read(context, key);
        }
    }

    public static void saveQrDevice(
            Context context,
            String fallbackUid,
            UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        if (context == null || data == null) {
            return;
        }
        // Prefer the UID from the QR response over the fallback UID.
        String uid = !TextUtils.isEmpty(data.uid) ? data.uid : fallbackUid;
        // A null key means the chosen UID is shorter than six characters after trimming; in that
        // case nothing is saved.
        String key = normalizeUidKey(uid);
        if (key == null) {
            return;
        }
        synchronized (LOCK) {
            // The UID is merged before the fields so the record also keeps the longest known UID.
            LocalDeviceData local = getOrCreate(context, key);
            preferCompleteUid(local, uid);
            // Each null check keeps the stored value when the reply omits that field, so a partial
            // reply never erases earlier data.
            if (data.model_type != null) {
                local.modelType = data.model_type;
            }
            if (data.can_insert_sim_card != null) {
                local.canInsertSimCard = data.can_insert_sim_card;
            }
            if (data.dev_func != null) {
                local.devFunc = data.dev_func;
            }
            if (data.is_capable_wifi_5g != null) {
                local.capableWifi5g = data.is_capable_wifi_5g;
            }
            if (data.is_no_sound_wave != null) {
                local.noSoundWave = data.is_no_sound_wave;
            }
            if (data.is_sim_preinstalled != null) {
                local.simPreinstalled = data.is_sim_preinstalled;
            }
            if (data.shape_id != null) {
                local.shapeId = data.shape_id;
            }
            if (data.net_type != null) {
                local.netType = data.net_type;
            }
            if (data.scan_qr_tip != null) {
                local.scanQrTip = data.scan_qr_tip;
            }
            if (data.scan_qrcode_distance_cm != null) {
                local.scanQrcodeDistanceCm = data.scan_qrcode_distance_cm;
            }
            write(context, key, local);
        }
    }

    public static void saveBleDevice(Context context, Device device) {
        if (context == null
                || device == null
                || device.deviceInfo == null) {
            return;
        }
        String uid = device.getUid();
        String key = normalizeUidKey(uid);
        if (key == null) {
            return;
        }
        synchronized (LOCK) {
            LocalDeviceData local = getOrCreate(context, key);
            preferCompleteUid(local, uid);
            DeviceInfo deviceInfo = device.deviceInfo;
            if (!TextUtils.isEmpty(deviceInfo.iccid)) {
                local.iccid = deviceInfo.iccid;
            }
            // modelType is replaced on every Bluetooth save, while the other fields here change
            // only when the new value passes its check.
            local.modelType = deviceInfo.deviceType;
            // A negative wifi_mode counts as unknown; 0 is a real value and is stored.
            if (deviceInfo.wifi_mode >= 0) {
                local.wifiMode = deviceInfo.wifi_mode;
            }
            // A modelNum of 0 or below counts as unknown and leaves the stored number in place.
            if (deviceInfo.modelNum > 0) {
                local.modelNum = deviceInfo.modelNum;
            }
            // shape_id arrives as text: "12" becomes 12, while "0", "-3", "abc" or an empty string
            // give null and keep the old value.
            Long shapeId = parsePositiveLong(deviceInfo.shape_id);
            if (shapeId != null) {
                local.shapeId = shapeId;
            }
            write(context, key, local);
        }
    }

    public static void saveBleIdentity(Context context, String uid, String iccid) {
        String key = normalizeUidKey(uid);
        if (context == null || key == null) {
            return;
        }
        synchronized (LOCK) {
            LocalDeviceData local = getOrCreate(context, key);
            preferCompleteUid(local, uid);
            if (!TextUtils.isEmpty(iccid)) {
                local.iccid = iccid;
            }
            write(context, key, local);
        }
    }

    private static LocalDeviceData getOrCreate(Context context, String key) {
        LocalDeviceData existing = read(context, key);
        return existing != null ? existing : new LocalDeviceData();
    }

    private static String normalizeUidKey(String uid) {
        if (uid == null) {
            return null;
        }
        String trimmed = uid.trim();
        if (trimmed.length() < UID_KEY_LENGTH) {
            return null;
        }
        // Locale.US keeps upper-casing independent of the phone's language, which for example maps
        // "i" differently in Turkish.
        return trimmed.substring(0, UID_KEY_LENGTH).toUpperCase(Locale.US);
    }

    private static Long parsePositiveLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            long parsed = Long.parseLong(value);
            return parsed > 0 ? parsed : null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Replaces the stored UID when it is empty, when the candidate is longer than six characters,
     * or when the stored one is six characters or shorter. A stored "AB12CD3456" therefore
     * survives a later candidate "ab12cd", but "AB12CD" is upgraded by "ab12cd3456".
     */
    private static void preferCompleteUid(LocalDeviceData local, String candidateUid) {
        if (TextUtils.isEmpty(candidateUid)) {
            return;
        }
        String candidate = candidateUid.trim();
        if (TextUtils.isEmpty(local.uid)
                || candidate.length() > UID_KEY_LENGTH
                || local.uid.length() <= UID_KEY_LENGTH) {
            local.uid = candidate;
        }
    }

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; the application context means the
        // same preferences are reached from any caller.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static LocalDeviceData read(Context context, String key) {
        String json = preferences(context).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON makes Gson throw a runtime exception, so a corrupt entry reads as
            // absent; getOrCreate then starts from an empty record and the next write replaces it.
            return GSON.fromJson(json, LocalDeviceData.class);
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private static void write(Context context, String key, LocalDeviceData value) {
        value.updatedAt = System.currentTimeMillis();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read under the lock already sees this value.
        preferences(context).edit().putString(key, GSON.toJson(value)).apply();
    }
}
