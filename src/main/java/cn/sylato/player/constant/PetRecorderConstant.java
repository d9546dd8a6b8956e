/*
 * Collects int codes for the pet recorder screens: the anti-lost switch and other on/off states,
 * page codes, pet status bits, pet modes and top tip messages. It holds only static final values
 * and no logic.
 */
package cn.sylato.player.constant;

public class PetRecorderConstant {
    //防丢器模式设置功能、防丢功能开关
    public static final int ANTI_LOST_STOP=0;
    public static final int ANTI_LOST_OPEN=1;
    /**
     * Every on/off pair below uses 0 for off and 1 for on, the same values as the anti-lost pair,
     * so a stored int alone does not show which switch it belongs to.
     */
    public static final int STATE_STOP = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_WALKING_STOP = 0;
    public static final int STATE_WALKING_OPEN = 1;
    public static final int STATE_PIC_STOP = 0;
    public static final int STATE_PIC_OPEN = 1;
    /**
     * PAGE_SITTING (1) and PAGE_WALKING (3) match PET_MODE_SITTING and PET_MODE_WALKING, so a page
     * code compares equal to the mode of the same name.
     */
    public static final int PAGE_SITTING = 1;
    public static final int PAGE_WALKING = 3;
    //宠物设备状态信息 第一位0:安全 1:追踪中 第二位 0:正常 1:低电量


    public static final int PET_FLAG_TACKING = 1;
    public static final int PET_FLAG_LOW_POWER = 2;
    // 常量模式 0 无 1:坐标等待 2:坐标安静等待 3:步行 4:步行安静
    public static final int PET_MODE_NUMOL = 0;
    public static final int PET_MODE_SITTING = 1;
    public static final int PET_MODE_SITTING_SAVE = 2;
    public static final int PET_MODE_WALKING = 3;
    public static final int PET_MODE_WALKING_SAVE = 4;

    //常量 顶部提示信息 0隐藏 1:GPS定位中 2:步行模式 定位失败 3:坐标模式 定位失败 4:步行模式 定位到GPS 5:坐标模式 定位到GPS 6:定位到WiFi和LBS 7:有GPS
    public static final int TOP_TIPS_HIDE = 0;
    public static final int TOP_TIPS_WALK_LOCATIONING = 1;
    public static final int TOP_TIPS_WALK_NO_GPS = 2;
    public static final int TOP_TIPS_SIT_NO_GPS = 3;
    public static final int TOP_TIPS_WALK_HAS_GPS = 4;
    public static final int TOP_TIPS_SIT_HAS_GPS = 5;
    public static final int TOP_TIPS_NO_GPS = 6;
    public static final int TOP_TIPS_HAS_GPS = 7;
}
