/*
 * Holds one camera device's state as a Java-serializable bean, with nearly every value in public
 * fields that callers read and write directly. A device's identity is its UID alone: equals and
 * hashCode both look only at that field, so two instances with the same UID but different DBID or
 * settings count as the same device in sets and maps. The stream index is the one private value
 * and is changed only through setStreamIndex, which also logs the change. The full constructor
 * fills the identity, account and snapshot fields and starts the device offline. toString prints a
 * long selection of fields for logging.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.LogUtils;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable{
	/**
	 * Kept fixed so that adding fields does not by itself make earlier serialized instances
	 * unreadable; removing or retyping a field can still break reading them.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Sentinel for a type that has not been set yet; deviceType starts at this value, and it lies
	 * outside the positive codes below.
	 */
	public static final int UNKNOWN_DEVICE_TYPE = -1;

	/**
	 * Integer device type codes. Together they cover every value from 1 to 73 exactly once, plus
	 * 100 and 101, but they are declared out of numeric order, so check the whole list before
	 * picking a value for a new type.
	 */
	public static final int T31L=4;
	public static final int T31L_NEW=13;
	public static final int T31L_4g=6;
	public static final int T31L_4g_NEW=14;
	public static final int HUNTER=2;
	public static final int HUNTER_NEW=12;
	//  4G基础版
	public static final int NORMAL_4G=1;
	public static final int  IOT_WIFI=3;
	public static final int T40= 5;
	public static final int T40L=16;
	public static final int T40L_WIF=15;
	public static final int T40_LONGPOWER_4G=11;
	public static final int T40_MOTOR_4G=21;
	public static final int T40_MOTOR_WIFI=20;
	public static final int T40_WIFI=7;
	public static final int T41= 9;
	public static final int T41_4G=8;
	public static final int T41_HUNTER= 10;
	public static final int T23= 17;
	public static final int T32 = 18;
	public static final int INCAR = 19;
	public static final int T23_WIFI = 22;
	public static final int T23_4G = 23;
	public static final int T23_WIFI_Q = 24;
	public static final int T32ZX_4G = 25;
	public static final int T23_3EYE_WIFI = 26;
	public static final int T23_3EYE_4G = 27;
	public static final int T32_1_EYE_HUNTER = 28;
	public static final int T32_2_EYE_HUNTER = 29;
	public static final int T32_INCAR_4G = 30; // 4g车载球机
	public static final int T32_GUN_BALL_4G = 31; // 枪球联动 4G
	public static final int T32_2_EYE_4G = 32; // 双镜 4G
	public static final int T32_2_EYE_WIFI = 33; // 双镜 wifi
	public static final int T32_GUN_BALL_WIFI = 34;// 枪球联动 wifi
	public static final int RELAY_CAMERA = 35;// 中继相机
	public static final int T32_AOV_2EYE=36;// 双目AOV
	public static final int T32_3_EYE_4G=37;//三目无线4g
	public static final int T32_3_EYE_WIFI = 38;
	public static final int T32_WIFI = 40;// wifi相机
	public static final int T32_AOV_4G_3EYE = 41; // 三目4G
	public static final int T32_AOV_WIFI_3EYE = 42; //三目wifi
	public static final int T32_AOV_WIFI_2EYE = 43; //双目wifi
	public static final int T32_AOV_4G_1EYE = 44; //单目4g
	public static final int T32_AOV_WIFI_1EYE = 45; //单目wifi
	public static final int T32_INCAR_AOV_4G = 46;
	public static final int T32_GUN_4G_BIRD = 47;
	public static final int T32_GUN_WIFI_BIRD = 48;
	public static final int T33_GUN_BALL_4G = 49;
	public static final int T33_GUN_BALL_WIFI = 50;
	public static final int T33_1BALL_4G             = 51;
	public static final int T33_1BALL_WIFI           = 52;
	public static final int T33_AOV_GUN_BALL_4G      = 53;
	public static final int T33_AOV_GUN_BALL_WIFI    = 54;
	public static final int T33_AOV_1BALL_4G         = 55;
	public static final int T33_AOV_1BALL_WIFI      = 56;
	public static final int T33_AOV_3EYE_4G   = 57;
	public static final int T33_PET_RECORDER_4G= 58;
	public static final int T33_1_EYE_HUNTER_4G = 59;
	public static final int T33_2_EYE_HUNTER_4G = 60;
	public static final int T33_AOV_GUN_BALL_FOCUS_4G = 61;
	public static final int T33_AOV_GUN_BALL_FOCUS_WIFI = 62;
	public static final int T33_INCAR_AOV_4G = 63;
	public static final int T33ZL_2_EYE_HUNTER_4G = 64;
	public static final int T33_AOV_MONITOR_4G = 65;
	public static final int T33_AOV_MONITOR_WIFI = 66;
	public static final int T33_AOV_3EYE_WIFI = 67;
	public static final int T32_WIFI_8MP = 68; // T32 wifi 800万
	public static final int T33VL_MOTOR_4G_LOW_POWER = 69;
	public static final int T33VL_MOTOR_WIFI_LOW_POWER = 70;
	public static final int T33A_1BALL_4G_LOW_POWER = 71;
	public static final int T33A_1BALL_WIFI_LOW_POWER = 72;
	public static final int T33ZL_RELAY_CAMERA = 73;
	/**
	 * Declared after the code 73 entry, yet its value 39 fills the gap between T32_3_EYE_WIFI (38)
	 * and T32_WIFI (40).
	 */
	public static final int T32_2_EYE_HUNTER_4G_WIDE = 39;
	/**
	 * Together with RELAY_ROUTER (100), this code sits apart from the 1 to 73 range used by the
	 * other types.
	 */
	public static final int  RELAY_ROUTER_T23_4G=101;

	/**
	 * 中继路由
	 */
	public static final int RELAY_ROUTER=100;

	/**
	 * Row id of the stored record; it does not count toward equals or hashCode.
	 */
	public long DBID;
	/**
	 * The only field compared by equals and hashed by hashCode, so changing it on an instance
	 * already held in a HashSet or HashMap key leaves it in the wrong bucket.
	 */
	public String UID;
	public String pushTimestamp;
	public String pushEvent;
	public String UUID;
	/**
	 * Private, unlike the other fields, so writes go through setStreamIndex and its log line;
	 * toString reads it directly.
	 */
	private int streamindex;//流索引
	public int Mode;
	public int EventNotification;
	public int type;
	public int alexaSupport;
	public int alexaActivated;
	public int alexaStatus;
	public int ourSim;
	public int notice;
	public String kuid;
	public String esim_eid;
	/**
	 * lightstatus, ptz and lock are set to 0, the same as the int default, while lightStatusTemp
	 * and pir start at non-zero values.
	 */
	public int lightstatus=0;
	public int lightStatusTemp=3;
	public int ptz=0;
	public int lock=0;
	public int pir=1;
	public int lightmode;
	public int evMode;
	public boolean isH264;
	/**
	 * Remains UNKNOWN_DEVICE_TYPE (-1) until something assigns one of the codes above; neither
	 * constructor changes it.
	 */
	public int deviceType = UNKNOWN_DEVICE_TYPE;
	public int deviceIndex;
	public int modelType;
	public int modelNum;
	public String model;
	public String vendor;
	/**
	 * Boxed, so it is null until assigned, and reading it into an int before that throws
	 * NullPointerException.
	 */
	public Integer vendor_id;
	public int fwVer;
	public int serverNewFwVer;        //服务器发来的最新固件版本
	public int fullFwVer;
	public String strVer;
	public int lastFwVer;
	public int fwVer4G;
	public String lastVersion;
	public String lastModuleVersion;
	public int mcuVer;
	public String mac;
	public String ip;
	public int ubootVer;
	public int kernelVer;
	public int rootfsVer;
	public int pcb;
	public String firmwareVersion;
	public int firmwareVersionPrefix;

	public int bird;
	public int animal;
	public int isWatchInPreset;
	public int isNotificationFunction;
	public int isTimeSettingsFunction;
	public int uboxProNewFunction;
	public int birdService;
	public int usAfLensZoomMax;
	public int usAfLensZoomCur;
	public float usAfLensZoomLongFocusShotestRate;

	public int lockStatus=0;
	public boolean isLock;
	public boolean is4GDevice;
	public boolean isLongPowerDevice=false;
	public int localipaddr;
	public int familyId;
	public int bind;
	public int bind_status;
	public int defence;
	public int wifi;
	/**
	 * Starts at -1 rather than 0, so an unset value differs from a real mode of 0.
	 */
	public int wifi_mode = -1;
	public int reset;
	public int downloadSd;
	public int newMagic;
	public int speedLevel;
	public int isLiveControl;
	public int autoSleepTime;
	public int timeDiff;
	public String ssid;
	public int plugOutDetect;
	public int enableDST;
	public int sleepMode;
	public int workMode;
	public int noTalk;
	public int noAuth4G;
	public String dns;
	public String netmask;   //子网掩码
	public String gateway;
	public String wifiVersion;
	public int country;

	public int realindex;
	public int needDynamicInfoStatus;
	/**
	 * A value of 0 means no time has been recorded yet.
	 */
	public long updataBleInfoTime=0;
	public int signal;
	public int battery;
	public boolean battery_flag;
	public int onlineNum;
	/**
	 * Starts at Integer.MIN_VALUE, so a stored reading of 0 can be told apart from a field that
	 * was never filled.
	 */
	public int tempture = Integer.MIN_VALUE;
	public long addTime;
	public String productId;
	public boolean hasTicketService;
	public String traffic_remain;
	public String traffic_end;

	public int  TfCardIn;
	public int need_format;
	public int timeline;
	public int audioVolume;
	public int no_format;
	public int humanDet;
	public int humanTrace;
	public int sd_is_full;
	public int long_power;
	public int motion_sensitivity;
	public String ap_password = "12345678";
	public int tx_cloud;
	public int no_cloud;
	public int preset_cruise;
	public int no_preset;
	public int sleep_mode;
	public int mic_mute;
	public int dt_area;
	public int imageSize;
	public int focus;
	public int hide_times;
	public long picSize;

	public int private_mode;
	public int no_hd;

	public int geo_pos;
	public int gnss;
	public int withGps;
	public int noWorkMode;
	public int incar;
	public int no_online_num;
	public int vd_default_talk_simplex;
	public boolean isExpire;
	public int expire_utc;
	public int reasoncode;
	public int serverrspcode;
	public String portalipaddr;
	public String portaldefault;
	public int flowAlert;
	public long active_utc;

	/**
	 * Cloud, coordinate and hemisphere fields start at 0, false or an empty string instead of
	 * null, so string concatenation and comparisons on them work before any data arrives.
	 */
	public int cloud=0;
	public boolean has_cloud_storage=false;   //是否有开通云存储
	public boolean is_lifetime_free_today_cloud=false;
	public boolean is_included_in_4g_relay_flow_service=false;
	public double latitude = 0;
	public double longitude = 0;
	public String latNs = "";
	public String lonWe = "";
	public double lastLongitude;
	public double lastLatitude;
	public int signal_flag = 0;


	public int pir_delay;
	public int record_plan;
	public int lignt_black;
	public int lignt_black_white;
	public int lignt_new_logic;
	public int lignt_new_logic_nonone;
	public int lignt_new_logic_nobotton;
	public int card_status;
	public int current_light_mode;

	public String imgUrl;
	public String videoUrl;
	public boolean policy_hint_use_ubia;
	public String nickName;
	public String tvCameraStateText;
	public boolean online;
	public boolean offline = false;
	public boolean lineing = false;
	/**
	 * Bitmap is not Serializable, so it is transient. It is skipped when a DeviceInfo is
	 * serialized and is null on the copy that is read back.
	 */
	public transient Bitmap snapshot;
	public int split_view;
	public String location;
	public String Status;
	public int status;
	public boolean isPrivate;//是否私人设备
	public boolean isPublic;//是否公共设备
	public boolean isShare;//是否共享设备
	public int owner;
	public String belong;
	public String shareUser;
	public String shareMessage;
	public boolean isAlarm;
	public boolean isMy;
	public int vrexttype;
	public boolean isVRDevice;
	public boolean isImport;//是import设备
	public int ptztype;
	public int uconmode;
	public boolean policy_suggest_sync_traffic;
	public boolean hide_cloud_video_expire;
	public int scanSnCodeType;
	public int zoneid;
	/**
	 * Java serialization of a DeviceInfo succeeds only if the object this field holds is itself
	 * serializable, and the same holds for imageAppearance, geo_points and dev_func_ex.
	 */
	public ZjBelongRouterInfo zj_router_info;
	public int hide_calibration;
	public int sim_index;
	public String viewAccount;
	public String viewPassword;
	public String role_name;
	public String permissions;
	public boolean using_card_is_esim;
	public boolean garageDoor;
	public boolean is_embedded_esim;
	public boolean is_ubia_esim;
	public DeviceImageBean imageAppearance;
	/**
	 * Boxed Boolean fields such as this one and the iv and display flags below are null until set,
	 * which lets a missing value differ from false; unboxing them in a condition while null throws
	 * NullPointerException.
	 */
	public Boolean is_freq_pir;
	public String pir_freq_types;
	public boolean is_low_power;
	public boolean osdLogoDisplay;
	public boolean is_sdcard_video_play_first;
	public boolean isSupportDataChannel;
	public boolean ShowTipsForFormatSDCard;
	public boolean isCanGetLiftTimePlan;
	public String pet_monitor_work_mode;
	public Boolean ivBagDetDisplay;
	public Boolean ivCarDet;
	public Boolean ivPetDetDisplay;
	public Boolean nightModeDisplay;
	public String simDisableReason;
	public String zoneArmingSetting;
	public Boolean ivsBoxDisplay;
	public Boolean aovCaptureAutoDisplay;
	/**
	 * Each of the three byte arrays is allocated at 32 bytes when the object is created, so it is
	 * never null unless it is reassigned, and a whole replacement array may have a different
	 * length.
	 */
	public byte[] function = new byte[32];
	public byte[] ex_function_1 = new byte[32];
	public byte[] ex_function_2 = new byte[32];

	public int error_state;
	public boolean can_ble_reset = false;
	public boolean can_ble_user_iccid = false;
	public boolean can_ble_wifi_info = false;
	public boolean is_pkg_bound_on_user;
	public boolean isSupportDefaultWatchPoint;
	public int dev_ex_func_1;
	public int dev_ex_func_2;
	/**
	 * Unlike the byte arrays, this list is not allocated and stays null until assigned.
	 */
	public List<Integer> dev_func_ex;
	public long dev_func;
	public int noAI;
	public String card_pkg_flow_status;
	public String card_pkg_expire_status;
	/**
	 * iccid and user_iccid start as empty strings, so calling methods on them is safe before
	 * assignment, while mainiccid, subiccid and imei start as null.
	 */
	public String iccid = "";
	public String user_iccid = "";
	public String mainiccid;
	public String subiccid;
	public String imei;
	public int isSupportReset;
	public int isSupportLed;

	public List<DeviceListJsonV2Bean
			.DataBean.GeoPoint> geo_points;
	/**
	 * connect_count, device_connect_state and installmode start at -1, so a real count or state of
	 * 0 stays distinct from unset; n_gcm_count starts at 0.
	 */
	public int connect_count = -1;
	public int n_gcm_count=0;
	public int device_connect_state = -1;
	public int installmode = -1;
	public int net_status;

	public int hardware_pkg = 19;
	public int user_error_code = 0;
	public long notiCountdown;
	public int sim_error_code = 0;
	public long expired_at_utc = 0;
	public int hide_aim;
	public boolean is_LeftTime_Plan;
	public boolean is_auto_subscribe;
	public int recmode;
	public int recduration;

	public int uConWorkMode;
	public int uConWorkModeCur;
	public int uConWorkModeNew;
	public boolean has_physical_card;
	public boolean can_insert_sim_card;
	/**
	 * The explicit null matches the default value; these two strings stay null until an error is
	 * recorded.
	 */
	public String usage_region_error_code = null;
	public String usage_region_error_tip = null;
	public int isSupportAovWorkMode;
	public boolean isApConnectMode = false;
	public boolean firstUseUsercard;
	public int no_usim;
	public String shape_id;
	public int timestamp;

	/**
	 * ChangePassword starts false and isModifyPassword starts true; both are printed first and
	 * near the top by toString.
	 */
	public boolean ChangePassword = false;
	public boolean isModifyPassword=true;

	public boolean is_sim_preinstalled = false;
	/**
	 * Slot numbering starts at 1 here, not 0.
	 */
	public int sim_slot_id = 1;

	/**
	 * Identity check on UID only. Two null UIDs are equal, and a null UID never equals a non-null
	 * one; for example, "A" against "A" is true even when DBID and nickName differ.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact runtime classes rather than using instanceof means an instance of a
		// subclass is never equal to a plain DeviceInfo, even with the same UID.
		if (getClass() != obj.getClass())
			return false;
		DeviceInfo other = (DeviceInfo) obj;
		if (UID == null) {
			if (other.UID != null)
				return false;
		} else if (!UID.equals(other.UID))
			return false;
		return true;
	}

	/**
	 * Must stay consistent with equals, so it hashes only UID: the result is 31 * 1 +
	 * UID.hashCode(), and a null UID gives 31 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((UID == null) ? 0 : UID.hashCode());
		return result;
	}

	/**
	 * Leaves every field at its declared initializer; unlike the full constructor,
	 * ShowTipsForFormatSDCard stays false here.
	 */
	public DeviceInfo() {

	}
	
	/**
	 * Fills identity, account, status and snapshot fields from the arguments. The status string
	 * goes into Status, not into the int field status, and all other fields keep their
	 * initializers, including deviceType = -1.
	 */
	public DeviceInfo(long DBID, String UUID,String nickName, String UID,String viewAccount,String viewPassword,
					  String status, int eventNotification, int streamindex, Bitmap snapshot, int owner, String role_name,String permissions) {
		this.DBID = DBID;
		this.UUID = UUID;
		this.nickName = nickName;
		this.UID = UID;
		this.viewAccount = viewAccount;
		this.viewPassword = viewPassword;
		this.Status = status;
		this.EventNotification = eventNotification;
		this.streamindex = streamindex;
		this.snapshot = snapshot;
		this.owner = owner;
		this.role_name = role_name;
		this.permissions = permissions;
		// online already defaults to false, so this only makes the starting state explicit, but
		// ShowTipsForFormatSDCard = true is a real difference from the no-argument constructor.
		this.online = false;
		this.ShowTipsForFormatSDCard = true;
	}

	public String getPushEvent() {
		return pushEvent;
	}
	public void setPushEvent(String pushEvent) {
		this.pushEvent = pushEvent;
	}
	public String getPushTimestamp() {
		return pushTimestamp;
	}
	public void setPushTimestamp(String pushTimestamp) {
		this.pushTimestamp = pushTimestamp;
	}

	/**
	 * Plain setter; unlike setStreamIndex it has no side effects, and the same holds for setUUID,
	 * setIs_low_power and setPet_monitor_work_mode.
	 */
	public void setDBID(long dBID) {
		DBID = dBID;
	}

	public int getStreamIndex() {
		return streamindex;
	}

	/**
	 * Stores the new index and writes it to the verbose log, so every channel switch leaves a
	 * trace; callers that assign often should expect one log line per call.
	 */
	public void setStreamIndex(int streamindex) {
		this.streamindex = streamindex;
		LogUtils.vTag("", "updateChannel setStreamIndex camera_channel------->>>>"+streamindex);
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public void setIs_low_power(boolean is_low_power) {
		this.is_low_power = is_low_power;
	}

	public void setPet_monitor_work_mode(String pet_monitor_work_mode) {
		this.pet_monitor_work_mode = pet_monitor_work_mode;
	}

	/**
	 * Prints a long selection of fields but not all of them; the byte arrays, geo_points and many
	 * SIM and feature flags are left out. String fields appear in single quotes and print as
	 * 'null' when unset, snapshot prints through Bitmap's own toString, and sd_is_full and
	 * sim_index are ints yet still print quoted.
	 */
	@Override
	public String toString() {
		return "DeviceInfo{ChangePassword=" + ChangePassword +
				", UID='" + UID + '\'' +
				", DBID=" + DBID +
				", Mode=" + Mode +
				", UUID='" + UUID + '\'' +
				", viewAccount='" + viewAccount + '\'' +
				", viewPassword='" + viewPassword + '\'' +
				", garageDoor=" + garageDoor +
				", streamindex=" + streamindex +
				", country=" + country +
				", type=" + type +
				", isModifyPassword=" + isModifyPassword +
				", dev_func=" + dev_func +
				", dev_ex_func_1=" + dev_ex_func_1 +
				", dev_ex_func_2=" + dev_ex_func_2 +
				", noAI=" + noAI +
				", alexaSupport=" + alexaSupport +
				", alexaActivated=" + alexaActivated +
				", alexaStatus=" + alexaStatus +
				", ourSim=" + ourSim +
				", notice=" + notice +
				", kuid='" + kuid + '\'' +
				", lightstatus=" + lightstatus +
				", lightStatusTemp=" + lightStatusTemp +
				", ptz=" + ptz +
				", lock=" + lock +
				", pir=" + pir +
				", lightmode=" + lightmode +
				", lockStatus=" + lockStatus +
				", is4GDevice=" + is4GDevice +
				", isLongPowerDevice=" + isLongPowerDevice +
				", deviceType=" + deviceType +
				", modelType=" + modelType +
				", model='" + model + '\'' +
				", vendor='" + vendor + '\'' +
				", evMode=" + evMode +
				", isH264=" + isH264 +
				", modelNum=" + modelNum +
				", fwVer=" + fwVer +
				", serverNewFwVer=" + serverNewFwVer +
				", fullFwVer=" + fullFwVer +
				", strVer='" + strVer + '\'' +
				", lastFwVer=" + lastFwVer +
				", fwVer4G=" + fwVer4G +
				", lastVersion='" + lastVersion + '\'' +
				", lastModuleVersion='" + lastModuleVersion + '\'' +
				", mcuVer=" + mcuVer +
				", mac='" + mac + '\'' +
				", ip='" + ip + '\'' +
				", ubootVer=" + ubootVer +
				", kernelVer=" + kernelVer +
				", rootfsVer=" + rootfsVer +
				", localipaddr=" + localipaddr +
				", familyId=" + familyId +
				", bind=" + bind +
				", defence=" + defence +
				", wifi=" + wifi +
				", reset=" + reset +
				", downloadSd=" + downloadSd +
				", iccid='" + iccid + '\'' +
				", subiccid='" + subiccid + '\'' +
				", mainiccid='" + mainiccid + '\'' +
				", newMagic=" + newMagic +
				", speedLevel=" + speedLevel +
				", isLiveControl=" + isLiveControl +
				", autoSleepTime=" + autoSleepTime +
				", timeDiff=" + timeDiff +
				", ssid='" + ssid + '\'' +
				", plugOutDetect=" + plugOutDetect +
				", enableDST=" + enableDST +
				", sleepMode=" + sleepMode +
				", workMode=" + workMode +
				", noTalk=" + noTalk +
				", noAuth4G=" + noAuth4G +
				", dns='" + dns + '\'' +
				", netmask='" + netmask + '\'' +
				", gateway='" + gateway + '\'' +
				", wifiVersion='" + wifiVersion + '\'' +
				", pcb=" + pcb +
				", realindex=" + realindex +
				", needDynamicInfoStatus=" + needDynamicInfoStatus +
				", updataBleInfoTime=" + updataBleInfoTime +
				", signal=" + signal +
				", battery=" + battery +
				", battery_flag=" + battery_flag +
				", onlineNum=" + onlineNum +
				", tempture=" + tempture +
				", traffic_remain='" + traffic_remain + '\'' +
				", traffic_end='" + traffic_end + '\'' +
				", simDisableReason='" + simDisableReason + '\'' +
				", addTime=" + addTime +
				", productId='" + productId + '\'' +
				", hasTicketService=" + hasTicketService +
				", TfCardIn=" + TfCardIn +
				", timeline=" + timeline +
				", audioVolume=" + audioVolume +
				", humanDet=" + humanDet +
				", humanTrace=" + humanTrace +
				", long_power=" + long_power +
				", motion_sensitivity=" + motion_sensitivity +
				", tx_cloud=" + tx_cloud +
				", no_cloud=" + no_cloud +
				", preset_cruise=" + preset_cruise +
				", no_preset=" + no_preset +
				", sleep_mode=" + sleep_mode +
				", mic_mute=" + mic_mute +
				", dt_area=" + dt_area +
				", focus=" + focus +
				", hide_times=" + hide_times +
				", usAfLensZoomMax=" + usAfLensZoomMax +
				", usAfLensZoomCur=" + usAfLensZoomCur +
				", usAfLensZoomLongFocusShotestRate=" + usAfLensZoomLongFocusShotestRate +
				", picSize=" + picSize +
				", private_mode=" + private_mode +
				", no_hd=" + no_hd +
				", geo_pos=" + geo_pos +
				", gnss=" + gnss +
				", withGps=" + withGps +
				", noWorkMode=" + noWorkMode +
				", incar=" + incar +
				", no_online_num=" + no_online_num +
				", vd_default_talk_simplex=" + vd_default_talk_simplex +
				", isExpire=" + isExpire +
				", expire_utc=" + expire_utc +
				", reasoncode=" + reasoncode +
				", serverrspcode=" + serverrspcode +
				", portalipaddr='" + portalipaddr + '\'' +
				", portaldefault='" + portaldefault + '\'' +
				", flowAlert=" + flowAlert +
				", active_utc=" + active_utc +
				", cloud=" + cloud +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", latNs='" + latNs + '\'' +
				", lonWe='" + lonWe + '\'' +
				", lastLongitude=" + lastLongitude +
				", lastLatitude=" + lastLatitude +
				", pir_delay=" + pir_delay +
				", record_plan=" + record_plan +
				", lignt_black=" + lignt_black +
				", lignt_black_white=" + lignt_black_white +
				", lignt_new_logic=" + lignt_new_logic +
				", lignt_new_logic_nonone=" + lignt_new_logic_nonone +
				", lignt_new_logic_nobotton=" + lignt_new_logic_nobotton +
				", card_status=" + card_status +
				", current_light_mode=" + current_light_mode +
				", bird=" + bird +
				", animal=" + animal +
				", isWatchInPreset=" + isWatchInPreset +
				", isNotificationFunction=" + isNotificationFunction +
				", isTimeSettingsFunction=" + isTimeSettingsFunction +
				", uboxProNewFunction=" + uboxProNewFunction +
				", birdService=" + birdService +
				", isLock=" + isLock +
				", imgUrl='" + imgUrl + '\'' +
				", videoUrl='" + videoUrl + '\'' +
				", policy_hint_use_ubia=" + policy_hint_use_ubia +
				", nickName='" + nickName + '\'' +
				", tvCameraStateText='" + tvCameraStateText + '\'' +
				", online=" + online +
				", offline=" + offline +
				", lineing=" + lineing +
				", snapshot=" + snapshot +
				", location='" + location + '\'' +
				", Status='" + Status + '\'' +
				", isPrivate=" + isPrivate +
				", isPublic=" + isPublic +
				", isShare=" + isShare +
				", belong='" + belong + '\'' +
				", shareUser='" + shareUser + '\'' +
				", shareMessage='" + shareMessage + '\'' +
				", EventNotification=" + EventNotification +
				", ShowTipsForFormatSDCard=" + ShowTipsForFormatSDCard +
				", isAlarm=" + isAlarm +
				", isMy=" + isMy +
				", connect_count=" + connect_count +
				", n_gcm_count=" + n_gcm_count +
				", device_connect_state=" + device_connect_state +
				", installmode=" + installmode +
				", hardware_pkg=" + hardware_pkg +
				", firmwareVersion='" + firmwareVersion + '\'' +
				", firmwareVersionPrefix=" + firmwareVersionPrefix +
				", isVRDevice=" + isVRDevice +
				", vrexttype=" + vrexttype +
				", policy_suggest_sync_traffic=" + policy_suggest_sync_traffic +
				", ptztype=" + ptztype +
				", uconmode=" + uconmode +
				", recmode=" + recmode +
				", recduration=" + recduration +
				", pushTimestamp='" + pushTimestamp + '\'' +
				", timestamp=" + timestamp +
				", split_view=" + split_view +
				", pushEvent='" + pushEvent + '\'' +
				", status=" + status +
				", owner=" + owner +
				", zoneid=" + zoneid +
				", role_name='" + role_name + '\'' +
				", permissions='" + permissions + '\'' +
				", isImport=" + isImport +
				", uConWorkModeCur=" + uConWorkModeCur +
				", uConWorkModeNew=" + uConWorkModeNew +
				", uConWorkMode=" + uConWorkMode +
				", is_freq_pir=" + is_freq_pir +
				", is_low_power=" + is_low_power +
				", pet_monitor_work_mode=" + pet_monitor_work_mode +
				", pir_freq_types='" + pir_freq_types + '\'' +
				", imei='" + imei + '\'' +
				", sd_is_full='" + sd_is_full + '\'' +
				", sim_index='" + sim_index + '\'' +
				", no_usim=" + no_usim +
				'}';
	}

}
