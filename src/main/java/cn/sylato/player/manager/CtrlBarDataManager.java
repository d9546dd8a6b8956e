/*
 * Builds the ordered list of control-bar button tags for a device and maps each tag to its guide
 * text. A caller passes a Device to setDevice, which clears and refills the one list that
 * getViewList hands out. Buttons are chosen from deviceInfo flags, DeviceUtil checks and whether
 * the app is in AP mode. getCtrlBarGuideText is static and works on any tag string without
 * setDevice being called first.
 */
package cn.sylato.player.manager;

import cn.sylato.UbiaApplication;
import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;

public class CtrlBarDataManager {

    /**
     * Appends the identity hash in hex to the class name so log lines from separate instances can
     * be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public static final String BTN_SWITCH_CAMERA = "BTN_SWITCH_CAMERA";
    public static final String BTN_3EYE = "BTN_3EYE";
    public static final String BTN_PLACE_HOLDER = "BTN_PLACE_HOLDER";
    public static final String BTN_PET_RECORDER = "BTN_PET_RECORDER";
    public static final String BTN_SOUND_TOUCH = "BTN_SOUND_TOUCH";
    public static final String BTN_MONITOR = "BTN_MONITOR";
    public static final String BTN_MAP = "BTN_MAP";
    public static final String BTN_QUALITY = "BTN_QUALITY";
    public static final String BTN_MUTE = "BTN_MUTE";
    public static final String BTN_FULLSCREEN = "BTN_FULLSCREEN";
    public static final String BTN_PHOTO = "BTN_PHOTO";
    public static final String BTN_RECORED = "BTN_RECORED";
    public static final String BTN_MIC = "BTN_MIC";
    public static final String BTN_PTZ = "BTN_PTZ";
    public static final String BTN_FOCUS = "BTN_FOCUS";
    public static final String BTN_SD = "BTN_SD";
    public static final String BTN_LOCAL_FILE = "BTN_LOCAL_FILE";
    public static final String BTN_LIGHT = "BTN_LIGHT";

    /**
     * Shared mutable list: setDevice clears and refills this same object, so any reference
     * obtained earlier from getViewList sees the new contents.
     */
    private final ArrayList<String> mViewList = new ArrayList<>();
    private Device device;

    /**
     * Returns the live list, not a copy, so changes a caller makes go straight into the manager's
     * state.
     */
    public ArrayList<String> getViewList() {
        return mViewList;
    }

    /**
     * A switch on a String throws NullPointerException for a null tag. Tags without guide text,
     * and any string not matched here, return the empty string.
     */
    public static String getCtrlBarGuideText(String tag) {
        switch (tag) {
            case BTN_3EYE:
                return ResourceUtil.getStr(R.string.my_guide_display_view_mode);
            case BTN_SWITCH_CAMERA:
                //多镜头是前后切换
                return ResourceUtil.getStr(R.string.player_guide_tap_to_switch_between_front);
            // Placeholder and sound-touch tags break out of the switch and fall back to the empty
            // string below.
            case BTN_PLACE_HOLDER:
                break;
            case BTN_PET_RECORDER:
                //宠物记录仪
                return ResourceUtil.getStr(R.string.my_guide_live_pet_mode);
            case BTN_SOUND_TOUCH:
                break;
            case BTN_MONITOR:
                //宠物车
                return ResourceUtil.getStr(R.string.player_guide_click_to_control_the_rc);
            case BTN_MAP:
                //gps
                return ResourceUtil.getStr(R.string.player_guide_click_to_view_device_gps);
            case BTN_QUALITY:
                return ResourceUtil.getStr(R.string.player_guide_live_stream_tips);
            case BTN_MUTE:
                return ResourceUtil.getStr(R.string.player_guide_live_voice_tips);
            case BTN_FULLSCREEN:
                //全屏按钮
                return ResourceUtil.getStr(R.string.player_guide_full_screen);
            case BTN_PHOTO:
                //拍照
                return ResourceUtil.getStr(R.string.player_guide_live_snap_tips);
            case BTN_RECORED:
                //录像
                return ResourceUtil.getStr(R.string.player_guide_live_record_tips);
            case BTN_MIC:
                //对讲
                return ResourceUtil.getStr(R.string.player_guide_live_talk_tips);
            case BTN_PTZ:
                //云台
                return ResourceUtil.getStr(R.string.player_guide_click_to_control_the_head);
            case BTN_FOCUS:
                return ResourceUtil.getStr(R.string.player_guide_tap_to_adjust_focus);
            case BTN_SD:
                //wifi本地录像
                return ResourceUtil.getStr(R.string.player_guide_click_to_into_sd_card);
            case BTN_LOCAL_FILE:
                //ap本地录像
                return ResourceUtil.getStr(R.string.event_guide_album);
            case BTN_LIGHT:
                return ResourceUtil.getStr(R.string.player_guide_lighting_mode_settings);
        }
        return "";
    }



    /**
     * The order of the add calls is the order of the list. With a null device only the
     * unconditional steps run, giving [BTN_MUTE, BTN_FULLSCREEN, BTN_PHOTO, BTN_RECORED] followed
     * by BTN_LOCAL_FILE in AP mode or BTN_SD otherwise.
     */
    public void setDevice(Device device) {
        this.device = device;
        mViewList.clear();
        // The light button appears in two cases. Either function[0] is 1 and
        // lignt_new_logic_nobotton is 0, or function[0] is 0 and function[1] is 1. The branches
        // exclude each other on function[0], so BTN_LIGHT is added at most once and is always
        // first.
        if (device != null && device.deviceInfo.function[0] == 1 &&
                device.deviceInfo.lignt_new_logic_nobotton == 0) {
            mViewList.add(BTN_LIGHT);
        } else if (device != null && device.deviceInfo.function[0] == 0 &&
                device.deviceInfo.function[1] == 1) {
            mViewList.add(BTN_LIGHT);
        }

        // Mute is added for every device, right after the optional light button.
        mViewList.add(BTN_MUTE);

        //判斷3镜头
        if (device != null && device.deviceInfo != null) {
            LogUtils.dTag(TAG, "deviceType = " + device.deviceInfo.deviceType);
        }

        if (device != null && DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            mViewList.add(BTN_3EYE);
        }
        // The map button needs all three conditions: not a pet recorder, gnss equal to 1, and
        // uConWorkModeCur equal to 0. A pet recorder never gets BTN_MAP.
        if (device != null && !DeviceUtil.isPetRecorder(device.deviceInfo) && device.deviceInfo.gnss == 1 &&
                device.deviceInfo.uConWorkModeCur == 0) {// 不是宠物记录仪，支持GPS
            mViewList.add(BTN_MAP);
        }

        //车机
        if (device != null && device.deviceInfo.incar == 1) {
            // For an in-car device (incar 1), a T40 car gets BTN_SWITCH_CAMERA and never
            // BTN_QUALITY. Every other device, in-car or not, gets BTN_QUALITY only when no_hd is
            // 0.
            if (DeviceUtil.isT40Car(device.deviceInfo)) {
                mViewList.add(BTN_SWITCH_CAMERA);
            } else if (device.deviceInfo.no_hd == 0) {
                mViewList.add(BTN_QUALITY);
            }
        } else if (device != null && device.deviceInfo.no_hd == 0) {
            mViewList.add(BTN_QUALITY);
        }

        // Fullscreen, photo and record are added unconditionally, in this order.
        mViewList.add(BTN_FULLSCREEN);

        mViewList.add(BTN_PHOTO);

        mViewList.add(BTN_RECORED);


        if (device != null && device.deviceInfo.noTalk == 0){
            mViewList.add(BTN_MIC);
        }

        if (device != null && DeviceUtil.isMonitor(device.deviceInfo)) {
            //支持宠物车
            mViewList.add(BTN_MONITOR);
            LogUtils.dTag(TAG, "支持宠物车");
        }

        if (device != null && DeviceUtil.isPetRecorder(device.deviceInfo)) {
            mViewList.add(BTN_PET_RECORDER);
            LogUtils.dTag(TAG, "支持宠物记录仪");
        }

        // PTZ and focus exclude each other. BTN_FOCUS is considered only when PTZ is unsupported,
        // and then needs incar 0 plus either focus equal to 1 or the long/short two-lens check.
        if (device != null && DeviceUtil.isSupportPtz(device.deviceInfo)){
            mViewList.add(BTN_PTZ);
        } else if (device != null && device.deviceInfo.incar == 0 && (device.deviceInfo.focus == 1 || DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo))){
            //非车载, 支持调焦或长短焦双镜头
            mViewList.add(BTN_FOCUS);
            LogUtils.dTag(TAG, "支持focus");
        }

        // Exactly one of the two file buttons ends the list. It is chosen by the app-wide AP mode
        // check rather than by the device, so it is added even when device is null.
        if (UbiaUtil.isAPMode(UbiaApplication.context)){
            mViewList.add(BTN_LOCAL_FILE);
        } else {
            mViewList.add(BTN_SD);
        }
    }

}
