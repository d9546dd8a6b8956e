/*
 * Full-screen alarm screen for an incoming push message. onCreate reads a PushMessage extra and
 * checks that the device exists in the local DeviceDB. It then rings, vibrates or does both
 * according to the ringer mode, while showing the title, text and an optional preview image.
 * Accept routes to the live preview on a pool thread, decline silences the alarm, and back is
 * swallowed. A background thread ends the alarm after alarmTime ticks of 100 ms, and the isRunning
 * flag it polls is shared with the UI thread.
 */
package cn.sylato.push;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhoneCallActivity extends BaseSingleActivity {

	private static final String TAG = "guo..PhoneCallActivity";
	private ImageView alarmimage;
	/**
	 * Set true in onCreate and cleared by stopPlayRing or the timeout thread; that thread polls it
	 * to know when to exit.
	 */
	public boolean isRunning;
	MediaPlayer mMediaPlayer;
	private Vibrator vibrator;
	public int onTime = 300;
	/**
	 * Counted in ticks of the timeout thread's 100 ms sleep.
	 */
	private int alarmTime = 100;

	/**
	 * Deserialized from the "message" intent extra; onCreate finishes early when it is null, so
	 * later methods assume it is set.
	 */
	PushMessage alarmPushMessage;

	/**
	 * Returns null when no local device has this UID; onCreate uses the result only as an
	 * existence check.
	 */
	private DeviceInfo findDeviceInfo(String UID) {

		DeviceDB deviceDB = new DeviceDB(this);
		Device device = deviceDB.getLocalDevice(UID);

		if (device != null) {
			return device.deviceInfo;

		} else {
			return null;
		}

	}

	private void gotoLive(final String UID) {

		DeviceDB deviceDB = new DeviceDB(this);
		final Device device = deviceDB.getLocalDevice(UID);

		// Nothing is launched when the UID is unknown or has no info; the failure is only logged.
		if (device == null || device.deviceInfo == null) {

			LogUtils.eTag(TAG, "gotoLive device == null or device.deviceInfo ==null return");
			return;
		}

		// Navigation runs on a pool thread and any exception is printed and swallowed, so the
		// caller's finish() proceeds either way.
		ThreadUtil.startInPool(() -> {
                    try {

                        DeviceInfo deviceInfo = device.deviceInfo;

                        // A DBID of 0 is treated as unset and filled from the database by UID
                        // before navigating.
                        if (deviceInfo.DBID == 0L) deviceInfo.setDBID(new DeviceDB(PhoneCallActivity.this).getDBIDbyUID(deviceInfo.UID));

                        ActivityManager.isFinishMainActivity = false;
						LogUtils.dTag(TAG, "goto LiveActivity");
						// Carries the device UID plus the push message id and category to the
						// preview route; isUnlockScreen is always false from here.
						ARouter.getInstance().build("/player/live/activity/preview")
                                .withString("device_uid", deviceInfo.UID)
                                .withString("ubia_msg_id", alarmPushMessage.getMessageId())
                                .withString("ubia_msg_category", alarmPushMessage.getMessageCategory())
                                .withBoolean("isUnlockScreen", false)
                                .navigation();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
		});
	}

	private void startAlarm() {

		// "plug", "push" and "pir" map to bundled raw sounds; any other event falls back to the
		// system default ringtone.
		if(alarmPushMessage.getEvent().equals("plug")){
			mMediaPlayer = MediaPlayer.create(this, R.raw.plug_alarm);
		}else if(alarmPushMessage.getEvent().equals("push")){
			mMediaPlayer = MediaPlayer.create(this, R.raw.ubiaring_app);
		}else if (alarmPushMessage.getEvent().equals("pir")) {
			mMediaPlayer = MediaPlayer.create(this, R.raw.ubiapir);
		} else {
			mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		}
		// MediaPlayer.create returns null when it cannot load the source; then neither sound nor
		// vibration starts.
		if (mMediaPlayer != null) {
			LogUtils.dTag("guo..audio", ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() + "");
			vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// Silent mode does nothing, vibrate mode only vibrates, and normal mode loops the
			// sound and vibrates.
			switch (audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:// 静音模式
				LogUtils.eTag("guo..audio", "静音模式");
				break;
			case AudioManager.RINGER_MODE_VIBRATE:// 振动模式
				LogUtils.eTag("guo..audio", "振动模式");
				boolean isQuite = false;
				LogUtils.dTag(TAG, "startAlarm："+"isQuite:"+isQuite);
				// Pattern {1000, 1000} with repeat index 0 waits 1 s, vibrates 1 s, and repeats
				// until cancel() in stopPlayRing.
				vibrator.vibrate(new long[] { 1000, 1000 }, 0);

				break;
			case AudioManager.RINGER_MODE_NORMAL:// 普通模式
				LogUtils.eTag("guo..audio", "普通模式");

				try {
					if (mMediaPlayer != null) {
						// A player from create() is already prepared; stop() moves it to the
						// stopped state, so the following prepare() is legal before setLooping and
						// start.
						mMediaPlayer.stop();
					}
					mMediaPlayer.prepare();
					mMediaPlayer.setLooping(true);
					mMediaPlayer.start();
				} catch (Exception e) {
					// If stop or prepare throws, start is still attempted on the existing player.
					mMediaPlayer.start();
					e.printStackTrace();
				}

				 isQuite = false;
				LogUtils.dTag(TAG, "startAlarm："+"isQuite:"+isQuite);
				vibrator.vibrate(new long[] { 1000, 1000 }, 0);

				break;
			}
		}
	}

	/**
	 * Can be called more than once: fields are nulled after release, so later calls only clear
	 * isRunning.
	 */
	private synchronized void stopPlayRing() {

		// Synchronized because both the UI thread (decline, onDestroy) and the timeout thread call
		// it.
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}

		isRunning = false;
	}

	/**
	 * Static wrapper used by the decline button and the timeout thread.
	 */
	public static void silenceAlarm(PhoneCallActivity phoneMessageActivity) {
		phoneMessageActivity.stopPlayRing();
	}

	@SuppressLint({ })
	public static void wakeUpAndUnlock() {
		PowerManager pw = (PowerManager) UbiaApplication.getInstance().getApplicationContext()
				.getSystemService(Context.POWER_SERVICE);
		// Only when the screen is off: the wake lock with ACQUIRE_CAUSES_WAKEUP turns it on and is
		// released at once, and the window flags set in onCreate keep it on afterwards.
		if (!pw.isScreenOn()) {
			//唤醒屏幕
			PowerManager.WakeLock wl = pw.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
			wl.acquire();
			wl.release();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.phone_call);

		// Together these flags show the window over the lock screen, turn the display on and keep
		// it on while visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // 设置亮屏
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
		ActivityManager.getAppManager().addActivity(PhoneCallActivity.this);
		UbiaUtil.phoneMessageActivity = this;
		wakeUpAndUnlock();
		// Set before the early-exit checks; if the activity finishes there, stopPlayRing in
		// onDestroy clears it again.
		isRunning = true;
		alarmPushMessage = (PushMessage) getIntent().getSerializableExtra("message");

		LogUtils.dTag("guo..push", "Message :" + alarmPushMessage);
		// A missing extra or an unknown device ends the screen before any sound starts.
		if(alarmPushMessage==null){
			finish();
			return;
		}
		LogUtils.dTag("guo..push", "deviceInfo = " + alarmPushMessage.getUid());
		if (findDeviceInfo(alarmPushMessage.getUid()) == null) {
			LogUtils.dTag(TAG, "deviceInfo not found");
			finish();
			return;
		}
		startAlarm();

		alarmimage = (ImageView) findViewById(R.id.thumbnail_img);

		if (!StringUtils.isEmpty(alarmPushMessage.getPreImg())) {
			// The preview is not written to Glide's disk cache, so each alarm loads it afresh.
			Glide.with(this).load(alarmPushMessage.getPreImg()).diskCacheStrategy(DiskCacheStrategy.NONE).into(alarmimage);
		}
		TextView camera_name_tv = (TextView) findViewById(R.id.camera_name_tv);
		TextView camera_event_tv = (TextView) findViewById(R.id.camera_event_tv);
		camera_name_tv.setText(alarmPushMessage.getTitle());
		camera_event_tv.setText(alarmPushMessage.getMassage());

		ImageView accept_iv = (ImageView) findViewById(R.id.accept_iv);
		accept_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Navigation starts asynchronously, then finish() leads to onDestroy, which stops
				// the ring.
				launchLive(PhoneCallActivity.this, alarmPushMessage.getUid());
				finish();
			}
		});

		ImageView decline_iv = (ImageView) findViewById(R.id.decline_iv);

		decline_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				silenceAlarm(PhoneCallActivity.this);
				finish();
			}
		});

		// 超时后自动停止响铃并关闭页面
		new Thread() {
			@Override
			public void run() {
				int count = 0;
				// Exits once isRunning is cleared elsewhere, such as by decline or onDestroy, at
				// most one tick later.
				while (isRunning) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					count++;
					// With alarmTime 100 this fires on the 101st tick, about 10.1 s in; the thread
					// then silences and finishes the activity itself.
					if (count > getAlarmTime(PhoneCallActivity.this)) {
						isRunning = false;
						silenceAlarm(PhoneCallActivity.this);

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

	@Override
	public void onDestroy() {
		// Releases the player and vibrator whichever way the screen closes: accept, decline,
		// timeout or an early finish in onCreate.
		stopPlayRing();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the alarm can only be left through accept, decline or the timeout.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public static void launchLive(PhoneCallActivity phoneMessageActivity, String uid) {
		phoneMessageActivity.gotoLive(uid);
	}

	/**
	 * Read by the timeout thread on every tick.
	 */
	public static int getAlarmTime(PhoneCallActivity phoneMessageActivity) {
		return phoneMessageActivity.alarmTime;
	}

}
