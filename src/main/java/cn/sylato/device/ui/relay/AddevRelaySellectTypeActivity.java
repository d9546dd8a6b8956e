/*
 * Runs the relay setup step where the user picks a wired or a wireless network link for the device
 * being added. Intent extras are copied into the view model in onCreate and then forwarded to
 * whichever screen comes next. On the wired path for a Bluetooth relay that is not a relay camera,
 * the screen first asks the device over Bluetooth whether a network cable is plugged in. It then
 * waits for either a Bluetooth info update or a 2 or 4 second timeout, whichever comes first.
 * viewModel.isWaitForNext makes sure only the first of these two results is acted on. LiveData
 * observers registered in initViewObservable handle the token, upgrade, login, help-chat and
 * device-info results that the view model publishes.
 */
package cn.sylato.device.ui.relay;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.Constants;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.bean.WifiToken;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.connect.AddevQrCodeActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.ubox.databinding.AddevActivityRelaySellectTypeBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.MobileInfoUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Activity reached through the router path above; it binds the relay select-type layout to the
 * view model built by initViewModel, and the view model holds all flow state shared between the
 * click handlers, the observers and the delayed callbacks.
 */
@Route(path = "/device/relay/sellect_type")
public class AddevRelaySellectTypeActivity extends BaseDevActivity<AddevActivityRelaySellectTypeBinding, AddevRelaySellectTypeViewModel> {
	private final String TAG = "RelaySellectTypeAct";
	/**
	 * Cable states stored in viewModel.bleConnectLineState: 1 means a cable is inserted, 2 means
	 * none, and 0 (set on entry and after each forward) means not yet known.
	 */
	private final int BLE_INSERT_LINE_OK = 1;
	private final int BLE_INSERT_LINE_NO = 2;

	/**
	 * Set to true when the first permission in a result comes back not granted.
	 */
	private boolean isGetPermission;
	private Dialog tipsDialog;
	/**
	 * Runs the delayed voice release posted in onResume; onPause clears it so nothing fires after
	 * the screen leaves the foreground.
	 */
	public Handler voiceHandler = new Handler();
	/**
	 * Created on the main looper in onCreate, so the wired-check timeout posted in
	 * onClickLineConnect always runs on the UI thread; onStop drops any pending timeout.
	 */
	public Handler myUiHandler;

	/**
	 * Final step of the wired check, reached from the Bluetooth info observer or from the timeout.
	 * Clearing isWaitForNext here turns whichever of the two arrives later into a no-op. Only
	 * state 2 stops the flow; state 0 still goes on, so a timeout with no answer (state 0) opens
	 * the relay connect screen.
	 */
	private void checkNetLineInsertResult() {
		dismissDialog();
		viewModel.isWaitForNext = false;
		LogUtils.iTag(TAG, "checkNetLineInsertResult, ," + "bleConnectLineState=" + viewModel.bleConnectLineState);
		if (viewModel.bleConnectLineState == BLE_INSERT_LINE_NO) {
			// 没网线插入，显示辅助弹框
			showNoNetLineInsertDialog();
			return;
		} else {
			gotoConnectRelay();
		}
	}

	/**
	 * Starts the location permission group request, then also checks Wi-Fi state and, on Android
	 * 10 (Q) and above, background location. The explanation dialog appears only while the
	 * PERMISSIONDENY flag is unset. Cancel saves that flag, so the dialog is not shown again; OK
	 * asks the system for the permissions.
	 */
	private void checkPermission() {
		requestPermissionGroup(PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);
		String[] permissions;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			permissions = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
		} else {
			permissions = new String[]{Manifest.permission.ACCESS_WIFI_STATE};
		}
		if (!super.hasPermissions(permissions)) {
			if (!getHelper().getBooleanConfig(Constants.PERMISSIONDENY, false)) {
				DialogUtil.getInstance().showCommTipDialog(this, null,
						getString(R.string.comm_wifi_location_tip),
						getString(R.string.comm_cancel), getString(R.string.comm_ok),
						view -> getHelper().saveConfig(Constants.PERMISSIONDENY, true),
						v -> ActivityCompat.requestPermissions(this, permissions, PermissionConstant.CODE_FOR_WIFI_PERMISSION));
			}
		}
	}

	private void goAddWifiDevice() {
		// BleManager.currDevice is shared static state and may be null when no Bluetooth device is
		// selected, so the is4GDevice flag is cleared only when a device exists.
		if (BleManager.currDevice != null) {
			BleManager.currDevice.deviceInfo.is4GDevice = false;
		}
		Intent intent = new Intent();
		intent.setClass(this, AddevInfoNameActivity.class);
		intent.putExtra("is4G", false);
		intent.putExtra("isBle", viewModel.isBle);
		startActivity(intent);
	}

	/**
	 * Chooses the next screen by transport. Bluetooth goes to the BLE relay screen with is4G
	 * forced to false; otherwise it goes to the scan screen with the view model's is4G. uid, token
	 * and requestId are added only when non-empty. isLineConnect is always true here, which marks
	 * the wired choice.
	 */
	private void gotoConnectRelay() {
		Intent intent = new Intent();
		if (viewModel.isBle) {
			intent.setClass(this, AddevConnectRelayBleActivity.class);
			intent.putExtra("is4G", false);
		} else {
			intent.setClass(this, AddevConnectRelayScanActivity.class);
			intent.putExtra("is4G", viewModel.is4G);
		}

		Bundle bundle = new Bundle();
		bundle.putSerializable("local", viewModel.localInfo);
		intent.putExtra("devName", viewModel.devName);
		intent.putExtras(bundle);
		if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
			intent.putExtra("uid", viewModel.selectUidStr);
		}
		if (!TextUtils.isEmpty(viewModel.addDeviceTempToken)) {
			intent.putExtra("token", viewModel.addDeviceTempToken);
		}
		if (!TextUtils.isEmpty(viewModel.addDeviceRequestId)) {
			intent.putExtra("requestId", viewModel.addDeviceRequestId);
		}
		intent.putExtra("isBle", viewModel.isBle);
		intent.putExtra("isRelay", viewModel.isRelay);
		intent.putExtra("isLineConnect", true);
		intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
		startActivity(intent);
		// Reset after launch so that returning to this screen and tapping wired again queries the
		// cable state anew instead of reusing a stale answer.
		viewModel.bleConnectLineState = 0;
	}

	private void gotoHelpPage() {
		// The current language code goes into the help-center format string, and "&theme=dark" is
		// appended when night mode is on, so the web page matches both.
		String isdarkStr = isNightMode() ? "&theme=dark" : "";
		String path = String.format(getString(R.string.comm_help_center_url), Locale.getDefault().getLanguage())
				+ "/add-device/common-issues-with-connecting-to-wifi?app=UBoxPro" + isdarkStr;
		ARouter.getInstance().build("/my/WebHelper")
				.withString("url", path)
				.withString("title", getString(R.string.help_center))
				.withString("uid", viewModel.selectUidStr)
				.withBoolean("is4G", viewModel.is4G)
				.withBoolean("isBle", viewModel.isBle)
				.withBoolean("is_show_help", true)
				.navigation();
	}

	private void gotoNewVerPage() {
		String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
		// On a CN build, UbiaUtil.isCN selects a separate download page; otherwise the store page
		// for this package is opened in an external viewer.
		Uri uri = Uri.parse(UbiaUtil.isCN(this) ? "http://download.example/app" : url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	private void gotoWifiHomeInfo() {
		Intent intent = new Intent();
		intent.setClass(this, AddevInfoNameActivity.class);
		intent.putExtra("is4G", false);
		intent.putExtra("isBle", viewModel.isBle);
		startActivity(intent);
	}

	private void initExtraData() {
		// Missing boolean extras default to false and missing strings to null. The cable state and
		// the wait flag are reset so each new entry starts the wired check from scratch.
		viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
		viewModel.devName = getIntent().getStringExtra("devName");
		viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
		viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
		viewModel.selectUidStr = getIntent().getStringExtra("uid");
		viewModel.needReflashSSID = false;
		viewModel.addDeviceTempToken = getIntent().getStringExtra("token");
		viewModel.addDeviceRequestId = getIntent().getStringExtra("requestId");
		viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
		viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
		viewModel.bleConnectLineState = 0;
		viewModel.isWaitForNext = false;
	}

	private void initSnInfoObserve() {
		// Reacts to scanned device info. A device whose net type is exactly "4g" is left on this
		// screen, any other type goes to goAddWifiDevice, and a null result shows the scan-failure
		// toast.
		viewModel.mInfoForAddBean.observe(this, infoForAddBean -> {
			String uid = "";
			if (infoForAddBean != null) {
				uid = infoForAddBean.getUid();
				boolean is4G = infoForAddBean.getNet_type().equals("4g");
				int pnum = infoForAddBean.getPnum();
				if (is4G) {

				} else {
					goAddWifiDevice();
				}
			} else if (infoForAddBean == null) {
				Toast.makeText(this, R.string.add_qrcode_scan_alarm_photo, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Draws the three-step guide with steps one and two highlighted in the primary blue and step
	 * three greyed. Any exception while loading resources is only printed, so the screen still
	 * opens.
	 */
	private void initView() {
		binding.detailTitle.title.setText(getString(R.string.add_check_device));
		try {
			// 设置一二两行图标
			binding.guideTitle.imageView1.setImageResource(R.drawable.addev_relay_check_1);
			binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
			binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
			// 网络检查
			binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_net_check);
			// 检查网络
			binding.guideTitle.textView2.setText(R.string.add_network_connect);
			binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
			// 虚线和第三行图标
			binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);
			binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
			binding.guideTitle.textView3.setText(R.string.add_add_device);
			binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
			binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);

		} catch (Exception e) {
			e.printStackTrace();
		}
		setupTouchOutsideHideKeyboard();
	}

	private void observeAddTokenRequst() {
		// Handles the add-device token reply. An empty temp token triggers a new request with the
		// same SSID, key and type. A valid token opens the QR code screen with the SSID, key,
		// token and request id, after the zone id has been copied into localInfo.
		viewModel.mWifiToken.observe(this, new Observer<WifiToken>() {
			@Override
			public void onChanged(@Nullable WifiToken mtoken) {
				if (mtoken != null) {
					try {
						String token = mtoken.getTempToken();
						String requestId = mtoken.getRequestId();
						if (StringUtils.isEmpty(token)) {//未获取到临时token，重新请求
							viewModel.retryGetToken(mtoken.getSsidStr(), mtoken.getKey(), mtoken.getType());
						} else {
							Intent intent = new Intent(AddevRelaySellectTypeActivity.this, AddevQrCodeActivity.class);
							LogUtils.iTag(TAG, "observeAddTokenRequst ssidStr:" + mtoken.getSsidStr() + ",getType()=" + mtoken.getType() + ",TempToken=" + token + ",RequestId=" + requestId);
							if (viewModel.localInfo != null) {
								viewModel.localInfo.setZoneId(mtoken.getZoneId());
								Bundle bundle = new Bundle();
								bundle.putSerializable("local", viewModel.localInfo);
								intent.putExtras(bundle);
							}
							if (viewModel.devName != null) {
								intent.putExtra("devName", viewModel.devName);
							}
							intent.putExtra("isBle", viewModel.isBle);

							intent.putExtra("ssidStr", mtoken.getSsidStr());
							intent.putExtra("key", mtoken.getKey());
							intent.putExtra("token", token);
							intent.putExtra("requestId", requestId);
							// Saves the Wi-Fi key under its SSID in preferences before the QR
							// screen starts.
							PreferenceUtil.getInstance().putString(mtoken.getSsidStr(), mtoken.getKey());
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void reportNetworkSelect(String network) {
		// Sends the chosen network to ReportAliUtil along with the cable state mapped as 1 to
		// TRUE, 2 to FALSE and anything else, such as 0 before a check, to null.
		ReportAliUtil.getInstance().reportRelayNetworkSelect(new ReportAliUtil.PageContext(viewModel.selectUidStr, viewModel.is4G, viewModel.isBle, viewModel.isRelay, viewModel.isRelayCamera, BleManager.getBleDeviceFromList(viewModel.selectUidStr)), network,
				viewModel.bleConnectLineState == BLE_INSERT_LINE_OK ? Boolean.TRUE : (viewModel.bleConnectLineState == BLE_INSERT_LINE_NO ? Boolean.FALSE : null));
	}

	private void showBleTip(String message) {
		DialogUtil.getInstance().showCommTipDialog(this, message, getString(R.string.comm_ok), null);
	}

	private void showNoNetLineInsertDialog() {
		// Closes an already open tip first, so repeated failures never stack dialogs and
		// tipsDialog always refers to the visible one.
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		tipsDialog = DialogUtil.getInstance().showCommTipDialog(this,
				getString(R.string.add_use_wireless_relay_tip),
				getString(R.string.comm_ok),
				(view) -> {
					tipsDialog.dismiss();
				});
	}

	public void addRxBusBleObservable() {

	}

	// 检查主机是否开启了热点
	public boolean isWifiApEnabled() {
		try {
			WifiManager manager = (WifiManager)getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			Method method = manager.getClass().getMethod("isWifiApEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(manager);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void back(View view) {
		doBackFinish("back");
	}

	public void doBackFinish(String from) {
		// UbiaUtil.isDoubleClick filters rapid repeat taps, so a double back press does not run
		// finish twice.
		if (UbiaUtil.isDoubleClick()) {
			return;
		}
		if (viewModel.isBle && viewModel.isRelay && viewModel.isRelayCamera) {
		}
		finish();
	}

	@Override
	public int initContentView(Bundle savedInstanceState) {
		return R.layout.addev_activity_relay_sellect_type;
	}

	@Override
	public int initVariableId() {
		return BR.viewModel;
	}

	/**
	 * Registers every LiveData observer with this activity as owner, so each callback only runs
	 * while the screen is active.
	 */
	@Override
	public void initViewObservable() {
		viewModel.formatQrcodeDialogData.observe(this, needUpgrade -> {
			if (needUpgrade) {
				DialogUtil.getInstance().showCommTipDialog(AddevRelaySellectTypeActivity.this,
						null,
						getString(R.string.comm_app_new_version_tip),
						getString(R.string.comm_cancel),
						getString(R.string.comm_ok),
						null,
						v -> gotoNewVerPage());
			}
		});
		viewModel.gotoWifiDeviceData.observe(this, gotoPage -> {
			if (gotoPage) {
				gotoWifiHomeInfo();
			}
		});
		// Device info updates advance the flow only while a wired check is pending; at any other
		// time they are ignored.
		viewModel.getBleDeviceInfoData.observe(this, state -> {
			if (viewModel.isWaitForNext) {
				checkNetLineInsertResult();
			}
		});
		viewModel.loginTimeoutDialogData.observe(this, needLogin -> {
			if (needLogin) {
				DialogUtil.getInstance().showLoginTimeoutDialog(AddevRelaySellectTypeActivity.this);
			}
		});
		// A non-null group opens the device's temporary chat, and a null result falls back to the
		// help page.
		viewModel.imGroupLiveData.observe(this, imDataWrapper -> {
			if (imDataWrapper != null) {
				ResultImGroupsItem data = imDataWrapper;
				IMUtil.goToTemporaryChat(this, data.getDevice_uid(), data.getOpenim_group_id(), data.getImTitle(), !data.isIs_submitted_issue());
			} else {
				gotoHelpPage();
			}
		});
		observeAddTokenRequst();
		addRxBusBleObservable();
		initSnInfoObserve();
	}

	@Override
	public AddevRelaySellectTypeViewModel initViewModel() {
		// The view model comes from DeviceViewModelFactory so it can be given the application and
		// its repositories.
		return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevRelaySellectTypeViewModel.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		doBackFinish("onBackPressed");
	}

	/**
	 * Handles the wired choice. Only a Bluetooth relay that is not a relay camera checks the
	 * cable; every other mode goes straight to gotoConnectRelay. A known state 1 also skips the
	 * check.
	 */
	public void onClickLineConnect(View view) {
		if (UbiaUtil.isDoubleClick()) {
			return;
		}
		reportNetworkSelect("wired");
		LogUtils.dTag(TAG, "onClickLineConnect,isBle=" + viewModel.isBle + ",bleConnectLineState=" + viewModel.bleConnectLineState);
		if (viewModel.isRelay && viewModel.isBle && !viewModel.isRelayCamera) {
			// 有线中继模式，直接去判断蓝牙连线状态
			if (viewModel.bleConnectLineState == BLE_INSERT_LINE_OK) {
				gotoConnectRelay();
			} else {
				// 去请求蓝牙连线状态
				showWaitDialog();
				// Set before anything is posted, so both the Bluetooth observer and the timeout
				// can tell that a check is in progress.
				viewModel.isWaitForNext = true;
				long time;
				// When Bluetooth is idle (step GATT_STEP_N and not connecting), message 8 is sent
				// and the wait is 4000 ms, allowing time to connect first. Otherwise the wait is
				// 2000 ms, and message 13 is sent only if GATT is already connected. Example: idle
				// Bluetooth with no reply means checkNetLineInsertResult runs after 4 seconds with
				// state 0.
				if (BleManager.btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting) {
					viewModel.setBleMessage(8, 0L);
					time = 4000;
				} else {
					if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
						viewModel.setBleMessage(13, 0L);
					}
					time = 2000;
				}
				// Fallback used if no Bluetooth info arrives in time; the isWaitForNext check
				// skips it when the observer has already finished the step.
				myUiHandler.postDelayed(() -> {
					if (viewModel.isWaitForNext) {
						checkNetLineInsertResult();
					}
				}, time);
			}
		} else {
			gotoConnectRelay();
		}
	}

	public void onClickNeedHelp(View view) {
		LogUtils.dTag(TAG, "onClickHelp() activity");
		if (UbiaUtil.isDoubleClick()) {
			return;
		}
		gotoHelpPage();
	}

	/**
	 * Marks that the user went to the system Wi-Fi settings, so the SSID can be refreshed when
	 * they return.
	 */
	public void onClickSwitchNetwork(View view) {
		if (UbiaUtil.isDoubleClick()) {
			return;
		}
		viewModel.needReflashSSID = true;
		viewModel.isHasGotoSystemWifiPage = true;
		MobileInfoUtils.openWifiSettings(this);
	}

	/**
	 * Handles the wireless choice by opening the Wi-Fi setup screen with the same extras as the
	 * wired path. Here isLineConnect is false, and Bluetooth mode sends is4G as true.
	 */
	public void onClickWifiConnect(View view) {
		if (UbiaUtil.isDoubleClick()) {
			return;
		}
		reportNetworkSelect("wireless");
		Intent intent = new Intent(this, AddevRelayWifiSetupActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("local", viewModel.localInfo);
		intent.putExtra("devName", viewModel.devName);
		intent.putExtras(bundle);
		if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
			intent.putExtra("uid", viewModel.selectUidStr);
		}
		intent.putExtra("isBle", viewModel.isBle);
		if(viewModel.isBle){
			intent.putExtra("is4G", true);
		}else {
			intent.putExtra("is4G", viewModel.is4G);
		}
		if (!TextUtils.isEmpty(viewModel.addDeviceTempToken)) {
			intent.putExtra("token", viewModel.addDeviceTempToken);
		}
		if (!TextUtils.isEmpty(viewModel.addDeviceRequestId)) {
			intent.putExtra("requestId", viewModel.addDeviceRequestId);
		}
		intent.putExtra("isRelay", viewModel.isRelay);
		intent.putExtra("isLineConnect", false);
		intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
		startActivity(intent);
		LogUtils.dTag(TAG, "....initExralData uid:" + viewModel.selectUidStr +
				",.isBle=" + viewModel.isBle + ",isRelayCamera=" + viewModel.isRelayCamera);
		// Cleared after forwarding, so the next wired tap queries the cable state again.
		viewModel.bleConnectLineState = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers with the app-wide activity stack before super.onCreate.
		ActivityManager.getAppManager().addActivity(this);
		super.onCreate(savedInstanceState);
		PreferenceUtil.getInstance().init(this);
		// The handler must exist before any click, because onClickLineConnect posts to it without
		// a null check.
		myUiHandler = new Handler(Looper.getMainLooper());
		// Flags the app as being in device setup.
		UbiaApplication.isSetupDevice = true;
		initExtraData();
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		// Stops the pending voice release and frees the sound pool so audio does not keep playing
		// after the user leaves.
		voiceHandler.removeCallbacksAndMessages(null);
		SoundPoolUtil.getInstance().releasePlayer();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogUtils.dTag(TAG, "onRequestPermissionsResult:" + requestCode);
		// An empty result array, which comes back when a request is cancelled, leaves the flag
		// unchanged.
		if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			isGetPermission = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new WifiAdmin is made on each resume so the SSID reflects any change made in system
		// settings. Bluetooth permission is re-read for the same reason.
		viewModel.wifiAdmin = new WifiAdmin(this);
		viewModel.isHasBlePermission = isHasBluetoothPermission();
		viewModel.needReflashSSID = false;
		// Releases all voice players one second after resume, giving the prompt started in onStart
		// time to run first.
		voiceHandler.postDelayed(() -> releaseAllPlayerVoice(true), 1000);
		LogUtils.iTag(TAG, "onResume,needReflashSSID=" + viewModel.needReflashSSID + ",wifiAdmin.getSSID=" + viewModel.wifiAdmin.getSSID()
				+ ",isHasBlePermission=" + viewModel.isHasBlePermission);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Stops any prompt left over from an earlier screen before queuing this step's
		// check-network voice.
		releaseAllPlayerVoice(false);
		SoundPoolUtil.getInstance().playDelay(this, (SoundPoolUtil.SOUND_add21_zj_check_net));
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops a pending wired-check timeout so it cannot open a screen while this one is
		// stopped.
		this.myUiHandler.removeCallbacksAndMessages(null);
	}
}
