/*
 * Reports device and app events to the backend. reportGps uses sphericalDistanceKm to measure how
 * far a device's current fix has moved from its stored last fix. Past a threshold that depends on
 * the fix type, it sends a geo update through ServerApiClient on an RxJava IO thread. The other
 * report methods each build a flat string map whose _e key names the event and pass it to
 * NewApiHttpClient.updateLog. Those methods catch and print any Exception, so a failed report does
 * not reach the caller. The only state the methods share is the log tag.
 */
package cn.sylato.player.util;

import android.annotation.SuppressLint;
import android.util.Log;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.DateUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceRequest;
import com.sylato.serverapi.type.UbiaApiType_GeoInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 日志处理
 */
public class ReportUtils {
    private static final String TAG = ReportUtils.class.getSimpleName() + "@" +
            Integer.toHexString(AutoSleepTimerManager.class.hashCode());

    /**
     * 计算两个点的球面距离
     *
     * @param lat_a 纬度1
     * @param lng_a 经度1
     * @param lat_b 纬度2
     * @param lng_b 经度2
     * @return 距离(km)
     */
    public static double sphericalDistanceKm(double lat_a, double lng_a, double lat_b, double lng_b) {
        // Degrees are converted to radians by multiplying by PI/180 before any trigonometry, since
        // Math.sin and Math.cos take radians.
        double radLat1 = lat_a * (Math.PI / 180.0);
        double radLat2 = lat_b * (Math.PI / 180.0);
        double radLngDiff = lng_b * (Math.PI / 180.0) - lng_a * (Math.PI / 180.0);
        // Applies the spherical law of cosines and scales the central angle by an earth radius of
        // 6371.393 km. For example, two equator points one degree of longitude apart give
        // acos(cos(0.017453)) = 0.017453 rad, which is about 111.2 km.
        return Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLngDiff)) * 6371.393;
    }

    /**
     * 上报GPS
     *
     * @param device
     */
    @SuppressLint("")
    public static void reportGps(Device device, String uid) {
        // The call is logged before the null check, so even a null device leaves a log line; a
        // null device then returns before any field is read.
        LogUtils.eTag(TAG, "reportGps ");
        if (device == null) {
            return;
        }
        // Only devices with gnss equal to 1 and a non-zero latitude and longitude are considered;
        // a zero in either coordinate skips the report entirely.
        if (device.deviceInfo.gnss == 1
                && device.deviceInfo.latitude != 0
                && device.deviceInfo.longitude != 0) {
            UbiaApiType_AppUpdateDeviceRequest request = new UbiaApiType_AppUpdateDeviceRequest();
            UbiaApiType_GeoInfo geoInfo = new UbiaApiType_GeoInfo();
            // Distance runs from the stored last position to the current one, so the thresholds
            // below apply to movement since that position.
            double distance = sphericalDistanceKm(device.deviceInfo.latitude, device.deviceInfo.longitude, device.deviceInfo.lastLatitude, device.deviceInfo.lastLongitude);
            LogUtils.eTag(TAG, "reportGps withGps=" + device.deviceInfo.withGps + ", latitude=" + device.deviceInfo.latitude + ",longitude=" + device.deviceInfo.longitude + "," + distance);
            // A withGps of 1 needs more than 0.2 km of movement and is tagged app_gps; a withGps
            // of 2 needs more than 2 km and is tagged app_lbs. A 0.5 km move therefore reports
            // under 1 but not under 2, and any other withGps value leaves source null.
            if (device.deviceInfo.withGps == 1 && distance > (double) 1 / 5) { // 距离大于1/5 km
                geoInfo.source = "app_gps";
            } else if (device.deviceInfo.withGps == 2 && distance > 2) { // 距离大于2 km
                geoInfo.source = "app_lbs";
            }
            // A null source means neither branch matched, so no request is sent.
            if (geoInfo.source != null) {
                // The timestamp is in whole Unix seconds, not milliseconds.
                geoInfo.at = System.currentTimeMillis() / 1000L;
                request.device_uid = uid;
                request.geo_info = geoInfo;
                // The request runs on the IO scheduler and results are delivered on the main
                // thread. Success is ignored and failures are only logged, so the caller never
                // learns the outcome.
                ServerApiClient.getApiService()
                        .callAppUpdateDevice(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponses -> {
                        }, e -> {
                            LogUtils.eTag(TAG, "reportGps onFailure:" + e.getMessage() + e.getCause());
                        });
            }
        }

    }

    /**
     * Sends a live_end event. A null device throws at getUid() in the log call inside the try, so
     * the exception is printed and no event is sent. Null string arguments are still put into the
     * map, since HashMap accepts null values.
     */
    public static void reportLiveEnd(Device device, boolean isFailed, String error_code_e, int begin_utc_i, int duration_sec_i, String net_type_e, String firm_ver, String firm_modelnum, String mver_4g, String mver_wifi, String hw_package) {
        try {
            LogUtils.dTag(TAG, "reportLiveEnd() "
                    + device.getUid() + " isFailed=" + isFailed
                    + " error_code_e=" + error_code_e
                    + " begin_utc_i=" + begin_utc_i
                    + " duration_sec_i=" + duration_sec_i
                    + " net_type_e=" + net_type_e
                    + " firm_ver=" + firm_ver
                    + " firm_modelnum=" + firm_modelnum
                    + " mver_4g=" + mver_4g
                    + " mver_wifi=" + mver_wifi
                    + " hw_package=" + hw_package
            );

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("_e", "live_end");
            hashMap.put("uid", device.getUid());
            // The boolean is sent as the text true or false.
            hashMap.put("is_failed", String.valueOf(isFailed));
            // The error code goes under the key err_scope_e, while reportP4PException uses
            // err_code for the same argument.
            hashMap.put("err_scope_e", error_code_e);
            hashMap.put("begin_utc_i", String.valueOf(begin_utc_i));
            hashMap.put("duration_sec_i", String.valueOf(duration_sec_i));
            hashMap.put("net_type_e", net_type_e);
            hashMap.put("firm_ver", firm_ver);
            hashMap.put("firm_modelnum", firm_modelnum);
            hashMap.put("mver_4g", mver_4g);
            hashMap.put("mver_wifi", mver_wifi);

            hashMap.put("hw_package", hw_package);
            NewApiHttpClient.getInstance().updateLog(hashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the event name, with no uid or device fields.
     */
    public static void reportNeedPushToken() {
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("_e", "android_need_push_token");
            NewApiHttpClient.getInstance().updateLog(hashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as reportLiveEnd under its own android_push_token_retry event, so a
     * retry is not counted as a live end.
     */
    public static void reportPushTokenRetry(Device device, boolean isFailed, String error_code_e, int begin_utc_i, int duration_sec_i, String net_type_e, String firm_ver, String firm_modelnum, String mver_4g, String mver_wifi, String hw_package) {
        // As in reportLiveEnd, a null device fails at getUid() during logging, and the caught
        // exception stops the report.
        try {
            LogUtils.dTag(TAG, "reportPushTokenRetry() "
                    + device.getUid() + " isFailed=" + isFailed
                    + " error_code_e=" + error_code_e
                    + " begin_utc_i=" + begin_utc_i
                    + " duration_sec_i=" + duration_sec_i
                    + " net_type_e=" + net_type_e
                    + " firm_ver=" + firm_ver
                    + " firm_modelnum=" + firm_modelnum
                    + " mver_4g=" + mver_4g
                    + " mver_wifi=" + mver_wifi
                    + " hw_package=" + hw_package
            );

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("_e", "android_push_token_retry");
            hashMap.put("uid", device.getUid());
            hashMap.put("is_failed", String.valueOf(isFailed));
            hashMap.put("err_scope_e", error_code_e);
            hashMap.put("begin_utc_i", String.valueOf(begin_utc_i));
            hashMap.put("duration_sec_i", String.valueOf(duration_sec_i));
            hashMap.put("net_type_e", net_type_e);
            hashMap.put("firm_ver", firm_ver);
            hashMap.put("firm_modelnum", firm_modelnum);
            hashMap.put("mver_4g", mver_4g);
            hashMap.put("mver_wifi", mver_wifi);

            hashMap.put("hw_package", hw_package);
            NewApiHttpClient.getInstance().updateLog(hashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a tfcard_err event with the same device fields as reportLiveEnd, minus the failure
     * flag, start time and duration; error_code_e goes under err_scope_e.
     */
    public static void reportTFCardException(Device device, String error_code_e, String net_type_e, String firm_ver, String firm_modelnum, String mver_4g, String mver_wifi, String hw_package) {
        try {
            LogUtils.dTag(TAG, "reportTFCardException() "
                    + device.getUid()
                    + " error_code_e=" + error_code_e
                    + " net_type_e=" + net_type_e
                    + " firm_ver=" + firm_ver
                    + " firm_modelnum=" + firm_modelnum
                    + " mver_4g=" + mver_4g
                    + " mver_wifi=" + mver_wifi
                    + " hw_package=" + hw_package
            );

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("_e", "tfcard_err");
            hashMap.put("uid", device.getUid());
            hashMap.put("err_scope_e", error_code_e);
            hashMap.put("net_type_e", net_type_e);
            hashMap.put("firm_ver", firm_ver);
            hashMap.put("firm_modelnum", firm_modelnum);
            hashMap.put("mver_4g", mver_4g);
            hashMap.put("mver_wifi", mver_wifi);

            hashMap.put("hw_package", hw_package);
            NewApiHttpClient.getInstance().updateLog(hashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same shape as reportTFCardException, but uses the event dev_p4p_err and puts the
     * error code under err_code.
     */
    public static void reportP4PException(Device device, String error_code_e, String net_type_e, String firm_ver, String firm_modelnum, String mver_4g, String mver_wifi, String hw_package) {
        try {
            LogUtils.dTag(TAG, "reportP4PException() "
                    + device.getUid()
                    + " error_code_e=" + error_code_e
                    + " net_type_e=" + net_type_e
                    + " firm_ver=" + firm_ver
                    + " firm_modelnum=" + firm_modelnum
                    + " mver_4g=" + mver_4g
                    + " mver_wifi=" + mver_wifi
                    + " hw_package=" + hw_package
            );

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("_e", "dev_p4p_err");
            hashMap.put("uid", device.getUid());
            hashMap.put("err_code", error_code_e);
            hashMap.put("net_type_e", net_type_e);
            hashMap.put("firm_ver", firm_ver);
            hashMap.put("firm_modelnum", firm_modelnum);
            hashMap.put("mver_4g", mver_4g);
            hashMap.put("mver_wifi", mver_wifi);

            hashMap.put("hw_package", hw_package);
            NewApiHttpClient.getInstance().updateLog(hashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param reason_type 上报类型
     * @param tip 提示框下一次不在提示标志
     * @param commend 是否立即授权
     * @param CommandTimeout 命令
     * @param CommandSendResult 接口回调结果
     * @param commandOperationResult 是否执行后续接口
     * @param uid 设备标识
     * @param battery 电池bar
     * @param warningTime 间隔时长
     * @param pirFreqTypes 授权及展示次数
     */
    public static void updateLog(String reason_type, String tip, Boolean commend, String CommandTimeout, Integer CommandSendResult,Integer commandOperationResult ,String uid, int battery,long warningTime,String pirFreqTypes ) {
        // Sends a popup_window event. The uid, reason_type and a time string go in as plain
        // fields, and every other argument is packed into one JSON text under extra_info.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("uid", uid);
            hashMap.put("reason_type", reason_type);
            // The format arguments are passed as tip, commend, CommandTimeout, in the same order
            // as their slots. Strings are
            // inserted without escaping, so a quote inside tip or pirFreqTypes produces invalid
            // JSON, and null values appear as the literal text null.
            String ll = String.format("{" +
                    "\"battery\":%s,"+
                    "\"tip\":\"%s\"," +
                    "\"commend\":%s," +
                    "\"CommandTimeout\":\"%s\"," +
                    "\"CommandSendResult\":%s," +
                    "\"commandOperationResult\":%s," +
                    "\"warningTime\":%s," +
                    "\"pir_freq_types\":\"%s\"" +
                    "}", battery,tip, commend, CommandTimeout, CommandSendResult,commandOperationResult,warningTime,pirFreqTypes);
            // The time field is produced by DateUtil from the current time in milliseconds.
            String time = DateUtil.formatToNormalStyle(System.currentTimeMillis());
            hashMap.put("time", time);
            // The JSON text is URL-encoded as UTF-8 before it is stored. With battery 80, the
            // value begins %7B%22battery%22%3A80%2C, because braces, quotes, colons and commas are
            // all percent-encoded.
            hashMap.put("extra_info", URLEncoder.encode(ll, "UTF-8"));
            hashMap.put("_e", "popup_window");
            Log.d("dev..", "logExtra=" + ll);
            NewApiHttpClient.getInstance().updateLog(hashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
