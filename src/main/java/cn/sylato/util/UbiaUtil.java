/*
 * Static helpers for the app. They cover layout and locale checks, version and metadata lookups,
 * time zone offsets, access-point detection, window brightness, input validation, a click debounce
 * and file writes to external storage. The net check starts at checkNet, which requests the
 * country through NewApiHttpClient with a CountryCheckHandler. Its callbacks come back through
 * runFailedDefaultCheck or runCheckNetResult, and each ends by posting an int[11] to the caller's
 * Handler, filled by UBICAPIs.p4p_netcheck or set to -1 when offline. isAPMode sets the shared
 * apName that the AP-mode camera checks parse later, so it must run before them.
 */
package cn.sylato.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.http.NetworkUtil;
import cn.sylato.push.PhoneCallActivity;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.sylato.p4p.UBICAPIs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UbiaUtil {
	private static final String TAG="UbiaUtil"; 
	private static WifiAdmin wifiAdmin;
	/**
	 * Elapsed-realtime millis of the last click isDoubleClick accepted as a first click; 0 after a
	 * double click or initLastClickTime.
	 */
	private static long lastClickTime;
	/**
	 * Two clicks this many milliseconds apart or closer count as a double click.
	 */
	private static final int SPACE_TIME = 300;  
	/**
	 * The SSID kept by the last isAPMode call that matched the AP prefix, otherwise null;
	 * getAPModeVrexttype reads its numeric suffix.
	 */
	public static String apName;
	public static PhoneCallActivity phoneMessageActivity;

	public static boolean isPadLayout() {
		//平板判断调整为大致规则，不精确计算物理尺寸
		//开发适配采用dp单位，如果宽高最小分辨率需求超过600dp，将判定为平板尺寸
		//手机、折叠屏展开时，一般不会在宽高最小分辨率，超过600dp
		return isPadLayout(UbiaApplication.getInstance().getResources().getConfiguration());
	}
	public static boolean isPadLayout(Configuration configuration) {
		// For example, a 411dp-wide phone is not a pad, while an 800dp tablet is; the check uses
		// the narrower of the two screen sides.
		return configuration.smallestScreenWidthDp>=600;
	}

	// 供国家码检测回调在请求失败时调用
	public static void runFailedDefaultCheck(int _netlevel, int _getip, Handler myhandler2) {
		onFailedDefaultCheck(_netlevel, _getip, myhandler2);
	}

	// 供国家码检测回调在得到国家序号后调用
	public static void runCheckNetResult(int mCountry, int netlevel, int getip, Handler myhandler2) {
		sendCheckNetResult(mCountry, netlevel, getip, myhandler2);
	}

	public static void checkNet(Context context, int netlevel, int getip, Handler myhandler2) {
		// The call returns at once; the caller's Handler later receives a Message whose obj is an
		// int[11].
		new NewApiHttpClient().getCountry(context, new CountryCheckHandler(context, netlevel, getip, myhandler2));
	}

	public static String decimalToArabic(String in)
	{
		// Returns its input unchanged.
		return in;
	}

	/**
	 * Parses the digits after the last underscore of apName, so "name_12" gives 12. An empty name,
	 * no underscore, a trailing underscore or a non-numeric suffix gives 0.
	 */
	public static int getAPModeVrexttype() {
		if (TextUtils.isEmpty(apName)){
			return 0;
		}
		int spilt_index = apName.lastIndexOf('_');
		if (spilt_index < 0 || spilt_index == apName.length() - 1) {
			return 0;
		}
		try {
			return Integer.parseInt(apName.substring(spilt_index + 1));
		} catch (NumberFormatException e) {
			LogUtils.eTag(TAG, "getAPModeVrexttype() invalid apName=" + apName);
			return 0;
		}
	}

	/*
	* 根据pid获取进程名
	* */
	public static String getAppName(int pID,Context cxt) {
		// Stays null when no running process has the given pid.
		String processName = null;
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = cxt.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}
	/**
	 *获取app中ui参数占位符
	 * 参数默认在清单文件中，例如 android:name="ui_name"
	 */
	public static String getApplicationPlaceholders(Context context, String uiTag) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Gives "" when the app has no metadata; a metadata bundle without uiTag gives null
			// from getString instead.
			if (appInfo == null || appInfo.metaData == null) {
				return "";
			}
			return appInfo.metaData.getString(uiTag);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取当前时区
	 * @return
	 */
	public static String getCurrentTimeZone(){
		// Uses the short standard-time name, even while daylight time is in effect.
		return TimeZone.getDefault().getDisplayName(false ,TimeZone.SHORT) ;
	}
	private static void getDefaultCountry(int _netlevel, int _getip,Handler myhandler2) {
     // Picks one fixed country number for simplified Chinese and another for every other language,
     // then runs the net check on the calling thread.
     if(isLanguageCns()) {
         sendCheckNetResult(45, _netlevel , _getip , myhandler2);
     }else {
         sendCheckNetResult(226, _netlevel, _getip, myhandler2);
     }
	}

	public static int getKeyTime(String srText, String key) {
		int c = 0;
		int startindex = 0;
		// Each search resumes after the end of the last match, so matches don't overlap: "aaa"
		// with key "aa" gives 1.
		while (srText.indexOf(key, startindex) != -1) {
			startindex = srText.indexOf(key, startindex) + key.length();
			c++;
		}
		return c;
	}
	public static String getLanguage(){
		//标志语言Locale
		String language ="";
		Locale currentLocale = Locale.getDefault();
		String currentLanguage = currentLocale.getLanguage();
		if(null!=currentLanguage&&currentLanguage.equals("zh")){
			//区分当前为简体还是繁体语言
			if(currentLocale.toLanguageTag().toLowerCase().contains("tw")||currentLocale.toLanguageTag().toLowerCase().contains("hk")||currentLocale.toLanguageTag().toLowerCase().contains("hant")){
				//此为繁体
				language = "zh-Hant";
			}else{
				//此为简体
				language= "zh-Hans";
			}
		}else {
			// Other locales give their lowercased BCP 47 tag, for example en-US becomes en-us.
			language=currentLocale.toLanguageTag().toLowerCase();
		}

		return language;
	}

	/**
	 * 获取本地app version code
	 * return int
	 */
	public static int getLocalVersionCode(Context ctx) {
		// Stays 0 if the package lookup throws.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = ctx.getApplicationContext().getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取本地app version name
	 * return String
	 */
	public static String getLocalVersionName(Context ctx) {
		String versionName = "";
		try {
			// ---get the package info---
			versionName = ctx.getApplicationContext().getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	public static String getRegionCode() {
		String regionCode = "US";
		ActivityHelper activityHelper = new ActivityHelper(UbiaApplication.context);
		// The stored COUNTRYCODE is a hexadecimal string and is parsed to an int before it is
		// turned into an ISO code; with nothing stored the result stays US.
		String countryCodeHexString = activityHelper.getConfig("COUNTRYCODE");
		if (!StringUtils.isEmpty(countryCodeHexString)) {
			regionCode  = StringUtils.getCurrentLocaltionISOCountryCodeString(Integer.parseInt(countryCodeHexString, 16));
		}
		return regionCode;
	}

	/**
	 * 获取当前屏幕亮度 0~1
	 * @param activity
	 * @return
	 */
	public static float getScreenBrightness(Activity activity){
		int value = 0;
		ContentResolver cr = activity.getContentResolver();
		try {
			value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
			LogUtils.dTag("getScreenBrightness",""+value);
		} catch (Settings.SettingNotFoundException e) {
		}

		// The system value runs from 0 to 255, so 128 gives about 0.5; a missing setting leaves 0.
		return value/255f;

	}

	/**
	 * 获取系统当前地区
	 * @return
	 */
	public static String getSystemRegionCode() {
		String defaultCountryCode = Locale.getDefault().getCountry().toUpperCase();
		try {
			// If the country string holds a hyphen, the part after the first hyphen is used
			// instead of the whole string.
			if(Locale.getDefault().getCountry().toUpperCase().split("-").length>1)
				defaultCountryCode =  Locale.getDefault().getCountry().toUpperCase().split("-")[1];
		} catch (Exception e) {
            e.printStackTrace();
        }
		return defaultCountryCode;
	}

	public static int getTimeZoneDiffHor() {
		// Integer division drops partial hours: UTC+5:30 gives 5, and UTC+2 with daylight time
		// active gives 1 after the next step.
		int deviceOffset = TimeZone.getDefault().getOffset( System.currentTimeMillis() )/3600000;
		if(isDaylightTime()){
			deviceOffset = deviceOffset - 1;
		}
		return deviceOffset;
	}


	public static int getTimeZoneDiffSec() {
		// The same offset in seconds: UTC+5:30 gives 19800, and daylight time removes 3600.
		int deviceOffset = TimeZone.getDefault().getOffset( System.currentTimeMillis() ) / 1000;
		if(isDaylightTime())
			deviceOffset = deviceOffset - 3600;
		return deviceOffset;
	}
	
	public static long getUtcTimeMs() {
		 Calendar cal = Calendar.getInstance();
		 int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		 // Subtracting the zone and DST offsets makes the result read as UTC wall time when shown
		 // in the local zone: 12:00 in UTC+8 gives a value that shows as 04:00.
		 cal.add(Calendar.MILLISECOND, -offset);
		 return cal.getTimeInMillis();
	}

	public static void initLastClickTime() {
		// With 0 stored, the next isDoubleClick call normally sees a gap far above SPACE_TIME and
		// counts as a first click.
		lastClickTime = 0;
	}

	public static boolean isAPMode(Context context) {
		String SSID = new WifiAdmin(context).getSSID();
		// Strips surrounding double quotes only when something lies between them.
		if(SSID.startsWith("\"")&&SSID.length()>2){
			SSID = SSID.substring(1, SSID.length()-1);
		}
		LogUtils.dTag(TAG,SSID);
		String apModeNamePrefix = context.getString(R.string.app_name) +"_";
		String soliomApPrefix = "uboxpro_";
		// The expected prefix is uboxpro_ for the Soliom Plus build; otherwise it is the app name
		// followed by an underscore.
		String apNamePrefix = (UbiaAppUtils.isSoliomPlus() ? soliomApPrefix : apModeNamePrefix);
		// A match stores the SSID in apName and a miss clears it, so the camera-count checks
		// always reflect the latest call.
		if (SSID.startsWith(apNamePrefix)){
			apName = SSID;
			return true;
		}
		apName = null;
		return false;
	}


	public static boolean isAPMode2Camera(Context context) {
		// Relies on apName from an earlier isAPMode call; with no apName the type passed on is 0.
		return DeviceUtil.is2Camera(getAPModeVrexttype());
	}

	public static boolean isAPMode3Camera(Context context) {
		return DeviceUtil.is3CameraSensor(getAPModeVrexttype());
	}

	public static boolean isAPModeMultiCamera(Context context) {
		return isAPMode2Camera(context) || isAPMode3Camera(context);
	}

	public static  boolean isCN(Context context){
		  // True for any Chinese locale, traditional included, unlike isLanguageCns.
		  if (Locale.getDefault().getLanguage().equals("zh"))
			  return true;
		  return false;
	}

	/**
	 * 是否是中国大陆账号，由app登录账号所在国家码决定
	 * @param ctx
	 * @return
	 */
	public static boolean isChinaMainland(Context ctx) {
		try {
			if (ctx != null) {
				SharedPreferences setting = ctx.getSharedPreferences(
						"profile", 0);
				if(setting != null) {
					String countrycode = setting.getString("COUNTRYCODE", null);
					// Exact match against a fixed stored code; a null context or a missing value
					// gives false.
					if("2D".equals(countrycode)) {
						return true;
					}
					else {
						return false;
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isDaylightTime() {
		return TimeZone.getDefault().inDaylightTime(new Date());
	}
	public static boolean isDoubleClick() {
		// The lock makes concurrent callers share one timestamp. Clicks at 0, 200 and 400 ms
		// return false, true, false, because a double click resets the stamp to 0.
		synchronized (UbiaUtil.class) {
			long currentTime = SystemClock.elapsedRealtime();
			long timeD = currentTime - lastClickTime;
			if (timeD <= SPACE_TIME) {
				lastClickTime = 0;
				return true;
			} else {
				lastClickTime = currentTime;
				return false;
			}
		}
	}

	public static boolean isKorea(String countryCode) {
     // Exact string match, so null or a differently cased or padded code gives false.
     if("71".equals(countryCode))
     	return true;
     	else
     	return false;
	}
	/**
	 * 中文简体中文
	 */
	public static boolean isLanguageCns(){
		Locale currentLocale = Locale.getDefault();
		String currentLanguage = currentLocale.getLanguage();
		if(null!=currentLanguage&&currentLanguage.equals("zh")){
			String langName=currentLocale.toLanguageTag().toLowerCase();
			// True exactly when getLanguage would return zh-Hans.
			if(null!=langName&&!(langName.contains("tw")||langName.contains("hk")||langName.contains("hant"))){
				return true;
			}

		}
		return false;

	}
	/**
	 * 判断activity是否被压入后台 ture 前台 反之
	 * @param activity
	 * @return
	 */
	public static boolean isOnActive(Activity activity){
		ActivityManager activityManager = (ActivityManager) activity.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top activity of the most recent task is compared; newer Android versions report
		// only the caller's own tasks here.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (!runningTaskInfos.isEmpty()){
			return runningTaskInfos.get(0).topActivity.getClassName().equals(activity.getClass().getName());
		}
		return false;
	}
	public static boolean isUbiaCard(Device _device){
		// True when ourSim equals 1, or when the card in use is an eSIM flagged as is_ubia_esim.
		if(_device.deviceInfo.ourSim == 1 || (_device.deviceInfo.using_card_is_esim&&_device.deviceInfo.is_ubia_esim))
			return true;
		return false;
	}
	public static String lowCaseAccount(String mail) {
		if (mail != null) {
			return mail.toLowerCase().trim().replace(" ", "");
		} else {
			return "";
		}
	}

	private static void onFailedDefaultCheck(int _netlevel, int _getip,Handler myhandler2) {
		// Runs on a new thread, so the callback that calls it returns at once.
		new Thread(() -> {
			//默认选择，如果是中文返回中国大陆，否则返回美国
			if(NetworkUtil.isNetworkConnectOk()){
				getDefaultCountry(_netlevel,_getip,myhandler2);
			}else{
				// With no connection the receiver still gets an int[11], with every slot set to
				// -1.
				int[] msg = new int[11];
				for (int i=0;i<msg.length;i++){
					msg[i]=-1;
				}
				Message msg2 = new Message();
				msg2.obj = msg;
				myhandler2.sendMessage(msg2);
			}
		}).start();
	}

	private static void sendCheckNetResult(int mCountry, int netlevel, int getip,Handler myhandler2) {
		int[] msg = new int[11];
		// p4p_netcheck fills the array in place before it is posted.
		UBICAPIs.p4p_netcheck(mCountry,netlevel,getip, msg);
		// Message.what stays 0, so a receiver can tell this result apart only by its int[] obj.
		Message msg2 = new Message();
		msg2.obj = msg;
		myhandler2.sendMessage(msg2);
	}

	/**
	 * 恢复背景亮度
	 * @param activity
	 * @param
	 */
	public static void setBackSystemBrightness(Activity activity){
		if(activity!=null&&!activity.isFinishing()&&!activity.isDestroyed()){
			try{
				WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
				// BRIGHTNESS_OVERRIDE_NONE lets this window follow the system brightness again.
				attributes.screenBrightness  =   WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				activity.getWindow().setAttributes(attributes);
			} catch (Exception e){
				e.printStackTrace();
			}
		}

	}
	/**
	 * 设置屏幕亮度为最大
	 * @param activity
	 */
	public static void setMaxScreenBrightness(Activity activity){
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		// Changes only this window's brightness, not the system setting.
		attributes.screenBrightness = 1.0f;
		activity.getWindow().setAttributes(attributes);

	}

	public static void setOneTimeInitialBrightness(Activity activity, float brightness){
		if(activity!=null&&!activity.isFinishing()&&!activity.isDestroyed()){
			try{
				WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
				// The value is clamped to 0.01–0.8, so 0.95 becomes 0.8 and 0 becomes 0.01.
				brightness = Math.max(0.01f, Math.min(0.8f, brightness));
				attributes.screenBrightness = brightness;
				activity.getWindow().setAttributes(attributes);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置当前亮度
	 * @param activity
	 * @param brightness
	 */
	public static void setPageBrightness(Activity activity, float brightness){
		if(activity!=null&&!activity.isFinishing()){
			// The value is clamped to 0–1, so -0.2 becomes 0 and 1.5 becomes 1.
			brightness = Math.max(0.0f, Math.min(1.0f, brightness));
			WindowManager.LayoutParams layoutParams =  activity.getWindow().getAttributes();
			layoutParams.screenBrightness = brightness;
			activity.getWindow().setAttributes(layoutParams);
		}

	}
	 /**
	  * 判断当前进程是否为主进程，用于避免推送多次初始化
	  * @param context
	  * @return
	  */
	public static boolean shouldInitPush(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
			// Only the process named exactly after the package passes; a process whose name adds a
			// ":" suffix to the package name gives false.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean validateEmail(String email) {
		// Requires exactly one @ that is neither first nor last: "a@b" passes, "a@@b" and "@b"
		// fail. Nothing else about the format is checked.
		if (email == null || !email.contains("@") || email.startsWith("@") || email.endsWith("@") || getKeyTime(email, "@") != 1)
			return false;
		return true;
	}
	
	public static boolean validateLoginPassword(String passwords){
		// Only the length is checked; there are no character rules.
		if (passwords.length()>=8) {
			return true;
		}
		return false;
	}
	
	public static boolean[] validatePassword(String passwords) {
		int minPwdLength = 8;
		int maxPwdLength = 64;
		// Slot 0 means a digit was found, slot 1 means the length is within 8–64, slot 2 means an
		// uppercase letter was found, and slot 3 means a lowercase letter was found.
		boolean[] result = { false, true, false, false };
		if (passwords == null) {
			passwords = "";
		}

		if (passwords.length() < minPwdLength) {
			result[1] = false;
		}
		if ( passwords.length() > maxPwdLength) {
			result[1] = false;
		}
		byte[] b = passwords.getBytes();
		for (int i = 0; i < passwords.length(); i++) {
			// 判断是否包含数字
			if (b[i] >= '0' && b[i] <= '9') {
				result[0] = true;
			}
			// 判断是否包含字母（小写）
			if (b[i] >= 'a' && b[i] <= 'z') {
				result[3] = true;
			}
			// 判断是否包含字母（大写）
			if (b[i] >= 'A' && b[i] <= 'Z') {
				result[2] = true;
			}
			// 判断是否有空格
			if (b[i] == ' ') {
				// Scanning stops at the first space, so characters after it are not looked at.
				break;
			}
		}
		// Slots 0, 2 and 3 end up true in both branches. Slot 1 keeps the length result only when
		// BUILD_CHECK_PWD is set.
		if(!UbiaApplication.BUILD_CHECK_PWD) {
			result[0] = true;
			result[2] = true;
			result[3] = true;
			result[1] = true;
		}else {
			result[0] = true;
			result[2] = true;
			result[3] = true;
		}
		return result;
	}

	public synchronized static void writeFileToSDCard(final byte[] data, final String foldName,
													  final String fileName, final boolean isAppend, final boolean isCrlf) {
		// The work runs on a new thread, so the synchronized lock covers only starting the thread,
		// not the write itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String sdStatus = Environment.getExternalStorageState();
				// Nothing is written when external storage is not mounted.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					return;
				}
				FileOutputStream fos = null;
				RandomAccessFile raf = null;
				try {
					String pathName = "";
					if (TextUtils.isEmpty(foldName)) {
						pathName = Environment.getExternalStorageDirectory() + File.separator;
					} else {
						pathName = Environment.getExternalStorageDirectory() + File.separator + foldName + File.separator;
					}
					File path = new File(pathName);
					File file = null;
					if (path.exists() || path.mkdirs()) {
						if (TextUtils.isEmpty(fileName)) {
							// An empty fileName falls back to app_push_log.txt in the chosen
							// folder.
							file = new File(pathName + "app_push_log.txt");
						} else {
							file = new File(pathName + fileName);
						}
					}
					// 目录无法创建时不写入
					if (file == null) {
						return;
					}
					if (isAppend) {
						raf = new RandomAccessFile(file, "rw");
						// Append mode seeks to the current end and can add a newline after the
						// data; the other branch overwrites the file.
						raf.seek(file.length());
						raf.write(data);
						if(isCrlf){
							raf.write("\n".getBytes());
						}
					} else {
						fos = new FileOutputStream(file);
						fos.write(data);
						fos.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (raf != null) {
							raf.close();
						}
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

}
