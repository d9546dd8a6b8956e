/*
 * Builds a shorter control-bar tag list for a relay view, where the multi-lens button comes from a
 * lens count the caller passes rather than from device checks. setDevice clears and refills the
 * single list returned by getViewList, so earlier references see the update. The tag strings have
 * the same values as in CtrlBarDataManager, and getCtrlBarGuideText maps them to the same guide
 * strings, with no entry for BTN_4EYE.
 */
package cn.sylato.player.manager;

import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;

import java.util.ArrayList;

public class CtrlBarRelayDataManager {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public static final String BTN_SWITCH_CAMERA = "BTN_SWITCH_CAMERA";
    /**
     * This tag exists only in this class; getCtrlBarGuideText has no case for it, so its guide
     * text is the empty string.
     */
    public static final String BTN_4EYE = "BTN_4EYE";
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
     * Reused across setDevice calls; getViewList returns this live instance rather than a copy.
     */
    private final ArrayList<String> mViewList = new ArrayList<>();
    private Device device;

    public ArrayList<String> getViewList() {
        return mViewList;
    }

    /**
     * A null tag throws NullPointerException from the String switch. BTN_4EYE, BTN_PLACE_HOLDER,
     * BTN_SOUND_TOUCH and unknown tags all return the empty string.
     */
    public static String getCtrlBarGuideText(String tag) {
        switch (tag) {
            case BTN_3EYE:
                return ResourceUtil.getStr(R.string.my_guide_display_view_mode);
            case BTN_SWITCH_CAMERA:
                //多镜头是前后切换
                return ResourceUtil.getStr(R.string.player_guide_tap_to_switch_between_front);
            case BTN_PET_RECORDER:
                //宠物记录仪
                return ResourceUtil.getStr(R.string.my_guide_live_pet_mode);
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
     * With a null device and relayEyeCount 4 the result is [BTN_MUTE, BTN_4EYE, BTN_FULLSCREEN,
     * BTN_PHOTO]. Any count other than 3 or 4, including 0 or a negative value, adds no lens
     * button.
     */
    public void setDevice(Device device, int relayEyeCount) {
        this.device = device;
        mViewList.clear();
        // Only the function[0] == 1 light rule applies here. The function[1] rule from
        // CtrlBarDataManager is absent, so a device with function[0] equal to 0 gets no light
        // button.
        if (device != null && device.deviceInfo.function[0] == 1 &&
                device.deviceInfo.lignt_new_logic_nobotton == 0) {
            mViewList.add(BTN_LIGHT);
        }

        mViewList.add(BTN_MUTE);
        if (relayEyeCount == 3) {
            mViewList.add(BTN_3EYE);
        } else if (relayEyeCount == 4) {
            mViewList.add(BTN_4EYE);
        }

        // The list ends after photo, so record, talk, quality and file buttons are never offered
        // here.
        mViewList.add(BTN_FULLSCREEN);

        mViewList.add(BTN_PHOTO);
    }


}
