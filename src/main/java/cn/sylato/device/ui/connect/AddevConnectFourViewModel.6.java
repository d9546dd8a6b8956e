package cn.sylato.device.ui.connect;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import cn.sylato.bean.ErrorCodeItem;
import cn.sylato.bean.json.Card4GPackages;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleConnectionTimeoutWatchdog;
import cn.sylato.device.ble.task.BleDeviceInfoReusePolicy;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.FourQrP4pRetryPolicy;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent_V2;
import cn.sylato.mv.data.busevent.BleGattBindEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleSendResetEvent;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddUsageRegionTipReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddUsageRegionTipRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {
	private static final String TAG = "ConnectFourVM";
	public String addDeviceTempToken;
	public WifiAdmin wifiAdmin;
	public String scanResultString;//扫码结果
	public String selectUidStr;
	private Disposable disposable;
	private final BleConnectionTimeoutWatchdog bleConnectionTimeout;
	private final FourQrP4pRetryPolicy p4pRetryPolicy;
	private AddDeviceConnectTracker connectTracker;
	private boolean failureResultReported;
	private boolean failureInfoPending;
	private boolean bleResetAndBind;
	private boolean bleResetCommandSent;
	private boolean bleResetBindFailed;
	private long bleResetGattSessionId;
	public Device currDevice; //当前操作的设备实例
	public boolean is4G;
	public boolean isRelay4G;
	public boolean isBle;        //藍芽主裝置添加
	public int retryCount;
	public int setupCount;
	public int bleBindCount;
	public int gattConnectCount;
	public boolean isNeedGotoApnSetting;
	public boolean isSendFreeTrialOk;
	public boolean isGettingDevInfoOk;//BLE连接主装置成功获取设备信息
	public String defaultPwd; //设备默认密码
	public boolean isNeedBuyFourPlanPackage; //是否需要购买套餐
	public String buyFourPlanPromptText;
	public boolean isAddSucessFinish;
	public String boxToken;
	public boolean isSetupInfoOk;
	public boolean isDeviceInDevList;
	public boolean isDeviceExistAndPwOk;
	public boolean isDevExistStartOldPwConnect; //发现设备已经存在，用旧密码连接
	public boolean isAlreadyTryOldPwConnect; //是否已经试过用旧密码连接
	public String deviceExistPassword; //已存在设备的连接密码
	public Device existDevice;
	public boolean isScanToBleAdd;
	public boolean isNeedTipUsageRegion; //是否需要弹窗提示使用区域不一致
	public boolean isRegionDiff; //是否设备的使用区域跟国家不匹配
	public ArrayList<ErrorCodeItem> saveErrorCodeList; //记录错误码列表
	public String bindIccidStr;
	public String bindUidStr;
	//弹窗提示是否通讯费没有
	public MutableLiveData<Integer> showNoFeeDialogData;
	public MutableLiveData<String> congratulationsData; //恭喜您添加成功

	// 查询设备使用区域提示，完成后通知添加成功
	@SuppressLint("CheckResult")
	public void getDeviceUsageRegionTip() {
		if (TextUtils.isEmpty(selectUidStr) || selectUidStr.length() <= 6) {
			return;
		}
		isNeedTipUsageRegion = false;

		UbiaApiType_GetDeviceAddUsageRegionTipRequest request = new UbiaApiType_GetDeviceAddUsageRegionTipRequest();
		request.device_uid = selectUidStr;
		request.country_region_code = getCountryRegionCode();
		// This line dereferences currDevice before the null check below, so currDevice must
		// already be set, normally by initConnectData.
		request.ver_m4g = currDevice.advancedSettings.getFullVersion(getApplication(), currDevice.deviceInfo.fwVer4G, is4G, selectUidStr);
		if (currDevice != null) {
			if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
				request.esim_eid = currDevice.deviceInfo.esim_eid;
			}
			if (!TextUtils.isEmpty(currDevice.deviceInfo.iccid)) {
				request.icc_id = currDevice.deviceInfo.iccid;
			}
			if (!TextUtils.isEmpty(currDevice.deviceInfo.subiccid)) {
				request.sub_iccid = currDevice.deviceInfo.subiccid;
			}
		}
		ServerApiClient.getApiService().callGetDeviceAddUsageRegionTip(request)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(response -> {
				if (null != response) {
					try {
						// Every path except a region-recommended code with a tip text falls
						// through and posts congratulationsData once below. That success path
						// posts it, reports warning 765 and returns, so the dialog is never posted
						// twice.
						if (response.getCode() == 0) {
							UbiaApiType_GetDeviceAddUsageRegionTipReplyData.Data data = response.getData();
							if (data.usage_region_error_code != null) {
								currDevice.deviceInfo.usage_region_error_code = data.usage_region_error_code;
								if ("add_success_region_recommended".equals(data.usage_region_error_code)) {
									isNeedTipUsageRegion = true;
									if (data.usage_region_error_tip != null) {
										currDevice.deviceInfo.usage_region_error_tip = data.usage_region_error_tip;
										congratulationsData.postValue(selectUidStr);
										SetupUtil.reportAddDeviceWarn(selectUidStr, 765, "添加成功-弹窗提示区域不一致", is4G ? "4g" : "wifi", UserManager.getInstance().getAddDeviceTrackId(selectUidStr),
											addDeviceTempToken);
										return;
									}
								}
							}
						}
					} catch (Exception e) {
						LogUtils.eTag(TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
						e.printStackTrace();
					}
				}
				//其他情况均提示添加成功
				congratulationsData.postValue(selectUidStr);
			}, throwable -> {
				LogUtils.eTag(TAG, "getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());
				congratulationsData.postValue(selectUidStr);//添加成功
			});
	}

	public String getErrorMsg(int errCode) {
		switch (errCode) {
			case 30003:
				return getString(R.string.login_fail_noexist);
			case 30011:
			case 803:
			case 811:
				return getString(R.string.add_4g_noreset);
			case 10015:
				return getString(R.string.add_device_gettoken_fail); //获取device token 失败
			case 10004:
				return getString(R.string.login_fail);
			case 30012:
				return getString(R.string.add_device_setup_family_err);
			default:
				return "";
		}
	}

	public void getService(final String iccid, final String uid) {
		this.bindIccidStr = iccid;
		this.bindUidStr = uid;

		Card4GPackages packages = new Card4GPackages();
		packages.setUid(uid);
		packages.setDevice_uid(uid);
		packages.setIccid(iccid);
		packages.setToken(getHelper().getConfig("TOKEN"));
		NewApiHttpClient.getInstance().query4GPackges(getApplication(), true, packages, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				int code = response.optInt("code");
				showNoFeeDialogData.postValue(code);
				// Whatever the code value, the connect broadcast is stopped once the package query
				// succeeds; the code itself decides which dialog the UI shows.
				invokeStopConnectAndResetBoastcast(AddevConnectFourViewModel.this);
			}
		});
	}


	public boolean hasConnectionState() {
		synchronized (this) {
			return connectTracker != null;
		}
	}

	public boolean hasExistDB() {
		if ((new DeviceDB(getApplication())).getLocalDevice(selectUidStr) != null)
			return true;
		else
			return false;
	}

	/**
	 * 重置添加流程的状态并确定当前操作的设备
	 */
	public void initConnectData() {
		// Timers, retries and pending failure requests from an earlier attempt are cancelled
		// before the flags are reset, so late callbacks cannot act on the new attempt.
		bleConnectionTimeout.cancel();
		cancelBleResetRetry();
		cancelFailureInfoRequest();
		failureResultReported = false;
		p4pRetryPolicy.reset();
		bleResetAndBind = false;
		bleResetGattSessionId = 0;
		bleResetCommandSent = false;
		bleResetBindFailed = false;
		retryCount = 0;
		setupCount = 0;
		bleBindCount = 0;
		gattConnectCount = 0;
		isSendFreeTrialOk = false;
		isGettingDevInfoOk = false;
		defaultPwd = "iotCam31"; //设备默认密码
		isNeedBuyFourPlanPackage = false;
		buyFourPlanPromptText = null;
		isAddSucessFinish = false;
		isSetupInfoOk = false;
		isDeviceInDevList = false;
		isDeviceExistAndPwOk = false;
		isDevExistStartOldPwConnect = false;
		isAlreadyTryOldPwConnect = false;
		deviceExistPassword = null;
		existDevice = null;
		isScanToBleAdd = false;
		isNeedTipUsageRegion = false;
		isRegionDiff = false;
		// The device comes from the BLE manager in BLE mode, or from AddevConfig when its uid
		// contains selectUidStr. Otherwise a new Device with the default password and owner 1 is
		// created. Device type 101 marks a relay 4G device.
		if (BleManager.currDevice != null && isBle) {
			currDevice = BleManager.currDevice;
			isRelay4G = currDevice.deviceInfo.deviceType == 101;
		} else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr) && AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
			currDevice = AddevConfig.get().currDevice;
			isRelay4G = currDevice.deviceInfo.deviceType == 101;
		} else {
			currDevice = new Device(getApplication(), selectUidStr, defaultPwd); // 创建一個新設備
			currDevice.deviceInfo.owner = 1;
		}

		if (!isBle && !TextUtils.isEmpty(scanResultString)) {
			currDevice.deviceInfo.scanSnCodeType = QRcodeUtil.getResultIsSN(scanResultString) ? 1 : 0; //标识这个设备是扫码获取这个SN
		}
		if (isFourQrScan()) {
			defaultPwd = "iotCam31"; //4日连接默认密码
		}
		boxToken = "";
		//启动ALI上报添加设备
		ReportAliUtil.getInstance().updateAddContext(ReportAliUtil.getInstance().getAddMode(isBle), "", selectUidStr, is4G, isBle, isRelay4G, false, currDevice);
		startConnectionPageTiming();
		// checkDeviceExist runs after currDevice and the tracking context are set up, because it
		// works on the chosen device.
		markBleConnectionSuccess();
		//检查欲添加的设备是否已存在
		checkDeviceExist();
		initErrorCodeForUpdate();
	}

	/**
	 * Error CodeInfo store list init
	 */
	public void initErrorCodeForUpdate() {
		if (saveErrorCodeList == null) {
			saveErrorCodeList = new ArrayList<>();
		}
		saveErrorCodeList.clear();
	}

	public boolean is4GSimCardStatusOk(int error_code) {
		// The listed SIM status codes count as a card fault; every other value, including 0 and
		// unknown codes, counts as OK.
		switch (error_code) {
			// 这些SIM卡状态表示卡异常
			case 1:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				return false;
			default:
				return true;
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onBleDeviceStateEvent(BleDeviceStateEvent event) {
		if (isActivityRunning && isBle) {
			final int status = event.getStatus();
			// Status 102 is skipped. The uid match uses contains, so an event carrying a partial
			// uid still matches the full current uid. GATT-type devices return right after
			// logging, because they are handled by the GATT events.
			if (status != 102 && currDevice != null && currDevice.getUid() != null && event.getUid() != null && currDevice.getUid().contains(event.getUid())) {
				LogUtils.dTag(TAG, "bleType=" + currDevice.bleType + ",onStatusEvent : " + event.toString());
				if (currDevice.bleType == Device.BLE_TYPE_GATT) {
					return;
				}
				if (status > 0) {
					currDevice.deviceInfo.sim_error_code = status;
				}
				if (!TextUtils.isEmpty(event.getIccid())) {
					currDevice.deviceInfo.mainiccid = event.getIccid();
					currDevice.deviceInfo.iccid = event.getIccid();
					bindIccidStr = event.getIccid();
				}
				if (currDevice.deviceInfo.sim_slot_id == 1) {    //卡1的异常检查
					checkBleFailedState(status, event.getUid(), event.getIccid());
				} else if (currDevice.deviceInfo.sim_slot_id == 2) {    //卡2的异常检查
					// For card slot 2, status 9 is logged as weak 4G signal (704). Other abnormal
					// statuses log 715 only the first time, since isNeedGotoApnSetting then stays
					// true.
					if (status == 9) {
						saveErrorCodeForUpdateLog(704, "4G信号弱");
					} else if (!is4GSimCardStatusOk(status)) {
						if (!isNeedGotoApnSetting) {
							saveErrorCodeForUpdateLog(715, "ESIM入网失败");
						}
						isNeedGotoApnSetting = true;
					}
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBleDeviceV2StateEvent(BleDeviceStateEvent_V2 event) {
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onBleGattBindResultEvent(BleGattBindEvent event) {
		if (!isActivityRunning || event == null || !isBle) return;
		// While reset-and-bind runs, bind results are ignored here; the reset flow reports its own
		// outcome through onBleGattResetDeviceEvent.
		if (bleResetAndBind) {
			return;
		}
		Log.i(TAG, "onBleGattBindResultEvent : " + event.toString());
		if (event.resultCode == 0) {
			return;
		}
		// Only a resultCode of -1 with a local error from 1 to 11 counts as a reported failure;
		// other codes fall through with no action.
		if (event.resultCode == -1 && event.localErrCode > 0 && event.localErrCode <= 11) {
			int uplogErrorCodeGuide = event.localErrCode;
			// Local error 3 with a server code above 2000 goes to the server-error path. Two
			// server codes are remapped first (30011 to 811, 10015 to 816); getErrorMsg maps 811
			// to the same no-reset message as 30011.
			if (event.localErrCode == 3 && event.serErrCode > 2000) {
				int serErrCode = event.serErrCode;
				if (serErrCode == 30011) {
					serErrCode = 811;
				} else if (serErrCode == 10015) {
					serErrCode = 816;
				}
				failedAddFromServerApi(serErrCode, "设备端返回的绑定服务端错误码", false);
				return;
			}
			bleBindFailed(uplogErrorCodeGuide, "蓝牙配置失败", "F8");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	@MainThread
	public void onBleGattResetDeviceEvent(@Nullable BleSendResetEvent event) {
		// This handler runs only after the reset command was sent in reset-and-bind mode, and only
		// for bind-reset replies, while no failure info is pending and the tracker has no result
		// yet.
		if (!bleResetAndBind || !bleResetCommandSent || event == null || !event.isBindReset()
			|| failureInfoPending || connectTracker().hasResult()) {
			return;
		}
		// A reset reply is accepted only if its session id equals the one recorded for this flow.
		// Replies from another GATT session are logged and ignored, so a stale connection cannot
		// end the current attempt.
		if (event.getSessionId() != bleResetGattSessionId) {
			LogUtils.dTag(TAG, "忽略其他 GATT 会话的 0xCB uid=" + selectUidStr
				+ ", responseSessionId=" + event.getSessionId()
				+ ", expectedSessionId=" + bleResetGattSessionId);
			return;
		}
		cancelBleResetRetry();
		final int deviceStatus = event.getStatus();
		LogUtils.iTag(TAG, "复位绑定 0xCB uid=" + selectUidStr
			+ ", sessionId=" + event.getSessionId() + ", deviceStatus=" + deviceStatus);
		// Device status 0 and 1 only clear the session id and return; status 1 also sets
		// bleResetBindFailed. Status 3 releases the GATT session and ends the add with code 605.
		// Any other status has no effect beyond the retry cancel above.
		if (deviceStatus == 0) {
			bleResetGattSessionId = 0;
			return;
		}
		if (deviceStatus == 1) {
			bleResetBindFailed = true;
			bleResetGattSessionId = 0;
			return;
		}
		if (deviceStatus == 3) {
			BleManager.releaseGattSession(bleResetGattSessionId);
			bleResetGattSessionId = 0;
			failedAddFromServerApi(605,
				"",
				false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	@MainThread
	public void onBleGattStateEvent(BleGattStateEvent event) {
		if (event == null || !isActivityRunning || !isBle) {
			return;
		}
		LogUtils.dTag(TAG, "onBleGattStateEvent : " + event.toString());
		final int gattConnectState = event.getGattConnectState();
		// States 2, 3 and 4 are final outcomes for a connection attempt, so the watchdog for that
		// session is finished before any branch below can return early.
		if (gattConnectState == 2 || gattConnectState == 3 || gattConnectState == 4) {
			bleConnectionTimeout.finish(event.getSessionId());
		}
		// While a reset-and-bind is in progress, GATT events are handled only for the session
		// stored in bleResetGattSessionId, only before the reset command is sent, and only while
		// no result or failure info is pending. Events from any other session, or arriving after
		// the command, return here.
		if (bleResetAndBind) {
			if (bleResetCommandSent || failureInfoPending || connectTracker().hasResult()
				|| event.getSessionId() != bleResetGattSessionId) {
				return;
			}
			if (gattConnectState == 2) {
				sendBleResetAndAddDevive();
				return;
			}
			if (gattConnectState == 3 || gattConnectState == 4) {
				LogUtils.wTag(TAG, "复位绑定 GATT 重试 uid=" + selectUidStr
					+ ", sessionId=" + event.getSessionId() + ", gattState=" + gattConnectState
					+ ", nativeStatus=" + event.getStatus() + ", attempts=" + gattConnectCount);
				saveErrorCodeForUpdateLog(716, "蓝牙连接失败");
				// In reset mode a failed connection is retried after 1000 ms. The normal flow
				// below waits 3000 ms instead.
				setBleMessage(8, 1000);
			}
			return;
		}

		if (gattConnectState < 0) {
			return;
		}
		if (gattConnectState == 2) {//Gatt通道可用蓝牙链接处于稳定状态
			markBleConnectionSuccess();
			// A uid of six characters or fewer is treated as incomplete. Without device info yet,
			// message 13 is scheduled to fetch it. getDeviceUsageRegionTip uses the same length
			// check.
			if ((selectUidStr == null || selectUidStr.length() <= 6) && !isGettingDevInfoOk) {
				setBleMessage(13, 500);
			}
		} else if (gattConnectState == 3 || gattConnectState == 4) {
			saveErrorCodeForUpdateLog(716, "蓝牙连接失败");
			setBleMessage(8, 3000);
		}
	}


	@Override
	public void onCleared() {
		bleConnectionTimeout.cancel();
		// Any pending failure is recorded before its request is cancelled and the GATT session is
		// released, so an unfinished attempt is still reported when the model is cleared.
		recordPendingFailure();
		cancelFailureInfoRequest();
		BleManager.releaseGattSession(bleResetGattSessionId);
		super.onCleared();
		if (disposable != null) {
			disposable.dispose();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.iTag(TAG, "onCreate===============");
		wifiAdmin = new WifiAdmin(getApplication());
		//注册EventBus,监控连接变化情况
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Unregistering from EventBus here pairs with the register call in onCreate; the failure
		// is recorded first, so it is not lost.
		recordPendingFailure();
		cancelFailureInfoRequest();
		super.onDestroy();
		restoreAudioVolume();
		stopAllRunningTask();
		//解除注册EventBus
		EventBus.getDefault().unregister(this);
		LogUtils.iTag(TAG, "onDestroy==================");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent event) {
		if (!isActivityRunning || !isBle || event == null || event.getUid() == null) {
			return;
		}
		LogUtils.iTag(TAG, "Get DeviceInfoEvent  得到完整uid: " + event.getUid() + ",旧uid=" + selectUidStr + ",sim_index=" + event.getSim_index() + ",error_code=" + event.getSim_error_code() + ",iccid" + event.getIccid() + "user_iccid=" + event.getUser_iccid());
		// Device info is applied only when the policy matches it to the current uid. After a
		// match, the possibly shorter selectUidStr is replaced by the full uid from the event.
		if (!BleDeviceInfoReusePolicy.matchesUid(selectUidStr, event.getUid())) {
			return;
		}
		selectUidStr = event.getUid();
		currDevice.setUid(event.getUid());
		isGettingDevInfoOk = true;
		if (!TextUtils.isEmpty(event.getIccid())) {
			currDevice.deviceInfo.mainiccid = event.getIccid();
			currDevice.deviceInfo.iccid = event.getIccid();
			bindIccidStr = event.getIccid();
		}
		if (!TextUtils.isEmpty(event.getUser_iccid())) {
			currDevice.deviceInfo.subiccid = event.getUser_iccid();
		}
		setBleMessage(0, 500);
		int workStatus = event.getWork_status();
		int simErrorCode = event.getSim_error_code();
		// The field names cross over here: the event's work status is stored as sim_error_code,
		// and its sim error code is stored as user_error_code.
		currDevice.deviceInfo.sim_error_code = workStatus;
		currDevice.deviceInfo.user_error_code = simErrorCode;
		if (event.getSim_index() >= 0) { //【sim_index 0:主 1：副】
			// The event's sim_index is 0 for the main card and 1 for the secondary card; it maps
			// to slot ids 1 and 2. A negative index leaves the slot unchanged.
			currDevice.deviceInfo.sim_slot_id = event.getSim_index() == 1 ? 2 : 1; //0代表是主sim卡
			currDevice.deviceInfo.using_card_is_esim = event.getSim_index() == 1;
			if (currDevice.deviceInfo.sim_slot_id == 1) {
				checkBleFailedState(workStatus, event.getUid(), event.getIccid());
			} else if (currDevice.deviceInfo.sim_slot_id == 2) {
				if (!is4GSimCardStatusOk(workStatus)) {
					if (!isNeedGotoApnSetting) {
						saveErrorCodeForUpdateLog(715, "ESIM入网失败");
					}
					isNeedGotoApnSetting = true;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
