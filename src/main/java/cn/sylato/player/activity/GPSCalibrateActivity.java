/*
 * Runs a GPS calibration screen for one device. While the calibrating view shows, a self-reposting
 * runnable asks the device for GNSS info every 2 seconds, and a 3-minute timeout on the same
 * Handler stops polling and switches to the failed view. The retry button restarts the same cycle.
 * The first GNSS info event from the bus ends the screen with a success toast, and the app going
 * to the background also ends it. onDestroy clears the Handler so no poll or timeout runs after
 * the screen is gone.
 */
package cn.sylato.player.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.mv.data.busevent.AppOnBackgroundEvent;
import cn.sylato.mv.data.busevent.PlayerEventOnGetGnssInfo;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * GPS 校准
 */
@Route(path = "/player/playback/activity/gps_calibrate")
public class GPSCalibrateActivity extends BaseSingleActivity {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private Device mDevice;
    private String mDevUid;
    private View mRlCalibrating;
    private View mRlFailed;
    /**
     * The polling runnable and the timeout share this Handler, so one
     * removeCallbacksAndMessages(null) cancels both.
     */
    private Handler mHandler = new Handler();

    private Runnable mGetGnssInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // When the device lookup returned null, nothing is sent and the runnable does not
            // repost, so polling stops at once and only the timeout still leads to the failed
            // view.
            if (mDevice != null) {
                mDevice.advancedSettings.getGnssInfo();
                // Reposts itself, so the request repeats every 2000 ms until it is removed from
                // the Handler.
                mHandler.postDelayed(this, 2000);
            }
        }
    };

    private void showCalibrating() {
        mRlCalibrating.setVisibility(View.VISIBLE);
        mRlFailed.setVisibility(View.GONE);
        startTimer();
    }

    private void showFailed() {
        mRlCalibrating.setVisibility(View.GONE);
        mRlFailed.setVisibility(View.VISIBLE);

        stopTimer();
    }

    private void startTimer() {
        // The first request goes out 2000 ms after calibration starts, not at once.
        mHandler.postDelayed(mGetGnssInfoRunnable, 2000);

        // 180000 ms is 3 minutes; when it fires it drops the pending poll before showing the
        // failed view, which then clears whatever else is left on the Handler.
        mHandler.postDelayed(() -> {
            //校准3分钟后，停止校准，显示稍后再试
            mHandler.removeCallbacks(mGetGnssInfoRunnable);
            LogUtils.d(TAG, "Stop calling getGnssInfo after 60 seconds");
            showFailed();
        }, 180000);
    }

    private void stopTimer() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void back(View view) {
        // Leaving needs confirmation: cancel has no listener and only closes the dialog, while OK
        // finishes the activity.
        DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.player_do_you_want_to_interrupt_calibration),
                getString(R.string.comm_cancel), getString(R.string.comm_ok)
                , null, v -> finish());
    }

    @Override
    public void onBackPressed() {
        // Same confirmation as the on-screen back button, so the system back key cannot skip it.
        DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.player_do_you_want_to_interrupt_calibration),
                getString(R.string.comm_cancel), getString(R.string.comm_ok)
                , null, v -> finish());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_gps_calibrate);

        mDevUid = getIntent().getStringExtra("device_uid");
        mDevice = DeviceManagerment.getDevice(mDevUid);
        mRlCalibrating = findViewById(R.id.rl_calibrating);
        mRlFailed = findViewById(R.id.rl_failed);

        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(R.string.player_gps_calibration);

        findViewById(R.id.btn_retry).setOnClickListener(v -> {
            //点击重试按钮，重新开启校准
            showCalibrating();
        });
        showCalibrating();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a queued poll or the timeout could still run and touch the device and
        // views after destruction.
        stopTimer();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetGnssInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventOnGetGnssInfo -> {
                    //收到校准信息，显示校准完成
                    CommToastUtil.showToast(GPSCalibrateActivity.this,
                            ResourceUtil.getStr(R.string.player_calibrating_complete), Toast.LENGTH_SHORT,2);
                    finish();
                }));
        addSubscribe(RxBus.getDefault().toObservable(AppOnBackgroundEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appOnBackgroundEvent -> {
                    //App退到后台，关闭Activity
                    finish();
                }));
    }
}
