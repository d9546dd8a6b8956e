/*
 * Overlays a crosshair on the player video and keeps four guide lines running from it to the edges
 * of the picture. It hides itself 3000 ms after it is shown or after a touch ends. Callers pass in
 * the device, the two PlayerViews and the disable flag through setters, then call initAimImg.
 * initAimImg places aimImg for the current orientation and camera layout, and each positioning
 * branch calls moveAimLine to size the lines from aimImg's margins. moveAimLine reads monitor2
 * and, in portrait, device, so both must be set before either method runs.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.sylato.player.R;
import cn.sylato.util.ScreenUtil;
import cn.sylato.widget.MoveView;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class AimView extends RelativeLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public MoveView aimImg;
    public ImageView aimLineUp, aimLineDown, aimLineLeft, aimLineRight;
    public RelativeLayout aimLineRl;
    private Device device;
    private PlayerView monitor1;
    private PlayerView monitor2;
    /**
     * When true, initAimImg returns at once and leaves the crosshair and lines where they are.
     */
    private boolean isDisableAim;

    public AimView(Context context) {
        this(context, null);
    }

    public AimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initView looks up the children. The view then starts
        // hidden; this call schedules no hide because it is not VISIBLE.
        View.inflate(context, R.layout.player_aim_view, this);
        initView();
        setVisibility(GONE);
    }

    /**
     * 多目设备显示准星
     */
    private void initAimAtBottom(RelativeLayout.LayoutParams aimImgLayoutParams) {
        // Centres aimImg on monitor2, taking monitor2 to sit directly below a view of its own
        // height, so anchorY adds one full height. E.g. monitor2 1080x600 and aim 100x100 give
        // anchor (540, 900), leftMargin 490 and topMargin 850.
        ViewGroup.LayoutParams bottomViewParams = monitor2.getLayoutParams();
        int anchorX = bottomViewParams.width / 2;
        int anchorY = bottomViewParams.height + bottomViewParams.height / 2;
        int leftMargin = anchorX - aimImgLayoutParams.width / 2;
        int topMargin = anchorY - aimImgLayoutParams.height / 2;
        aimImgLayoutParams.leftMargin = leftMargin;
        aimImgLayoutParams.topMargin = topMargin;
        LogUtils.dTag(TAG, "initAimAtBottom PORTRAI " + String.format("h=%s,w=%s,t=%s,l=%s", bottomViewParams.height, bottomViewParams.width, aimImgLayoutParams.topMargin, aimImgLayoutParams.leftMargin));
        aimImg.setLayoutParams(aimImgLayoutParams);

        // Ties the MoveView to monitor2; moveAimLine then sizes the lines from the margins just
        // written.
        aimImg.setTargetView(monitor2);
        moveAimLine();
    }

    /**
     * Centres the crosshair on monitor1, which starts at the top, so anchorY is half its height.
     * The margins are only written into the passed object, and initAimImg applies it with
     * setLayoutParams after this returns.
     */
    private void initAimAtTop(RelativeLayout.LayoutParams aimImgLayoutParams1) {
        ViewGroup.LayoutParams bottomViewParams = monitor1.getLayoutParams();
        int anchorX = bottomViewParams.width / 2;
        int anchorY = bottomViewParams.height / 2;
        int leftMargin = anchorX - aimImgLayoutParams1.width / 2;
        int topMargin = anchorY - aimImgLayoutParams1.height / 2;
        aimImgLayoutParams1.leftMargin = leftMargin;
        aimImgLayoutParams1.topMargin = topMargin;
        LogUtils.dTag(TAG, "initAimAtTop PORTRAI " + String.format("h=%s,w=%s,t=%s,l=%s", bottomViewParams.height, bottomViewParams.width, aimImgLayoutParams1.topMargin, aimImgLayoutParams1.leftMargin));


        aimImg.setTargetView(monitor1);
        // moveAimLine reads aimImg.getLayoutParams(), the same object initAimImg passed in, so it
        // already sees the new margins.
        moveAimLine();
    }

    private void initView() {
        aimLineRl = findViewById(R.id.aim_line_rl);
        aimLineUp = findViewById(R.id.aim_line_up);
        aimLineDown = findViewById(R.id.aim_line_down);
        aimLineLeft = findViewById(R.id.aim_line_left);
        aimLineRight = findViewById(R.id.aim_line_right);
        aimImg = findViewById(R.id.aim_img);
    }

    public void initAimImg() {
        if (isDisableAim)
            return;
        // The params are edited in place. A 2CameraTop device gets the crosshair on the lower
        // monitor2, and a 2CameraDown device gets it on monitor1. In portrait with no device, or
        // with neither layout, the margins stay as they were.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aimImg.getLayoutParams();
        if (ScreenUtils.isPortrait()) {
            if (device != null) {
                if (DeviceUtil.is2CameraTop(device.deviceInfo)) {//top
                    initAimAtBottom(layoutParams);
                } else if (DeviceUtil.is2CameraDown(device.deviceInfo)) {
                    initAimAtTop(layoutParams);
                }
            }
        } else {
            LogUtils.dTag(TAG, String.format("h=%s,,w=%s", ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())));
            // Landscape centres the crosshair on the whole screen and clears the target view. E.g.
            // a 2400x1080 screen and a 100x100 aim give topMargin 490 and leftMargin 1150.
            layoutParams.topMargin = ScreenUtil.getScreenHeight(getContext()) / 2 - aimImg.getLayoutParams().height / 2;
            layoutParams.leftMargin = ScreenUtil.getScreenWidth(getContext()) / 2 - aimImg.getLayoutParams().width / 2;

            aimImg.setTargetView(null);
            moveAimLine();
        }
        // Runs in every branch that did not return early, applying whatever margins were set
        // above.
        aimImg.setLayoutParams(layoutParams);
    }

    /**
     * 移动准星线
     */
    public void moveAimLine() {
        ScreenUtil.getScreenHeight(getContext());
        int w = ScreenUtil.getScreenWidth(getContext());
        ViewGroup.LayoutParams bottomViewParams = monitor2.getLayoutParams();
        RelativeLayout.LayoutParams aimImgLayoutParams = (RelativeLayout.LayoutParams) aimImg.getLayoutParams();
        RelativeLayout.LayoutParams upLayoutParams = (RelativeLayout.LayoutParams) aimLineUp.getLayoutParams();
        RelativeLayout.LayoutParams downLayoutParams = (RelativeLayout.LayoutParams) aimLineDown.getLayoutParams();
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) aimLineLeft.getLayoutParams();
        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) aimLineRight.getLayoutParams();
        if (ScreenUtils.isPortrait()) {
            int topSpace = 0;
            int height = 0;
            // With 2CameraTop the lines cover only the lower half, so the up line starts at
            // monitor2's height.
            if (DeviceUtil.is2CameraTop(device.deviceInfo)) {
                topSpace = bottomViewParams.height;
            }
            upLayoutParams.topMargin = topSpace;
            upLayoutParams.leftMargin = aimImgLayoutParams.leftMargin + aimImgLayoutParams.width / 2;
            // The up line fills the gap from topSpace to the crosshair's top edge: with the
            // numbers above, 850 - 600 = 250.
            height = aimImgLayoutParams.topMargin - topSpace;
            upLayoutParams.height = height;
            aimLineUp.setLayoutParams(upLayoutParams);

            downLayoutParams.topMargin = aimImgLayoutParams.topMargin + aimImgLayoutParams.height;
            downLayoutParams.leftMargin = aimImgLayoutParams.leftMargin + aimImgLayoutParams.width / 2;
            // The down line ends at the bottom of the lower monitor: 600 * 2 - 850 - 100 = 250 for
            // 2CameraTop. Otherwise it ends at monitor2's own height.
            if (DeviceUtil.is2CameraTop(device.deviceInfo)) {
                height = bottomViewParams.height * 2 - aimImgLayoutParams.topMargin - aimImgLayoutParams.height;
            } else {
                height = bottomViewParams.height - aimImgLayoutParams.topMargin - aimImgLayoutParams.height;
            }
            downLayoutParams.height = height;
            aimLineDown.setLayoutParams(downLayoutParams);

            leftLayoutParams.topMargin = aimImgLayoutParams.topMargin + aimImgLayoutParams.height / 2;
            // The left line spans from x 0 to the crosshair's left edge (490 in the example). The
            // right line spans from its right edge to monitor2's width, 1080 - 590 = 490.
            leftLayoutParams.width = aimImgLayoutParams.leftMargin;
            aimLineLeft.setLayoutParams(leftLayoutParams);

            rightLayoutParams.topMargin = aimImgLayoutParams.topMargin + aimImgLayoutParams.height / 2;
            rightLayoutParams.leftMargin = aimImgLayoutParams.leftMargin + aimImgLayoutParams.width;

            rightLayoutParams.width = bottomViewParams.width - (aimImgLayoutParams.leftMargin + aimImgLayoutParams.width);
            aimLineRight.setLayoutParams(rightLayoutParams);
        } else {
            // In landscape the up line starts at the top of this view, and the down line still
            // ends at monitor2's height.
            upLayoutParams.topMargin = 0;
            upLayoutParams.leftMargin = aimImgLayoutParams.leftMargin + aimImgLayoutParams.width / 2;
            upLayoutParams.height = aimImgLayoutParams.topMargin;
            aimLineUp.setLayoutParams(upLayoutParams);

            downLayoutParams.topMargin = aimImgLayoutParams.topMargin + aimImgLayoutParams.height;
            downLayoutParams.leftMargin = aimImgLayoutParams.leftMargin + aimImgLayoutParams.width / 2;
            downLayoutParams.height = bottomViewParams.height - aimImgLayoutParams.topMargin - aimImgLayoutParams.height;
            aimLineDown.setLayoutParams(downLayoutParams);

            leftLayoutParams.topMargin = aimImgLayoutParams.topMargin + aimImgLayoutParams.height / 2;
            leftLayoutParams.width = aimImgLayoutParams.leftMargin;
            aimLineLeft.setLayoutParams(leftLayoutParams);

            rightLayoutParams.topMargin = aimImgLayoutParams.topMargin + aimImgLayoutParams.height / 2;
            rightLayoutParams.leftMargin = aimImgLayoutParams.leftMargin + aimImgLayoutParams.width;
            // Width runs to the right edge of the screen.
            rightLayoutParams.width = w - (aimImgLayoutParams.leftMargin + aimImgLayoutParams.width);
            aimLineRight.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Called when a touch on the crosshair starts; it cancels the pending auto-hide so the view
     * stays up while the touch lasts.
     */
    public void onAimViewActionDown() {
        uiHandler.removeMessages(MSG_HIDE);
    }

    /**
     * Restarts the 3000 ms hide timer once the touch ends. Removing first leaves a single pending
     * hide.
     */
    public void onAimViewActionUp() {
        uiHandler.removeMessages(MSG_HIDE);
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE, DELAY);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.dTag(TAG, "onVisibilityChanged visibility=" + visibility);
    }

    /**
     * Every message is consumed (returns true); only MSG_HIDE hides the view.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == MSG_HIDE) {

                setVisibility(GONE);
            }
            return true;
        }
    });

    /**
     * Milliseconds the view stays visible before MSG_HIDE fires.
     */
    private static final int DELAY = 3000;
    protected static final int MSG_HIDE = 100;

    public void setDevice(Device device) {
        this.device = device;
        // Also handed to aimImg, so the MoveView works with the same device.
        aimImg.setDevice(device);
    }

    public void setMonitor1(PlayerView monitor) {
        this.monitor1 = monitor;
    }

    public void setMonitor2(PlayerView monitor2) {
        this.monitor2 = monitor2;
    }

    public void setDisableAim(boolean disableAim) {
        this.isDisableAim = disableAim;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) { // 可见
            // For a 3-camera-sensor device, a request to show returns before super.setVisibility,
            // so the view keeps its current visibility.
            if (device != null && DeviceUtil.is3CameraSensor(device.deviceInfo)) { // 若设备为3摄感应
                return;
            }
            // Each show restarts the 3000 ms timer; other visibility values leave any pending hide
            // queued.
            uiHandler.removeMessages(MSG_HIDE);
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE, DELAY);
        }
        super.setVisibility(visibility);
    }
}
