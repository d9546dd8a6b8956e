/*
 * Shows the per-account app settings and lets the user change them: live and playback mute, alarm
 * ring and vibrate, sound changing, talk duplex mode, battery display, aim display and default
 * video quality. It also offers cache clearing. initData loads the values from
 * SharedPreferencesMaganger and the helper config into fields, and initView binds the views and
 * pushes those fields into them. initClickEvent attaches the listeners only after that, so the
 * initial setChecked calls do not trigger saves. Each toggle saves at once, while quality goes
 * through a selection screen and comes back in onActivityResult. When the activity stops for a
 * reason other than a configuration change, all fields are uploaded together.
 */
package cn.sylato.my.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.my.R;
import cn.sylato.util.FileUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_UpdateExtraInfoRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class MySettingActivity extends BaseSingleActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

  /**
   * The hex identity hash in the tag lets log lines from separate instances of this screen be told
   * apart.
   */
  private String TAG = "MySettingAct@" + Integer.toHexString(hashCode());
  public RelativeLayout qualityLl, pushLl, cacheLl;
  public TextView qualityTv;
  public CheckBox muteCb;
  public CheckBox vibrateCb;
  public CheckBox ringCb;
  public CheckBox soundCb;
  private ImageView fullTalkIcon;
  private ImageView halfTalkIcon;
  public CheckBox playbackMuteCb;
  public CheckBox batteryCb, aimCb;
  private boolean isLiveMute;
  private boolean isPlaybackMute;
  private int quality;
  private String userAccount;
  private boolean isBatteryDisplay;
  private boolean isShowAim;
  private boolean isRingMute;
  private boolean isVibrate;
  private boolean isChangeSound;
  private boolean isTalkDuplex;
  /**
   * This map is reused as the upload body; updateSettingStatus clears and refills it on every
   * call, so no stale keys carry over.
   */
  private HashMap<String, Object> requestParams = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_my_setting);
    super.onCreate(savedInstanceState);
    initData();
    initView();
    initClickEvent();
  }

  private void initClickEvent() {
    qualityLl.setOnClickListener(this);
    muteCb.setOnCheckedChangeListener(this);
    ringCb.setOnCheckedChangeListener(this);
    soundCb.setOnCheckedChangeListener(this);
    batteryCb.setOnCheckedChangeListener(this);
    playbackMuteCb.setOnCheckedChangeListener(this);
    vibrateCb.setOnCheckedChangeListener(this);
    cacheLl.setOnClickListener(this);
    aimCb.setOnCheckedChangeListener(this);
  }

  private void initData() {
    // The account name keys every SharedPreferencesMaganger read below. The battery and aim flags
    // come from the helper config instead and default to true when absent.
    userAccount = getHelper().getConfig("USER_NAME");
    isLiveMute = SharedPreferencesMaganger.getDefaultMuteLive(this, userAccount);
    isPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, userAccount);
    quality = SharedPreferencesMaganger.getDefaultVideoQuality(this, userAccount);
    isBatteryDisplay = getHelper().getBooleanConfig("BATTERYDIPSPLAY", true);
    isShowAim = getHelper().getBooleanConfig("SHOW_AIM", true);
    isRingMute = SharedPreferencesMaganger.getDefaultAlarmRingMute(this, userAccount);
    isVibrate = SharedPreferencesMaganger.getDefaultAlarmVibrate(this, userAccount);
    isChangeSound = SharedPreferencesMaganger.isUseSoundTouch(this, userAccount);
    isTalkDuplex = SharedPreferencesMaganger.getTalkDuplex(this, userAccount);
    LogUtils.iTag(TAG, "initData  MySetting get SettingData : "
        + isLiveMute + "," + isPlaybackMute + "," + quality + "," + isBatteryDisplay + ","
        + isShowAim + "," + isRingMute + "," + isVibrate + "," + isChangeSound + "," + isTalkDuplex);
  }

  private void initView() {
    setTitle(getString(R.string.my_setting));
    qualityLl = findViewById(R.id.quality_ll);
    qualityTv = findViewById(R.id.quality_tv);
    muteCb = findViewById(R.id.mute_cb);
    vibrateCb = findViewById(R.id.vibrate_cb);
    ringCb = findViewById(R.id.ring_cb);
    soundCb = findViewById(R.id.soundtouch_cb);
    playbackMuteCb = findViewById(R.id.playback_mute_cb);
    fullTalkIcon = findViewById(R.id.full_duplex_icon);
    halfTalkIcon = findViewById(R.id.half_duplex_icon);
    batteryCb = findViewById(R.id.battery_display_cb);
    aimCb = findViewById(R.id.aim_disable_cb);
    cacheLl = findViewById(R.id.setting_cache_ll);

    muteCb.setChecked(isLiveMute);
    ringCb.setChecked(isRingMute);
    playbackMuteCb.setChecked(isPlaybackMute);
    vibrateCb.setChecked(isVibrate);
    soundCb.setChecked(isChangeSound);
    setTalkMode(isTalkDuplex);
    batteryCb.setChecked(isBatteryDisplay);
    aimCb.setChecked(isShowAim);

    // Hiding the quality row only removes the way to change it; the label is still filled in below
    // and the stored index is still uploaded.
    if (UbiaAppUtils.isUcon()) {
      qualityLl.setVisibility(View.GONE);
    } else {
      qualityLl.setVisibility(View.VISIBLE);
    }

    String[] qualityArr = getResources().getStringArray(R.array.video_quality);
    // quality is used directly as an index into the video_quality array, so a stored value of 1
    // shows the second entry.
    qualityTv.setText(qualityArr[quality]);
  }

  /**
   * Exactly one of the two icons is visible: true shows the full-duplex icon, false the
   * half-duplex one.
   */
  private void setTalkMode(boolean talkDuplex) {
    if (talkDuplex) {
      fullTalkIcon.setVisibility(View.VISIBLE);
      halfTalkIcon.setVisibility(View.GONE);
    } else {
      fullTalkIcon.setVisibility(View.GONE);
      halfTalkIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // A null result intent leaves the stored quality unchanged. A result without a "result" extra
    // yields 0, which selects the first entry.
    if (data != null) {
      int id = data.getIntExtra("result", 0);
      switch (requestCode) {
        case 13:
          // Saves the index, updates the field so the next selection screen and the next upload
          // use it, and refreshes the label, all in one step.
          SharedPreferencesMaganger.setDefaultVideoQuality(this, userAccount, id);
          String[] qualityArr = getResources().getStringArray(R.array.video_quality);
          this.quality = id;
          qualityTv.setText(qualityArr[id]);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    // Each branch copies the new state into its field, which updateSettingStatus later sends, and
    // saves it immediately. Preference-backed branches read the account name again from the helper
    // rather than using userAccount.
    int viewId = buttonView.getId();
    if (viewId == R.id.mute_cb) {
      this.isLiveMute = isChecked;
      SharedPreferencesMaganger.setDefaultMuteLive(this,
          getHelper().getConfig("USER_NAME"), isLiveMute);
    } else if (viewId == R.id.ring_cb) {
      this.isRingMute = isChecked;
      SharedPreferencesMaganger.setDefaultAlarmRingMute(this,
          getHelper().getConfig("USER_NAME"), isRingMute);
    } else if (viewId == R.id.soundtouch_cb) {
      this.isChangeSound = isChecked;
      SharedPreferencesMaganger.useSoundTouch(this,
          getHelper().getConfig("USER_NAME"), isChangeSound);
    } else if (viewId == R.id.playback_mute_cb) {
      this.isPlaybackMute = isChecked;
      SharedPreferencesMaganger.setDefaultMutePlayback(this,
          getHelper().getConfig("USER_NAME"), isPlaybackMute);
    } else if (viewId == R.id.vibrate_cb) {
      this.isVibrate = isChecked;
      SharedPreferencesMaganger.setDefaultAlarmVibrate(this,
          getHelper().getConfig("USER_NAME"), isVibrate);
    } else if (viewId == R.id.battery_display_cb) {
      this.isBatteryDisplay = isChecked;
      getHelper().saveConfig("BATTERYDIPSPLAY", isBatteryDisplay);
    } else if (viewId == R.id.aim_disable_cb) {
      this.isShowAim = isChecked;
      getHelper().saveConfig("SHOW_AIM", isShowAim);
    }
  }

  @Override
  public void onClick(View v) {
    // Rapid repeated taps are dropped here, so the selection screen or the confirm dialog cannot
    // be opened twice.
    if (UbiaUtil.isDoubleClick()) {
      return;
    }

    int viewId = v.getId();
    if (viewId == R.id.quality_ll) {
      String[] qualityArr = getResources().getStringArray(R.array.video_quality);
      // The current label is passed so the list screen can mark it, and 13 is the request code
      // that onActivityResult matches to store the choice.
      gotoSelectList(qualityArr, qualityArr[quality], 13);
    } else if (viewId == R.id.setting_cache_ll) {

      // When requestPermission returns false, the flow resumes in onRequestPermissionsResult,
      // which calls askToClearCache once the permission is granted.
      if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
        askToClearCache();
      }
    }

  }

  private void askToClearCache() {
    // The dialog is posted to the main looper instead of being shown inline. Only the confirm
    // button runs clearCache; cancel has no callback.
    new Handler().post(() -> DialogUtil.getInstance().showCommTipDialog(this, null,
        getString(R.string.setting_are_you_sure_to_clear_the),
        getString(R.string.comm_cancel), getString(R.string.comm_ok),
        null, view -> clearCache()));
    UbiaApplication.isGetCloudList = true;
    UbiaApplication.isGetDeviceList = true;
  }

  private void clearCache() {
    LogUtils.iTag(TAG, "clearCache start");
    showWaitDialog();
    // Deleting files and clearing snapshots in DeviceDB run on the io scheduler, and the callbacks
    // run on the main thread. Either onError or onComplete dismisses the wait dialog opened above.
    Observable.create((ObservableOnSubscribe<Void>) emitter -> {
      String path = FileUtils.getCacheDir(MySettingActivity.this);
      File file = new File(path);
      // Only the contents of the cache directory are deleted; the directory itself stays. If the
      // path is missing or not a directory, file deletion is skipped, but the snapshot table is
      // still cleaned.
      if (file.exists()) {
        if (file.isDirectory()) {
          deleteAllFiles(file);
        }
      }
      DeviceDB deviceDB = new DeviceDB(getApplicationContext());
      deviceDB.cleanSnap();
      emitter.onComplete();
    }).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {

          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(Void aVoid) {
          }

          // If deletion or the database call throws, the wait dialog is closed and a failure
          // message is shown.
          @Override
          public void onError(Throwable e) {
            LogUtils.eTag(TAG, "clearCache onError:" + e.getMessage());
            dismissWaitDialog();
            getHelper().showMessage(getString(R.string.comm_fail));
          }

          @Override
          public void onComplete() {
            LogUtils.iTag(TAG, "clearCache onComplete");
            dismissWaitDialog();
            getHelper()
                .showMessage(getString(R.string.setting_clear_cache_data), 2);
          }
        });
  }

  private void deleteAllFiles(File root) {
    // listFiles returns null when root cannot be listed, and then nothing happens. Subdirectories
    // are emptied recursively before their own delete, because File.delete fails on a non-empty
    // directory. The result of each delete is ignored.
    File[] files = root.listFiles();
    if (files != null) {
      for (File f : files) {
        if (f.isDirectory()) { // 判断是否为文件夹
          deleteAllFiles(f);
        }
        f.delete();
      }
    }
  }

  /**
   * Launches the generic list screen for a result. The request code doubles as the bundle "code"
   * and the startActivityForResult code, and the title is always the quality title.
   */
  private void gotoSelectList(String[] array, String text, int code) {
    Intent intent = new Intent();
    intent.setClass(this, ViewOfSettingSelect.class);
    Bundle bundle = new Bundle();
    bundle.putInt("code", code);
    bundle.putStringArray("item", array);
    bundle.putString("text", text);
    bundle.putString("title", getString(R.string.my_setting_quality));
    intent.putExtras(bundle);
    startActivityForResult(intent, code);

  }

  /**
   * A view id matching neither duplex row keeps the current mode, but the icons are still
   * reapplied and the value is saved again.
   */
  public void onClickFullTalk(View v) {
    if (v.getId() == R.id.talk_duplex_full_view) {
      this.isTalkDuplex = true;
    } else if (v.getId() == R.id.talk_duplex_half_view) {
      this.isTalkDuplex = false;
    }
    setTalkMode(isTalkDuplex);

    SharedPreferencesMaganger.setTalkDuplex(this, userAccount, isTalkDuplex);
  }

  /**
   * Uploads the current settings to the server.
   */
  @SuppressLint("CheckResult")
  public void updateSettingStatus() {

    if (requestParams == null) {
      requestParams = new HashMap<>();
    }
    // Clearing before refilling means each upload carries exactly the nine current values.
    requestParams.clear();
    requestParams.put("live_slient", isLiveMute);
    requestParams.put("play_back_slient", isPlaybackMute);
    // Quality is sent as its array index, not as the label text.
    requestParams.put("default_clarity", quality);
    requestParams.put("device_power_percent", isBatteryDisplay);
    requestParams.put("show_aim", isShowAim);
    requestParams.put("alert_bell", isRingMute);
    requestParams.put("aler_vibration", isVibrate);
    requestParams.put("change_voice", isChangeSound);
    requestParams.put("full_duplex_intercom", isTalkDuplex);
    // The server receives the settings as one JSON string in extra_info_json, using the key names
    // spelled above, rather than as separate request fields.
    JSONObject jsonObject = new JSONObject(requestParams);
    UbiaApiType_UpdateExtraInfoRequest requestBody = new UbiaApiType_UpdateExtraInfoRequest();
    requestBody.extra_info_json = jsonObject.toString();

    // The response is observed on the main thread. Only code 0 is logged as success; other codes
    // and errors are just logged, with no retry and no message to the user.
    ServerApiClient.getApiService().callUpdateExtraInfo(requestBody)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((response) -> {
          try {
            if (response != null && response.getCode() == 0) {
              LogUtils.iTag(TAG, "updateSettingStatus  success SettingData : "
                  + isLiveMute + "," + isPlaybackMute + "," + quality + ","
                  + isBatteryDisplay + ","
                  + isShowAim + "," + isRingMute + "," + isVibrate + "," + isChangeSound + ","
                  + isTalkDuplex);
            }
          } catch (Exception e) {
            LogUtils.eTag(TAG, "updateSettingStatus onSuccess but Exception:" + e.getMessage()
                + e.getCause());
            e.printStackTrace();
          }
        }, (throwable) -> {
          LogUtils.eTag(TAG, "updateSettingStatus throwable:" + throwable.getMessage()
              + throwable.getCause());
        });
  }


  @Override
  public void onStop() {
    super.onStop();
    // The upload is skipped during configuration changes such as rotation, so it happens when the
    // user leaves the screen or the app goes to the background.
    if (!isChangingConfigurations()) {
      updateSettingStatus();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == CODE_FOR_WRITE_PERMISSION) {
      // On denial, the tip is shown only if the first requested permission is the one expected for
      // the SDK level: READ_MEDIA_VIDEO on Q and above, WRITE_EXTERNAL_STORAGE below. An empty
      // grantResults does nothing.
      if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          if (permissions[0].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
            showPermissionTip(getString(R.string.comm_permission_tip_write));
          }
        } else {
          if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionTip(getString(R.string.comm_permission_tip_write));
          }
        }
      } else if (grantResults.length > 0) {
        // A granted first permission resumes the clear-cache flow that onClick started.
        askToClearCache();
      }
    }
  }

  /**
   * Go to ignore battery optimization settings.
   */
  private void ignoreBatteryOptimization() {
    try {
      PowerManager powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
      boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
      //  Determine whether the current App has been added to the white list
      if (hasIgnored) {
        getHelper().showMessageLong(R.string.my_setting_battery_ok);
      } else {
        String deviceBrand = Build.MANUFACTURER;
        switch (deviceBrand) {
          case "smartisan":
            getHelper().showMessageLong(R.string.my_setting_battery_ok);
            break;
          default:
            Intent intent =
                new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            break;
        }
      }
    } catch (Exception e) {
      getHelper().showMessage(R.string.my_setting_battery_ok);
    }
  }

  private boolean hasHdDevice() {
    try {
      for (Device device : DeviceManagerment.DeviceList) {
        if (device.deviceInfo.no_hd == 0) {
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
    return false;
  }
}
