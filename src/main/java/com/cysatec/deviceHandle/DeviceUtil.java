/*
 * Classifies devices by numeric type codes and capability flags, and decodes capability bitmasks
 * into fields of DeviceInfo. getFunction, getExFunction1, getExFunction2 and getFunctionBle2
 * spread an int bitmask into the function, ex_function_1 or ex_function_2 arrays, then copy single
 * bits into named fields. Most is and Support predicates either read those fields or compare
 * deviceType, vrexttype or ptztype against fixed lists. The decoders must run before the
 * predicates that read what they fill, such as isHunter, isSupportPtz, isSupportWatch,
 * isSupportCalibration, isTimeline and getDeviceNameFlag. Helpers also format firmware version
 * ints, map signal readings to levels and look up a mobile country code from a bundled JSON asset.
 */
package com.cysatec.deviceHandle;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {

    /**
     * Log tag for every LogUtils.dTag call in this class: the simple class name and the hex of the
     * class object's hashCode, joined by '@'.
     */
    private static final String TAGS = DeviceUtil.class.getSimpleName() + "@" + Integer.toHexString(DeviceUtil.class.hashCode());

    public static int audio_sample_size = 480;

    public static int pet_ele_fence_radius_outside = 20;

    /**
     * Because this constant is false, isDeviceSupportUboxPro reduces to deviceType == 1; setting
     * it true would report support for every type.
     */
    public static final boolean setAllDeviceSupportUboxPro = false;

    /**
     * Return codes of getDeviceNameFlag, one per branch of its if-chain, with 0 as the result for
     * unmatched or null devices.
     */
    public static int DEVICE_NAME_FLAG_NM = 0;
    public static int DEVICE_NAME_FLAG_HUTER = 1;
    public static int DEVICE_NAME_FLAG_INCAR = 2;
    public static int DEVICE_NAME_FLAG_ZX = 3;
    public static int DEVICE_NAME_FLAG_RELAY = 4;
    public static int DEVICE_NAME_FLAG_RELAY_CAMERA = 5;

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Device types that is4GDevice(int) treats as 4G; is4GDevice(DeviceInfo) consults it only when
     * the device has no iccid. 101 here is also a relay router type in isRelayRouter.
     */
    private static final Set<Integer> FOUR_G_DEVICES = new HashSet<>(Arrays.asList(1, 2, 10, 6, 8, 5,
            11, 14, 12, 16, 17, 18, 21, 65, 69, 25, 23, 19, 27, 28, 29,
            30, 31, 32, 36, 37, 39, 41, 44, 46, 47, 49, 51, 53, 55, 57,
            58, 59, 60, 61, 63, 64, 101, 71));

    /**
     * 29 is also in the lists of is2EyeHunter, isHunter and the hunter branch of
     * getDeviceNameFlag, so this type passes all three.
     */
    public static int getT322EyeHunter() {
        return 29;
    }

    /**
     * Accepts types 1 to 4, 6 and 12 to 14; isT31L (4 and 6) and isT31LNew (13 and 14) test
     * subsets of this set.
     */
    public static boolean isT31Device(int deviceType) {
        switch (deviceType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 12:
            case 13:
            case 14:
                return true;
        }

        return false;
    }

    public static boolean isT31L(DeviceInfo deviceInfo) {
        int deviceType = deviceInfo.deviceType;
        return deviceType == 6 || deviceType == 4;
    }

    public static boolean isT31LNew(DeviceInfo deviceInfo) {
        int deviceType = deviceInfo.deviceType;
        return deviceType == 14 || deviceType == 13;
    }

    /**
     * isWatchInPreset is written by getExFunction1 from ex_function_1 bit 18, so this is only
     * meaningful after that decode.
     */
    public static boolean isWatchInPreset(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.isWatchInPreset == 1;
    }

    public static boolean iSQjDevice(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.is_sdcard_video_play_first;
    }

    /**
     * Tests vrexttype, not deviceType, against {4, 6, 7, 8, 9, 10, 11}. is2CameraTop and
     * is2CameraDown split this set in two, as do is2CameraLinked and is2CameraSendSor, so each
     * two-camera value falls in exactly one member of each pair.
     */
    public static boolean is2Camera(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            int type = deviceInfo.vrexttype;
            return type == 4 || type == 7 || type == 6 || type == 8 || type == 9 || type == 10 || type == 11;
        }
        return false;
    }

    /**
     * Compares its argument against the same values the DeviceInfo overload checks in vrexttype,
     * so the argument has to be a vrexttype value for the two overloads to agree.
     */
    public static boolean is2Camera(int deviceType) {
        return deviceType == 4 || deviceType == 7 || deviceType == 6 || deviceType == 8 || deviceType == 9 || deviceType == 10 || deviceType == 11;
    }

    public static boolean is3CameraSensor(int deviceType) {
        return deviceType == 12;
    }

    public static boolean is3CameraSensor(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            int type = deviceInfo.vrexttype;
            return type == 12;
        }
        return false;
    }

    /**
     * Requires both vrexttype 12 and ptztype 7.
     */
    public static boolean is3Camera6Machine(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            return is3CameraSensor(deviceInfo) && deviceInfo.ptztype == 7;
        }
        return false;
    }

    public static boolean is2CameraTop(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            int type = deviceInfo.vrexttype;
            return type == 4 || type == 8 || type == 6 || type == 10 || type == 11;
        }
        return false;
    }

    public static boolean is2CameraDown(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            int type = deviceInfo.vrexttype;
            return type == 7 || type == 9;
        }
        return false;
    }

    public static boolean is2CameraLinked(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            int type = deviceInfo.vrexttype;
            return type == 4 || type == 7 || type == 6;
        }
        return false;
    }

    public static boolean is2CameraSendSor(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            int type = deviceInfo.vrexttype;
            return type == 8 || type == 9 || type == 10 || type == 11;
        }
        return false;
    }

    /**
     * Types 29, 60 and 64 are also in isHunter's list and in getDeviceNameFlag's hunter branch.
     */
    public static boolean is2EyeHunter(DeviceInfo deviceInfo) {
        int deviceType = deviceInfo.deviceType;
        return deviceType == 29 || deviceType == 60 || deviceType == 64;
    }

    /**
     * True when is_sdcard_video_play_first is set and deviceType is in the isAovDevice list; a
     * null device yields false before either check runs.
     */
    public static boolean isQjAovDevice(DeviceInfo deviceInfo) {
        return (deviceInfo != null && iSQjDevice(deviceInfo)) && isAovDevice(deviceInfo);
    }


    /**
     * 46 and 63 here are the isAOVInCar types, so every device passing isAOVInCar also passes this
     * check.
     */
    public static boolean isAovDevice(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            int deviceType = deviceInfo.deviceType;
            return deviceType == 36 || deviceType == 41
                    || deviceType == 42
                    || deviceType == 43
                    || deviceType == 44
                    || deviceType == 45
                    || deviceType == 46
                    || deviceType == 53
                    || deviceType == 54
                    || deviceType == 55
                    || deviceType == 56
                    || deviceType == 57
                    || deviceType == 67
                    || deviceType == 61
                    || deviceType == 62
                    || deviceType == 63
                    || deviceType == 65
                    || deviceType == 66;
        }
        return false;
    }

    /**
     * Accepts types 46 and 63, both also in isCar and isAovDevice. Each result is written to the
     * debug log.
     */
    public static boolean isAOVInCar(DeviceInfo deviceInfo) {
        int deviceType = deviceInfo.deviceType;
        boolean result = deviceType == 46 || deviceType == 63;
        LogUtils.dTag(TAGS, "isT322AOVInCar() result=" + result);
        return result;
    }

    /**
     * Accepts 30 and 46, so it overlaps isAOVInCar on 46 and isT322NoAOVInCar on 30.
     */
    public static boolean isT32AOVInCar(DeviceInfo deviceInfo) {
        int deviceType = deviceInfo.deviceType;
        boolean result = deviceType == 30 || deviceType == 46;
        LogUtils.dTag(TAGS, "isT322AOVInCar() result=" + result);
        return result;
    }

    public static boolean isT322NoAOVInCar(DeviceInfo deviceInfo) {
        boolean result = deviceInfo.deviceType == 30;
        LogUtils.dTag(TAGS, "isT322NoAOVInCar() result=" + result);
        return result;
    }

    /**
     * Accepts only 63, the type isAOVInCar has beyond 46.
     */
    public static boolean isT33AOVInCar(DeviceInfo deviceInfo) {
        boolean result = deviceInfo.deviceType == 63;
        LogUtils.dTag(TAGS, "isT322NoAOVInCar() result=" + result);
        return result;
    }

    /**
     * Returns false for every input, including null.
     */
    public static boolean isT23_3EYE(DeviceInfo deviceInfo) {
        return false;
    }

    /**
     * A non-empty iccid, as judged by StringUtils.isEmpty, is enough on its own; only without one
     * does the deviceType set lookup decide. Example: type 3 with an iccid counts as 4G, while
     * type 3 without one does not.
     */
    public static boolean is4GDevice(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            boolean hasICcid = !StringUtils.isEmpty(deviceInfo.iccid);
            if (hasICcid)
                return true;
            return is4GDevice(deviceInfo.deviceType);
        }
        return false;
    }

    public static boolean is4GDevice(int deviceType) {
        return FOUR_G_DEVICES.contains(deviceType);
    }

    public static boolean isDeviceSupportUboxPro(int deviceType) {
        return setAllDeviceSupportUboxPro || deviceType == 1;
    }


    /**
     * True when ex_function_1 bit 1 is set or productId is one of three fixed ids. The id check
     * needs a non-null productId; without one, only bit 1 counts. getExFunction1 calls this after
     * filling ex_function_1, so bit 1 is already decoded there.
     */
    public static boolean isDeviceSupportDtArea(DeviceInfo deviceInfo) {
        if (deviceInfo != null){
            String productId = deviceInfo.productId;
            if (productId != null && (deviceInfo.ex_function_1[1] == 1 || productId.equals("901567") || deviceInfo.productId.equals("900947") || deviceInfo.productId.equals("900948"))) {
                return true;
            }
        }
        return deviceInfo.ex_function_1[1] == 1;
    }

    /**
     * Monitor types are 20, 21, 65, 66, 69 and 70; isFocus2EyeLongShortFocus rejects these before
     * it looks at vrexttype.
     */
    public static boolean isMonitor(DeviceInfo deviceInfo) {
        if (deviceInfo != null){
            return deviceInfo.deviceType == 20 || deviceInfo.deviceType == 21
                    || deviceInfo.deviceType == 65
                    || deviceInfo.deviceType == 66
                    || deviceInfo.deviceType == 69
                    || deviceInfo.deviceType == 70;
        }

        return false;
    }

    public static boolean isSplitView(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.split_view == 1;
    }

    /**
     * Reads the bird field directly, so the argument must be non-null; getDefaultThumbnail relies
     * on this method for the hunter thumbnail.
     */
    public static boolean isBirdDevice(DeviceInfo deviceInfo) {
        return deviceInfo.bird == 1;
    }

    /**
     * Takes a raw type code and has no DeviceInfo overload, so callers extract deviceType
     * themselves.
     */
    public static boolean isGunBallDevice(int deviceType) {
        return (deviceType == 31
                || deviceType == 23
                || deviceType == 27
                || deviceType == 36
                || deviceType == 41
                || deviceType == 37
                || deviceType == 47
                || deviceType == 49
                || deviceType == 53
                || deviceType == 61
                || deviceType == 34
                || deviceType == 24
                || deviceType == 26
                || deviceType == 38
                || deviceType == 42
                || deviceType == 43
                || deviceType == 48
                || deviceType == 50
                || deviceType == 54
                || deviceType == 62
        );
    }

    public static boolean isWideCamera(DeviceInfo deviceInfo) {
        return deviceInfo.deviceType == 39;
    }

    /**
     * timeline is set by getFunction from function bit 19, or forced on for one product id.
     */
    public static boolean isTimeline(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.timeline == 1;
    }

    /**
     * preset_cruise is function bit 27; isSupportWatch and isSupportCalibration read it too.
     */
    public static boolean isSupportPreset(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.preset_cruise == 1;
    }

    public static boolean isSupportDefaultWatchPoint(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.isSupportDefaultWatchPoint;
    }

    /**
     * After getFunction, ptz is 1 (function bit 2) or 2 (function bit 18), and either value
     * passes; 0 or a null device fails.
     */
    public static boolean isSupportPtz(DeviceInfo deviceInfo) {
        return isSupportPtz4(deviceInfo) || isSupportPtzHalf(deviceInfo);
    }

    public static boolean isSupportPtz4(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.ptz == 1;
    }

    public static boolean isSupportPtzHalf(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.ptz == 2;
    }

    /**
     * Needs PTZ support and hide_calibration 0, then either ptztype 7 or 4 or preset cruise, and
     * no split view. hide_calibration is the value after getExFunction1's hide-flag rewrite, not
     * raw bit 22. For example, hide_times 1 with raw bits 20 and 22 both set leaves
     * hide_calibration 0, so calibration can still be offered.
     */
    public static boolean isSupportCalibration(DeviceInfo deviceInfo) {
        if (isSupportPtz(deviceInfo) && deviceInfo.hide_calibration == 0) {
            int ptztype = deviceInfo.ptztype;
            if ((ptztype == 7 || ptztype == 4 || deviceInfo.preset_cruise == 1) && deviceInfo.split_view != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Long-power devices return false whatever their flags. Otherwise preset cruise (function bit
     * 27) or no_preset (ex_function_1 bit 14) enables watch.
     */
    public static boolean isSupportWatch(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            return deviceInfo.isLongPowerDevice ? false : deviceInfo.preset_cruise == 1 || deviceInfo.no_preset == 1;
        }
        return false;
    }

    public static boolean isT40(DeviceInfo deviceInfo) {
        int deviceType = deviceInfo.deviceType;
        return deviceType == 7 || deviceType == 5;
    }

    /**
     * Besides the fixed type list, the workMode flag (function bit 16) or the noWorkMode flag
     * (function bit 30) makes any device count, so the result can change after getFunction runs.
     */
    public static boolean isHunter(DeviceInfo deviceInfo) {

        if (deviceInfo != null) {
            int deviceType = deviceInfo.deviceType;
            return deviceType == 2 || deviceType == 10 || deviceType == 12 || deviceType == 28 || deviceType == 29
                    || deviceType == 39 || deviceType == 59 || deviceType == 60 || deviceType == 64
                    || deviceInfo.workMode == 1 || deviceInfo.noWorkMode == 1;
        }
        return false;
    }

    /**
     * Types 25 and 58, the same pair that getDeviceNameFlag maps to DEVICE_NAME_FLAG_ZX.
     */
    public static boolean isPetRecorder(int deviceType) {
        return deviceType == 25 || deviceType == 58;
    }

    public static boolean isPetRecorder(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            return isPetRecorder(deviceInfo.deviceType);
        }
        return false;
    }

    /**
     * Covers 18, 25, 68 and the run 28 to 48; 68 belongs here and not to isT33Device, which skips
     * it.
     */
    public static boolean isT32Device(int deviceType) {
        switch (deviceType) {
            case 18:
            case 25:
            case 68:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
                return true;
        }

        return false;
    }

    public static boolean isT32Device(DeviceInfo deviceInfo) {
        return deviceInfo != null && isT32Device(deviceInfo.deviceType);
    }


    /**
     * Covers 49 to 67 and 69 to 73; 68 is left to isT32Device.
     */
    public static boolean isT33Device(int deviceType) {
        switch (deviceType) {
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
                return true;
        }

        return false;
    }

    public static boolean isT33Device(DeviceInfo deviceInfo) {
        return deviceInfo != null && isT33Device(deviceInfo.deviceType);
    }

    /**
     * Only type 68; isLiveQualityDialogSupportAuto makes the same test.
     */
    public static boolean isLiveQualityDialogSupport4K(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.deviceType == 68;
    }

    public static boolean isLiveQualityDialogSupportAuto(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.deviceType == 68;
    }

    /**
     * Super HD is offered to type 68, or to an AOV in-car device (46 or 63) while the app reports
     * AP mode.
     */
    public static boolean isLiveQualityDialogSupportSuperHd(DeviceInfo deviceInfo) {
        return isAOVInCarApModeSupportSuperHd(deviceInfo) || isLiveQualityDialogSupport4K(deviceInfo);
    }

    /**
     * AP mode is queried through UbiaUtil.isAPMode with the application-wide context, so the
     * result depends on app state at call time and not only on the device.
     */
    public static boolean isAOVInCarApModeSupportSuperHd(DeviceInfo deviceInfo) {
        return isAOVInCar(deviceInfo) && UbiaUtil.isAPMode(UbiaApplication.context);
    }

    public static boolean isT40Car(DeviceInfo deviceInfo) {
        return deviceInfo.deviceType == 19;
    }

    public static boolean isT40L(DeviceInfo deviceInfo) {
        int deviceType = deviceInfo.deviceType;
        return deviceType == 15 || deviceType == 16;
    }

    /**
     * Types 19, 30, 46 and 63, the same list getDeviceNameFlag maps to the in-car flag;
     * getDefaultThumbnail checks this only after the hunter check.
     */
    public static boolean isCar(DeviceInfo deviceInfo) {
        int deviceType = deviceInfo.deviceType;
        return deviceType == 19 || deviceType == 30 || deviceType == 46 || deviceType == 63;
    }

    public static boolean isVRDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) return false;
        return deviceInfo.isVRDevice;
    }

    /**
     * vrexttype 3 counts only for non-monitor devices; a monitor with vrexttype 3 returns false.
     */
    public static boolean isFocus2EyeLongShortFocus(DeviceInfo deviceInfo) {
        if (isMonitor(deviceInfo)) {
            return false;
        }
        return deviceInfo.vrexttype == 3;
    }

    /**
     * Function bit 31 forces the in-car flag whatever the type is, so getFunction must have filled
     * the function array first. Without that bit, the type-code lookup decides.
     */
    public static int getDeviceNameFlag(DeviceInfo deviceInfo) {
        if (deviceInfo == null) return DEVICE_NAME_FLAG_NM;
        int deviceType = deviceInfo.deviceType;

        if (deviceInfo.function[31] == 1) {
            return DEVICE_NAME_FLAG_INCAR;
        }

        return getDeviceNameFlag(deviceType);
    }

    /**
     * Branches are tried in order and the first match wins: hunter types, in-car types, 25 and 58,
     * relay routers, relay cameras, otherwise 0. Example: type 101 is not a hunter, in-car or ZX
     * type, so isRelayRouter matches and the result is DEVICE_NAME_FLAG_RELAY (4).
     */
    public static int getDeviceNameFlag(int deviceType) {
        if (deviceType == 10 || deviceType == 12 || deviceType == 28
                || deviceType == 29 || deviceType == 59 || deviceType == 60 || deviceType == 64) {
            return DEVICE_NAME_FLAG_HUTER;
        } else if (deviceType == 19 || deviceType == 30 || deviceType == 46 || deviceType == 63) {
            return DEVICE_NAME_FLAG_INCAR;
        } else if (deviceType == 25 || deviceType == 58) {
            return DEVICE_NAME_FLAG_ZX;
        } else if (isRelayRouter(deviceType)) {
            return DEVICE_NAME_FLAG_RELAY;
        } else if (isRelayCamera(deviceType)) {
            return DEVICE_NAME_FLAG_RELAY_CAMERA;
        }
        return DEVICE_NAME_FLAG_NM;
    }

    /**
     * Copies the low byte of each of the first four list entries into a byte array, decodes it
     * through Packet.byteArrayToInt_Little, then runs the int overload. With a null list or fewer
     * than four entries the array stays all zero before decoding, and entries past the fourth are
     * ignored. Exceptions are printed and swallowed, so a failure reports no error to the caller.
     */
    public static void getExFunction1(DeviceInfo deviceInfo, List<Integer> body) {
        try {
            byte[] bs = new byte[4];
            for (int i = 0; i < 4; i++) {
                if (body != null && body.size() >= 4)
                    bs[i] = (byte) ((body.get(i) & 0xff));
            }
            getExFunction1(deviceInfo, Packet.byteArrayToInt_Little(bs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spreads bit i of value into ex_function_1[i] for all 32 bits, then derives named fields from
     * those entries. Example: value 5 sets bits 0 and 2, giving sleep_mode 1 and focus 1, with the
     * other single-bit fields 0 and dt_area still depending on productId. Bits 16 and 24 to 31 are
     * stored in the array but mapped to no field here.
     */
    public static void getExFunction1(DeviceInfo deviceInfo, int value) {
        for (int i = 31; i >= 0; i--) {
            if ((((value >> i)) & 0x01) == 1)
                deviceInfo.ex_function_1[i] = 1;
            else
                deviceInfo.ex_function_1[i] = 0;
        }

        if (deviceInfo.ex_function_1[0] == 1)
            deviceInfo.sleep_mode = 1;
        else
            deviceInfo.sleep_mode = 0;

        // Must come after the loop, because isDeviceSupportDtArea reads ex_function_1[1] together
        // with the product id; dt_area can therefore be 1 even with bit 1 clear.
        if (isDeviceSupportDtArea(deviceInfo)) {
            deviceInfo.dt_area = 1;
        } else {
            deviceInfo.dt_area = 0;
        }

        if (deviceInfo.ex_function_1[2] == 1)
            deviceInfo.focus = 1;
        else
            deviceInfo.focus = 0;

        if (deviceInfo.ex_function_1[3] == 1)
            deviceInfo.hide_times = 1;
        else
            deviceInfo.hide_times = 0;

        if (deviceInfo.ex_function_1[4] == 1)
            deviceInfo.mic_mute = 1;
        else
            deviceInfo.mic_mute = 0;

        if (deviceInfo.ex_function_1[5] == 1)
            deviceInfo.split_view = 1;
        else
            deviceInfo.split_view = 0;

        if (deviceInfo.ex_function_1[6] == 1)
            deviceInfo.pir_delay = 1;
        else
            deviceInfo.pir_delay = 0;

        if (deviceInfo.ex_function_1[7] == 1)
            deviceInfo.record_plan = 1;
        else
            deviceInfo.record_plan = 0;

        if (deviceInfo.ex_function_1[8] == 1)
            deviceInfo.lignt_black = 1;
        else
            deviceInfo.lignt_black = 0;

        if (deviceInfo.ex_function_1[9] == 1)
            deviceInfo.lignt_black_white = 1;
        else
            deviceInfo.lignt_black_white = 0;

        if (deviceInfo.ex_function_1[10] == 1)
            deviceInfo.lignt_new_logic = 1;
        else
            deviceInfo.lignt_new_logic = 0;

        if (deviceInfo.ex_function_1[11] == 1)
            deviceInfo.lignt_new_logic_nonone = 1;
        else
            deviceInfo.lignt_new_logic_nonone = 0;

        if (deviceInfo.ex_function_1[12] == 1)
            deviceInfo.card_status = 1;
        else
            deviceInfo.card_status = 0;

        if (deviceInfo.ex_function_1[13] == 1)
            deviceInfo.lignt_new_logic_nobotton = 1;
        else
            deviceInfo.lignt_new_logic_nobotton = 0;

        if (deviceInfo.ex_function_1[14] == 1)
            deviceInfo.no_preset = 1;
        else
            deviceInfo.no_preset = 0;

        if (deviceInfo.ex_function_1[15] == 1) {
            deviceInfo.no_online_num = 1;
        } else {
            deviceInfo.no_online_num = 0;
        }

        // ex_function_1[17] == 1: "vd" 默认单工
        if (deviceInfo.ex_function_1[17] == 1) {
            deviceInfo.vd_default_talk_simplex = 1;
        } else {
            deviceInfo.vd_default_talk_simplex = 0;
        }

        // One bit drives four fields together. getFunctionBle2 sets uboxProNewFunction from bit 0
        // instead and leaves the other three alone.
        if (deviceInfo.ex_function_1[18] == 1) {
            deviceInfo.uboxProNewFunction = 1;
            deviceInfo.isWatchInPreset = 1;
            deviceInfo.isNotificationFunction = 1;
            deviceInfo.isTimeSettingsFunction = 1;
        } else {
            deviceInfo.uboxProNewFunction = 0;
            deviceInfo.isWatchInPreset = 0;
            deviceInfo.isNotificationFunction = 0;
            deviceInfo.isTimeSettingsFunction = 0;
        }

        if (deviceInfo.ex_function_1[19] == 1) {
            deviceInfo.isSupportLed = 1;
        } else {
            deviceInfo.isSupportLed = 0;
        }

        if (deviceInfo.ex_function_1[20] == 1) {
            deviceInfo.hide_aim = 1;
        } else {
            deviceInfo.hide_aim = 0;
        }

        if (deviceInfo.ex_function_1[21] == 1) {
            deviceInfo.isSupportReset = 1;
        } else {
            deviceInfo.isSupportReset = 0;
        }

        if (deviceInfo.ex_function_1[22] == 1) {
            deviceInfo.hide_calibration = 1;
        } else {
            deviceInfo.hide_calibration = 0;
        }


        // Runs after bits 3, 20 and 22 are all read, and rewrites hide_aim and hide_calibration
        // from the triple (hide_times, hide_aim, hide_calibration). (1,0,0) becomes aim 1 and
        // calibration 1; (0,0,1) and (1,0,1) become aim 1 and calibration 0; (1,1,1) becomes both
        // 0. Any other triple is kept. isSupportCalibration sees only the rewritten
        // hide_calibration.
        if (deviceInfo.hide_times == 1 && deviceInfo.hide_aim == 0 && deviceInfo.hide_calibration == 0) {
            deviceInfo.hide_aim = 1;
            deviceInfo.hide_calibration = 1;
        } else if (deviceInfo.hide_times == 0 && deviceInfo.hide_aim == 0 && deviceInfo.hide_calibration == 1) {
            deviceInfo.hide_aim = 1;
            deviceInfo.hide_calibration = 0;
        } else if (deviceInfo.hide_times == 1 && deviceInfo.hide_aim == 0 && deviceInfo.hide_calibration == 1) {
            deviceInfo.hide_aim = 1;
            deviceInfo.hide_calibration = 0;
        } else if (deviceInfo.hide_times == 1 && deviceInfo.hide_aim == 1 && deviceInfo.hide_calibration == 1) {
            deviceInfo.hide_aim = 0;
            deviceInfo.hide_calibration = 0;
        }

        if (deviceInfo.ex_function_1[23] == 1) {
            deviceInfo.isSupportAovWorkMode = 1;
        } else {
            deviceInfo.isSupportAovWorkMode = 0;
        }

    }

    /**
     * Only fills ex_function_2 bit by bit; no named field is derived from it here.
     */
    public static void getExFunction2(DeviceInfo deviceInfo, int value) {
        for (int i = 31; i >= 0; i--) {
            if ((((value >> i)) & 0x01) == 1)
                deviceInfo.ex_function_2[i] = 1;
            else
                deviceInfo.ex_function_2[i] = 0;
        }
    }

    /**
     * Overwrites the same ex_function_1 array that getExFunction1 fills, so whichever runs last
     * decides its contents. Only bit 0 is mapped, to uboxProNewFunction; fields such as sleep_mode
     * or dt_area keep whatever getExFunction1 last derived.
     */
    public static void getFunctionBle2(DeviceInfo deviceInfo, int value) {
        for (int i = 31; i >= 0; i--) {
            if ((((value >> i)) & 0x01) == 1)
                deviceInfo.ex_function_1[i] = 1;
            else
                deviceInfo.ex_function_1[i] = 0;
        }

        if (deviceInfo.ex_function_1[0] == 1) {
            deviceInfo.uboxProNewFunction = 1;
        } else {
            deviceInfo.uboxProNewFunction = 0;
        }
    }

    /**
     * Takes a long but reads only bits 0 to 31 into function[], so higher bits are ignored. Bits
     * 0, 1, 5, 6, 7 and 17 are stored but mapped to no field.
     */
    public static void getFunction(DeviceInfo deviceInfo, long value) {
        for (int i = 31; i >= 0; i--) {
            if ((((value >> i)) & 0x01) == 1) {
                deviceInfo.function[i] = 1;
            } else {
                deviceInfo.function[i] = 0;
            }
        }

        // noAI is set to 1 unconditionally, whatever the bits say.
        deviceInfo.noAI = 1;
        if (deviceInfo.function[31] == 1)
            deviceInfo.incar = 1;
        else
            deviceInfo.incar = 0;

        if (deviceInfo.function[30] == 1)
            deviceInfo.noWorkMode = 1;
        else
            deviceInfo.noWorkMode = 0;

        if (deviceInfo.function[29] == 1)
            deviceInfo.gnss = 1;
        else
            deviceInfo.gnss = 0;

        if (deviceInfo.function[28] == 1) {
            deviceInfo.no_hd = 1;
        } else {
            deviceInfo.no_hd = 0;
        }

        if (deviceInfo.function[27] == 1) {
            deviceInfo.preset_cruise = 1;
        } else {
            deviceInfo.preset_cruise = 0;
        }

        if (deviceInfo.function[26] == 1) {
            deviceInfo.no_cloud = 1;
        } else {
            deviceInfo.no_cloud = 0;
        }

        if (deviceInfo.function[25] == 1) {
            deviceInfo.tx_cloud = 1;
        } else {
            deviceInfo.tx_cloud = 0;
        }

        if (deviceInfo.function[24] == 1) {
            deviceInfo.motion_sensitivity = 1;
        } else {
            deviceInfo.motion_sensitivity = 0;
        }

        if (deviceInfo.function[23] == 1)
            deviceInfo.long_power = 1;
        else
            deviceInfo.long_power = 0;

        //是否支持智能跟踪
        if (deviceInfo.function[22] == 1)
            deviceInfo.humanTrace = 1;
        else
            deviceInfo.humanTrace = 0;

        if (deviceInfo.function[21] == 1)
            deviceInfo.humanDet = 1;
        else
            deviceInfo.humanDet = 0;

        if (deviceInfo.function[20] == 1)
            deviceInfo.audioVolume = 1;
        else
            deviceInfo.audioVolume = 0;

        if (deviceInfo.function[19] == 1)
            deviceInfo.timeline = 1;
        else
            deviceInfo.timeline = 0;

        // Placed after the bit 19 assignment so that assignment cannot undo the override; for
        // product 901618, timeline is 1 even when bit 19 is clear.
        if (deviceInfo.productId != null && deviceInfo.productId.equals("901618")) {
            deviceInfo.timeline = 1;
        }

        // ptz must be decided here, before the bit 2 block further down reads it. Example: bits 18
        // and 2 both set give ptz 2, and bit 2 alone gives 1.
        if (deviceInfo.function[18] == 1)
            deviceInfo.ptz = 2;
        else
            deviceInfo.ptz = 0;

        if (deviceInfo.function[16] == 1)
            deviceInfo.workMode = 1;
        else
            deviceInfo.workMode = 0;

        if (deviceInfo.function[15] == 1)
            deviceInfo.noTalk = 1;
        else
            deviceInfo.noTalk = 0;

        if (deviceInfo.function[14] == 1)
            deviceInfo.plugOutDetect = 1;
        else
            deviceInfo.plugOutDetect = 0;

        if (deviceInfo.function[13] == 1)
            deviceInfo.downloadSd = 1;
        else
            deviceInfo.downloadSd = 0;

        if (deviceInfo.function[12] == 1)
            deviceInfo.newMagic = 1;
        else
            deviceInfo.newMagic = 0;

        if (deviceInfo.function[3] == 1)
            deviceInfo.lock = 1;
        else
            deviceInfo.lock = 0;

        // bit 2 only applies when the half-range PTZ bit is not set
        if (deviceInfo.ptz == 0) {
            if (deviceInfo.function[2] == 1) {
                deviceInfo.ptz = 1;
            } else {
                deviceInfo.ptz = 0;
            }
        }
        LogUtils.dTag(TAGS, "deviceInfo.nickName=" + deviceInfo.nickName + " deviceInfo.ptz=" + deviceInfo.ptz);

        //是否支持alexa
        if (deviceInfo.function[8] == 1)
            deviceInfo.alexaSupport = 1;
        else
            deviceInfo.alexaSupport = 0;

        // a set bit means no PIR
        if (deviceInfo.function[4] == 1) {
            deviceInfo.pir = 0;
        } else {
            deviceInfo.pir = 1;
        }

        // support defence
        if (deviceInfo.function[9] == 1) {
            deviceInfo.defence = 1;
        } else {
            deviceInfo.defence = 0;
        }

        // is wifi mode
        if (deviceInfo.function[10] == 1)
            deviceInfo.wifi = 1;
        else
            deviceInfo.wifi = 0;

        // is support factory reset
        if (deviceInfo.function[11] == 1) {
            deviceInfo.reset = 1;
        } else {
            deviceInfo.reset = 0;
        }
    }

    /**
     * Formats bytes 2, 1 and 0 of ver, from high to low, as dotted unsigned decimals and drops the
     * top byte. Example: 0x01020304 gives "2.3.4".
     */
    public static String getVersion(int ver) {
        byte[] b = new byte[4];
        StringBuffer st = new StringBuffer();
        b[3] = (byte) (ver);
        b[2] = (byte) (ver >>> 8);
        b[1] = (byte) (ver >>> 16);
        st.append(b[1] & 0xff).append('.').append(b[2] & 0xff).append('.').append(b[3] & 0xff);
        return st.toString();
    }

    public static String getFullVersion(int ver) {
        byte[] b = new byte[4];
        StringBuffer st = new StringBuffer();
        b[3] = (byte) (ver);
        b[2] = (byte) (ver >>> 8);
        b[1] = (byte) (ver >>> 16);
        b[0] = (byte) (ver >>> 24);
        st.append(b[0] & 0xff).append('.').append(b[1] & 0xff).append('.').append(b[2] & 0xff).append('.').append(b[3] & 0xff);
        return st.toString();
    }

    /**
     * Maps codes 1 to 6 onto levels 0 to 4, with 5 and 6 both giving 4; any other code, including
     * 0 and negatives, gives 5.
     */
    public static int current4G(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * Negative readings map to 0 to 3 in 10-unit bands whose upper bounds are inclusive: -65 gives
     * 1, -50 gives 2 and -49 gives 3. Readings of -80 or lower fall through to 0, the same as the
     * weakest band, and 0 or any positive value gives 4.
     */
    public static int currentWifi(int rssi) {
        if (rssi < 0) {
            if (rssi <= -70 && rssi > -80) {
                return 0;
            } else if (rssi <= -60 && rssi > -70) {
                return 1;
            } else if (rssi <= -50 && rssi > -60) {
                return 2;
            } else if (rssi > -50) {
                return 3;
            } else {
                return 0;
            }
        } else {
            return 4;
        }

    }

    /**
     * Builds a new formatter on each call with the default locale, giving date digits and time
     * digits joined by an underscore, with no other separators.
     */
    public static String getDateTime() {
        Date d = new Date();
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(d);
    }

    /**
     * A null country returns "310" without touching the asset. Otherwise the asset is read and
     * parsed on every call, replacing mccMap, and the country is lowercased before lookup, with
     * "310" returned when the key is absent. IO and JSON failures surface as unchecked
     * RuntimeException.
     */
    public static String getMcc(Context context, String country) {
        if (country == null) {
            return "310";
        }
        try (InputStream is = context.getAssets().open("country_mcc.json")) {
            if (is != null) {
                // The buffer is sized from available() and filled by one read() call, so this
                // assumes the whole asset arrives at once. The stream is closed when the try block ends.
                int lenght = is.available();
                byte[] buffer = new byte[lenght];
                is.read(buffer);
                String countryJson = new String(buffer, StandardCharsets.UTF_8);
                mccMap = new JSONObject(countryJson);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return mccMap.optString(country.toLowerCase(), "310");
    }

    /**
     * Holds the map parsed by the most recent getMcc call; it is static and replaced on each
     * lookup.
     */
    private static JSONObject mccMap;

    /**
     * A null device gets the generic thumbnail. The hunter image takes precedence over the in-car
     * one, so a bird-flagged or hunter device never gets the in-car thumbnail even when isCar also
     * matches.
     */
    @DrawableRes
    public static int getDefaultThumbnail(@Nullable DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return R.drawable.camera_thumbnail;
        }
        boolean isHunter = isBirdDevice(deviceInfo) || isHunter(deviceInfo);
        boolean isInCar = isCar(deviceInfo);
        if (isHunter) {
            return R.drawable.camera_thumbnail_hunter;
        } else if (isInCar) {
            return R.drawable.camera_thumbnail_incar;
        } else {
            return R.drawable.camera_thumbnail;
        }
    }

    /**
     * Accepts 100 and 101; 101 is also in FOUR_G_DEVICES, so a relay router of that type counts as
     * 4G.
     */
    public static boolean isRelayRouter(int deviceType) {
        return deviceType == 100 || deviceType == 101;
    }

    /**
     * Accepts 35 and 73. 35 is also a T32 type and 73 a T33 type, yet getDeviceNameFlag still
     * returns the relay-camera flag for them, since neither matches an earlier branch.
     */
    public static boolean isRelayCamera(int deviceType) {
        return deviceType == 35 || deviceType == 73;
    }
}
