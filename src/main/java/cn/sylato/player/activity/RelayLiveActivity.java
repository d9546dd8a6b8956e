package cn.sylato.player.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.player.fragment.LiveFourDeviceFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;

/**
 * Live preview of the cameras behind a relay station, several pictures at once. The pictures, the
 * control bar and the device switching all live in LiveFourDeviceFragment; this screen hosts it
 * full size and hands it the cameras from the route.
 */
@Route(path = "/player/live/activity/relay_preview")
public class RelayLiveActivity extends BaseSingleActivity {
    private static final String TAG = "RelayLiveActivity";
    private static final String LIVE_FOUR_FRAGMENT_TAG = "live_four_device";
    private static final String STATE_CONTAINER_ID = "preview_container_id";
    private FrameLayout previewContainer;
    private final Runnable updatePreviewLayout = () -> {
        if (previewContainer != null) {
            previewContainer.requestLayout();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        previewContainer = new FrameLayout(this);
        int containerId = savedInstanceState != null ? savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        previewContainer.setId(containerId != View.NO_ID ? containerId : View.generateViewId());
        setContentView(previewContainer);
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isUnlockScreen", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LiveFourDeviceFragment fragment = (LiveFourDeviceFragment) getSupportFragmentManager().findFragmentByTag(LIVE_FOUR_FRAGMENT_TAG);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uids", getIntent().getStringExtra("device_uids"));
            bundle.putString("device_uid", getIntent().getStringExtra("device_uid"));
            fragment = new LiveFourDeviceFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(previewContainer.getId(), fragment, LIVE_FOUR_FRAGMENT_TAG)
                    .commit();
        }
        LogUtils.dTag(TAG, "onCreate uids=" + getIntent().getStringExtra("device_uids"));
    }

    /**
     * The pictures changed size: lay the screen out again on the next frame.
     */
    public void schedulePreviewLayout() {
        if (previewContainer == null || isFinishing() || isDestroyed()) {
            return;
        }
        previewContainer.removeCallbacks(updatePreviewLayout);
        previewContainer.post(updatePreviewLayout);
    }

    /**
     * This screen shows no event list under the pictures, so the control bar never has to make
     * room for one.
     */
    public boolean isFoldBottomContentShowing() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (previewContainer != null) {
            outState.putInt(STATE_CONTAINER_ID, previewContainer.getId());
        }
    }

    @Override
    public void onDestroy() {
        if (previewContainer != null) {
            previewContainer.removeCallbacks(updatePreviewLayout);
        }
        super.onDestroy();
    }
}
