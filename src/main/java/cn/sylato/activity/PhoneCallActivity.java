/*
 * Full-screen alert for an incoming push message. onCreate needs a PushMessage extra and a
 * matching device in the local DeviceDB, and finishes at once if either is missing. Otherwise it
 * wakes the screen over the keyguard and starts sound and/or vibration, chosen by event code,
 * ringer mode and per-user settings. It then fills in device name, event text and preview image,
 * and offers two buttons: open the live preview or dismiss. The isRunning flag is shared by both
 * buttons and a timer thread that closes the alert after about ten seconds. AI results arrive
 * through a registered callback and reach the event label via pushHandler.
 */
package cn.sylato.activity;

import HeavenTao.Media.PostcardParams;
import HeavenTao.Media.RouteBuilder;
import HeavenTao.Media.StringJoinUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.socmanager.info.StringBoolUtil;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.AiResultCallBackInterface;
import com.cysatec.interfaceManager.AiResultCallBackInterface_Manager;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhoneCallActivity extends BaseSingleActivity implements AiResultCallBackInterface {
    private static final String TAG = "guo..PhoneCallActivity";
    private ImageView alarmimage;
    private Vibrator vibrator;
    public int onTime = 300;
    /**
     * Number of 100 ms ticks the timer thread counts before closing the alert; with 100 it fires
     * on the 101st tick, roughly 10.1 s after onCreate.
     */
    private int alarmTime = 100;
    MediaPlayer mMediaPlayer;
    cn.sylato.push.PushMessage alarmMessage;
    /**
     * Set true in onCreate and cleared by either button or the timer; the timer loop checks it
     * once per tick.
     */
    public boolean isRunning = false;
    private Handler aliHandler ;


    {
        // Instance initializer building a handler on the creating thread. A message with what 5
        // must carry a FileInfo whose thumbnail replaces the alert image, and any other message is
        // ignored. Returning false lets Handler's own handleMessage run afterwards.
        aliHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 5) {
                    FileInfo mFileinfo = (FileInfo) msg.obj;
                    alarmimage.setImageBitmap(mFileinfo.getThumbnailImg());
                }
                return false;
            }
        });

    }

    /**
     * Returns null when the uid has no local device, which onCreate treats as a reason to close.
     */
    private DeviceInfo findDeviceInfo(String uid) {
        DeviceInfo deviceInfo = null;
        Device device = new DeviceDB(this).getLocalDevice(uid);
        if (device != null) {
            deviceInfo = device.deviceInfo;
        }
        return deviceInfo;
    }

    /**
     * Chooses the sound by event code: "2", "0" and "1" map to bundled raw clips, and any other
     * code, such as "battery" or "lock", to the system default ringtone. MediaPlayer.create
     * returns null on failure, and then neither sound nor vibration starts.
     */
    private void startAlarm() {
        if (alarmMessage.getEvent().equals("2")) {
            mMediaPlayer = MediaPlayer.create(PhoneCallActivity.this, R.raw.plug_alarm);
        } else if (alarmMessage.getEvent().equals("0")) {
            mMediaPlayer = MediaPlayer.create(PhoneCallActivity.this, R.raw.ubiaring_app);
        } else if (alarmMessage.getEvent().equals("1")) {
            mMediaPlayer = MediaPlayer.create(PhoneCallActivity.this, R.raw.ubiapir);
        } else {
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mMediaPlayer = MediaPlayer.create(PhoneCallActivity.this, alert);
        }

        if (mMediaPlayer != null) {
            // 获取当前的铃声模式
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            LogUtils.dTag("guo..audio", audioManager.getRingerMode() + "");
            // isQuite suppresses the sound and isQuites suppresses vibration; both are looked up
            // for the account stored under the USER_NAME config key.
            boolean isQuite = SharedPreferencesMaganger.getDefaultAlarmRingMute(this, this.getHelper().getConfig("USER_NAME"));
            boolean isQuites = SharedPreferencesMaganger.getDefaultAlarmVibrate(this, this.getHelper().getConfig("USER_NAME"));
            vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
            // Silent mode gives neither output, vibrate mode gives only vibration, and normal mode
            // gives both, each unless its user setting is on.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:// 静音模式
                    LogUtils.eTag("guo..audio", "静音模式");
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:// 振动模式
                    LogUtils.eTag("guo..audio", "振动模式");
                    LogUtils.dTag(TAG, StringBoolUtil.concat("startAlarm：isQuite:", isQuites));
                    if (!isQuites) {
                        // Pattern {1000, 1000} with repeat index 0 waits 1 s, vibrates 1 s, and
                        // loops from the start until cancel is called.
                        vibrator.vibrate(new long[]{1000, 1000}, 0);
                    }
                    break;
                case AudioManager.RINGER_MODE_NORMAL:// 普通模式
                    LogUtils.eTag("guo..audio", "普通模式");
                    /**
                     * 开始播放
                     */
                    if (!isQuite) {
                        try {
                            // A player from MediaPlayer.create is already prepared, so it is
                            // stopped first to make prepare legal again. If any step throws, the
                            // catch calls start once more and prints the error.
                            if (mMediaPlayer != null)
                                mMediaPlayer.stop();
                            mMediaPlayer.prepare();
                            mMediaPlayer.setLooping(true);
                            mMediaPlayer.start();
                        } catch (Exception e) {
                            mMediaPlayer.start();
                            e.printStackTrace();
                        }
                    }
                    LogUtils.dTag(TAG, StringBoolUtil.concat("startAlarm：isQuite:", isQuites));
                    if (!isQuites) {
                        vibrator.vibrate(new long[]{1000, 1000}, 0);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * When the screen is off, a bright wake lock with ACQUIRE_CAUSES_WAKEUP is acquired and
     * released straight away; acquiring it is what turns the screen on.
     */
    public static void wakeUpAndUnlock() {
        PowerManager pm = (PowerManager) UbiaApplication.getInstance().getApplicationContext().getSystemService(
                Context.POWER_SERVICE);
        boolean scrOn = pm.isScreenOn();
        if (!scrOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire(); // 点亮屏幕
            wl.release(); // 释放
        }
    }

    @Override
    public void AiResultCallback(String onLineConu, String AiResult, String uid) {
        if (AiResult != null && onLineConu != null && uid.equals(alarmMessage.getUid())) {
            Message mMessage = new Message();
            mMessage.obj = AiResult;
            mMessage.what = Integer.valueOf(onLineConu);
            pushHandler.sendMessage(mMessage);
        }
    }

    /**
     * Rewrites the event label from an AI result, where code 0 selects the ring text, 1 the visit
     * text and 2 the plug text. "unknown" with code 1 gives the stranger string, a space and the
     * visit text. Any other non-empty name is combined with that text through the join helpers. An
     * empty result or any other code leaves the label unchanged.
     */
    private Handler pushHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String str = (String) msg.obj;
            TextView airesult_tx = (TextView) findViewById(R.id.airesult_tv);
            TextView event_tx = (TextView) findViewById(R.id.camera_event_tv);
            switch (msg.what) {
                case 0:
                    if (!str.equals("")) {
                        if (str.equals("unknown")) {
                            event_tx.setText(context.getString(R.string.comm_stranger) + " " + getString(R.string.event_ring));
                        } else {
                            event_tx.setText(StringJoinUtil.join(str, " ").append(getString(R.string.event_ring)).toString());
                        }
                    }
                    break;
                case 1:
                    if (!str.equals("")) {
                        if (str.equals("unknown")) {
                            event_tx.setText(getString(R.string.comm_stranger) + " " + getString(R.string.event_visit));
                        } else {
                            event_tx.setText(StringJoinUtil.join(str, " ").append(getString(R.string.event_visit)).toString());
                        }
                    }
                    break;
                case 2:
                    if (!str.equals("")) {
                        if (str.equals("unknown")) {
                            event_tx.setText(getString(R.string.comm_stranger) + " " + getString(R.string.event_plug));
                        } else {
                            event_tx.setText(RouteBuilder.startWith(str).append(getString(R.string.event_plug)).toString());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_call);
        // Registers this activity as the AI-result receiver before any early finish; onDestroy
        // clears the registration again.
        AiResultCallBackInterface_Manager.getInstance().callback = this;
        //在任意Activity里面加入window flag
        Window window = this.getWindow();
        // These flags show the alert over the lock screen, dismiss a non-secure keyguard, turn the
        // screen on and keep it on while visible.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        ActivityManager.getAppManager().addActivity(this);
        // Fixes the requested orientation to whichever one the device is in when the alert is
        // created.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        wakeUpAndUnlock();
        isRunning = true;
        // The push arrives as a Serializable under "message". Without it, or without a matching
        // local device, the screen closes before any sound starts.
        alarmMessage = (cn.sylato.push.PushMessage) getIntent().getSerializableExtra("message");
        LogUtils.dTag("guo..push", "Message :" + alarmMessage);
        UbiaUtil.phoneMessageActivity = this;
        if (alarmMessage == null) {
            finish();
            return;
        }
        LogUtils.dTag("guo..push", "deviceInfo = " + alarmMessage.getUid());
        DeviceInfo deviceInfo = findDeviceInfo(alarmMessage.getUid());
        if (deviceInfo == null) {
            LogUtils.dTag(TAG, "deviceInfo not found");
            finish();
            return;
        }
        // Sound starts before the event checks below, so when the battery branch finishes early,
        // onDestroy is what stops the player and vibration.
        startAlarm();

        alarmimage = (ImageView) findViewById(R.id.thumbnail_img);
        // lock事件不加载预览图
        if(!alarmMessage.getEvent().equals("lock")&&!StringUtils.isEmpty(alarmMessage.getPreImg())&&alarmMessage.getState()!=null&&!alarmMessage.getState().equals("1")){
            Glide.with(this).load(alarmMessage.getPreImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(alarmimage);
        }


        TextView cameraName = (TextView) findViewById(R.id.camera_name_tv);
        TextView alarmTxt = (TextView) findViewById(R.id.camera_event_tv);
        cameraName.setText(deviceInfo.nickName);

        // Events "2", "0" and "1" get fixed labels, "battery" derives its label from the state,
        // and "lock" has its own. Anything else falls back to the event_type_P text.
        if (alarmMessage.getEvent().equals(String.valueOf(2))) {
            alarmTxt.setText(getString(R.string.cloud_type_A));
        } else if (alarmMessage.getEvent().equals(String.valueOf(0))) {
            alarmTxt.setText(getString(R.string.cloud_type_R));
        } else if (alarmMessage.getEvent().equals(String.valueOf(1))) {
            alarmTxt.setText(getString(R.string.event_type_P));
        } else if (alarmMessage.getEvent().equals("battery")) {
            try {
                // Levels 1 to 19 show the level-1 text and 20 to 27 the level-2 text; "25" shows
                // level 2, while "0" or "50" closes the alert. A non-numeric state throws and
                // shows the fallback label instead.
                int state = Integer.valueOf(alarmMessage.getState());
                if (state > 0 && state < 20) {
                    alarmTxt.setText(getString(R.string.comm_push_lowerpower_level_1));
                } else if (state >= 20 && state < 28) {
                    alarmTxt.setText(getString(R.string.comm_push_lowerpower_level_2));
                } else {
                    finish();
                    return;
                }
            } catch (Exception e) {
                alarmTxt.setText(getString(R.string.event_type_P));
            }
        } else if (alarmMessage.getEvent().equals("lock")) {
            alarmTxt.setText(getString(R.string.comm_push_lock));
        } else {
            alarmTxt.setText(getString(R.string.event_type_P));
        }

        ImageView seeLV = (ImageView) findViewById(R.id.seeLV);
        seeLV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a player that is still playing is stopped and released here. Vibration is
                // not cancelled in this handler; onDestroy does that once finish takes effect.
                if (mMediaPlayer != null) {
                    // 如果正在播放
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }

                }
                // Opens the live preview for this device with isUnlockScreen false, then clears
                // isRunning so the timer loop ends on its next check.
                PostcardParams.navigate(ARouter.getInstance().build("/player/live/activity/preview"), "device_uid", deviceInfo.UID, "isUnlockScreen", false);
                isRunning = false;
                finish();

            }
        });
        ImageView caneJB = (ImageView) findViewById(R.id.caneJB);
        caneJB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null) {
                    // 如果正在播放
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                }
                // Unlike the preview button, dismissing also stops vibration immediately.
                if (vibrator != null) {
                    vibrator.cancel();
                    vibrator = null;
                }

                isRunning = false;
                finish();
            }
        });

        // 超过 alarmTime * 100ms 无操作时自动结束来电界面
        new Thread() {
            // Shadows the activity's onTime field, so counting always starts at 0 for this alert
            // regardless of that field.
            int onTime = 0;

            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    onTime++;
                    // With alarmTime 100 this fires after about 10.1 s. The local broadcast
                    // announces the timeout to receivers of android.intent.phone.cancel, and
                    // finish is called from this background thread.
                    if (onTime > alarmTime) {
                        isRunning = false;
                        Intent in = new Intent();
                        in.setAction("android.intent.phone.cancel");
                        LocalBroadcastManager.getInstance(PhoneCallActivity.this).sendBroadcast(in);
                        finish();
                        break;
                    }
                }

            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back so the default handling never closes the alert; every other
        // key gets the normal behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {

        // Cleanup runs on every exit, including the early finishes in onCreate, where vibrator and
        // mMediaPlayer may still be null.
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }

        if (mMediaPlayer != null) {
            // 如果正在播放
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Drops the registration made in onCreate so the manager no longer refers to this
        // activity.
        AiResultCallBackInterface_Manager.getInstance().callback = null;
        super.onDestroy();
    }

}
