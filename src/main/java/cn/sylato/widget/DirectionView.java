/*
 * A square pan-tilt direction pad. A press is mapped to up, down, left or right from its angle and
 * distance to the view centre, then turned into PTZ commands on the Device given to setData. With
 * a non-zero speed level, a press starts a Handler loop that resends the direction every
 * ptzInterval ms until release or stopPtz clears it; with speed level zero, one step is sent on
 * release. isPtzMoving records whether a direction command is active, so stopPtz, a viewId change
 * and detaching send a stop only when needed. setData must run before touches are handled, because
 * it installs the listener and every touch branch reads device.
 */
package cn.sylato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.sylato.UBell.R;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;

public class DirectionView extends AppCompatImageView {

    /**
     * The identity hash is appended so log lines from several pads on screen can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Direction chosen on ACTION_DOWN and read again on ACTION_UP to pick the step or short-tap
     * command; reset to NONE by stopPtz and at the start of each press.
     */
    private int clickDirection = CLICK_DIRECTION_NONE;
    private final static int CLICK_DIRECTION_NONE = 100;
    private final static int CLICK_DIRECTION_UP = 101;
    private final static int CLICK_DIRECTION_DOWN = 102;
    private final static int CLICK_DIRECTION_LEFT = 103;
    private final static int CLICK_DIRECTION_RIGHT = 104;

    /**
     * When true, onMeasure sizes the square from the width spec and caps it by the height spec;
     * when false, the roles swap.
     */
    private final boolean isUseWidthToHeight;
    private final int maxSize;
    /**
     * Not final because setPortraitStyle can switch it later; it selects the portrait or landscape
     * variant of every background drawable.
     */
    private boolean isPortrait;

    private View btn;
    private Device device;
    /**
     * True only after sendPtzLevel sent a direction code 1, 2, 3 or 6; any other code, including
     * stop 0 and the short-tap codes 41 to 44, sets it false.
     */
    private boolean isPtzMoving;
    /**
     * Carried with each level command only when ptztype is 7; otherwise it is only logged.
     */
    private int ptzViewId;

    public DirectionView(@NonNull Context context) {
        this(context, null);
    }

    public DirectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DirectionView);
        isPortrait = typedArray.getBoolean(R.styleable.DirectionView_isPortrait, false);
        isUseWidthToHeight = typedArray.getBoolean(R.styleable.DirectionView_useWidthToHeight, true);
        maxSize = typedArray.getDimensionPixelOffset(R.styleable.DirectionView_maxSize, ResourceUtil.getDimen(R.dimen.dp_450));
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // The touch listener and all background changes go through btn, which is this view itself.
        btn = this;
        setBackgroundResource(isPortrait ? R.drawable.video_btn_ptz_direction_no_portrait : R.drawable.video_btn_ptz_direction_no);
    }

    //查询跟控制云台相关的点击点赋值参数
    long ptzOnTouchStartTime;//记录ptzOnTouch()onTouch时间
    /**
     * Serves two roles: the delay between repeated direction commands, and the threshold on
     * release that separates a short tap from a held press.
     */
    int ptzInterval = 300;//按石头图标的间隔时间

    //获取点击点与中心点之间的夹角
    //angle:Math.atan2() 与Math.toDegrees()(-180到180)
    private double getTouchAngle(float centerX, float centerY, float touchX, float touchY) {
        // The y difference is taken as centerY - touchY because screen y grows downward, so a
        // touch straight above the centre gives 90, one to the left gives 180 and one straight
        // below gives -90.
        double angle = Math.toDegrees(Math.atan2(centerY - touchY, touchX - centerX));
        if (angle < 0) {//如果小于0度，要将度数转成圆心角的大小
            // Maps -180..0 onto 180..360, so a touch straight below gives 270 and every region
            // test works on 0..360.
            angle = 360 + angle;
        }

        return angle;
    }

    //像素点与圆中心坐标的距离
    private double getTouchDistance(float centerX, float centerY, float touchX, float touchY) {
        return Math.sqrt(Math.pow((touchX - centerX), 2) + Math.pow((touchY - centerY), 2));
    }

    private void initListener() {
        // Installed only from setData, so the listener never runs before a device is set.
        btn.setOnTouchListener(ptzOnTouchListener);
    }

    //0 停止，1 上，2 下，3 右，6 左
    Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int status = msg.what;
            switch (status) {
                case 0:
                    stopPtz();
                    break;
                case 1:
                case 2:
                case 3:
                case 6:
                    // speedLevel is read again on each repeat, so a change made during a hold
                    // takes effect on the next tick.
                    sendPtzLevel(msg.what, device.deviceInfo.speedLevel);
                    // Rescheduling the same code makes a loop that ends only when
                    // removeCallbacksAndMessages runs on release, on a new press or in stopPtz.
                    ptzHandler.sendEmptyMessageDelayed(msg.what, ptzInterval);
                    break;
            }
            return false;
        }
    });

    //控制设备移动
    View.OnTouchListener ptzOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Drops any repeat loop left from an earlier gesture, so a new press never
                    // continues an old direction.
                    ptzHandler.removeCallbacksAndMessages(null);//清除所有message

                    clickDirection = CLICK_DIRECTION_NONE;
                    ptzOnTouchStartTime = System.currentTimeMillis();

                    // Without PTZ permission the press stays at NONE, so the release sends no step
                    // or short-tap command.
                    if (!PermissionUtil.checkUbiaPermission(device.deviceInfo, PermissionUtil.permission_ptz)) {
                        break;
                    }
                    float x = event.getX();//当前点击点
                    float y = event.getY();

                    int width = getWidth();//当前view的宽度
                    int height = getHeight();//当前view的高度

                    float centerX = width / 2.0f;//圆中心点
                    float centerY = height / 2.0f;

                    double angle = getTouchAngle(centerX, centerY, x, y);//点击点的角度
                    double distance = getTouchDistance(centerX, centerY, x, y);//像素点与圆中心坐标的距离

                    // Using the smaller half keeps the active ring inside the view even if it is
                    // not square.
                    float maxRadius = Math.min(centerX, centerY);

                    boolean isInUpRegion = isInUpRegion(angle);//是否往上区域
                    boolean isInDownRegion = isInDownRegion(angle);//是否往下区域
                    boolean isInLeftRegion = isInLeftRegion(angle);//是否往左区域
                    boolean isInRightRegion = isInRightRegion(angle);//是否往右区域
                    LogUtils.dTag(TAG, "onTouchEvent isInUpRegion=" + isInUpRegion + " isInDownRegion=" + isInDownRegion + " isInLeftRegion=" + isInLeftRegion + " isInRightRegion=" + isInRightRegion);

                    // Half mode only splits left and right at 90 and 270 degrees, and ignores
                    // distance, so a touch at the centre still counts.
                    if (DeviceUtil.isSupportPtzHalf(device.deviceInfo)) {//半圆的操作
                        if (isInHalfLeftRegion(angle)) {
                            clickDirection = CLICK_DIRECTION_LEFT;
                            btn.setBackgroundResource(isPortrait ? R.drawable.player_ic_ptz_fragment_portrait_2_left : R.drawable.player_ic_ptz_fragment_land_2_left);
                            // With speedLevel 0 nothing is sent on press; the release branch sends
                            // one step command instead.
                            if (device.deviceInfo.speedLevel != 0) {
                                // For ptztype 0, 1 and 3 the first command goes out at once. Other
                                // types wait for the first handler tick at ptzInterval, so a tap
                                // released sooner can be sent as codes 41 to 44 instead.
                                if (device.deviceInfo.ptztype == 0 || device.deviceInfo.ptztype == 1 || device.deviceInfo.ptztype == 3) {
                                    sendPtzLevel(6, device.deviceInfo.speedLevel);
                                }
                                ptzHandler.sendEmptyMessageDelayed(6, ptzInterval);
                            }
                        } else if (isInHalfRightRegion(angle)) {
                            clickDirection = CLICK_DIRECTION_RIGHT;
                            btn.setBackgroundResource(isPortrait ? R.drawable.player_ic_ptz_fragment_portrait_2_right : R.drawable.player_ic_ptz_fragment_land_2_right);
                            if (device.deviceInfo.speedLevel != 0) {
                                if (device.deviceInfo.ptztype == 0 || device.deviceInfo.ptztype == 1 || device.deviceInfo.ptztype == 3) {
                                    sendPtzLevel(3, device.deviceInfo.speedLevel);
                                }
                                ptzHandler.sendEmptyMessageDelayed(3, ptzInterval);
                            }
                        }
                    } else if (distance < maxRadius && distance > maxRadius / 3) {//在指定像素范围内，图片点击移动才有效
                        // The regions share their borders, so this order settles ties: at 45 and
                        // 135 up wins, and at 225 and 315 down wins.
                        if (isInUpRegion) {
                            clickDirection = CLICK_DIRECTION_UP;
                            btn.setBackgroundResource(isPortrait ? R.drawable.video_btn_ptz_direction_up_portrait : R.drawable.video_btn_ptz_direction_up);
                            if (device.deviceInfo.speedLevel != 0) {
                                if (device.deviceInfo.ptztype == 0 || device.deviceInfo.ptztype == 1 || device.deviceInfo.ptztype == 3) {
                                    sendPtzLevel(1, device.deviceInfo.speedLevel);
                                }
                                ptzHandler.sendEmptyMessageDelayed(1, ptzInterval);
                            }
                        } else if (isInDownRegion) {
                            clickDirection = CLICK_DIRECTION_DOWN;
                            btn.setBackgroundResource(isPortrait ? R.drawable.video_btn_ptz_direction_down_portrait : R.drawable.video_btn_ptz_direction_down);
                            if (device.deviceInfo.speedLevel != 0) {
                                if (device.deviceInfo.ptztype == 0 || device.deviceInfo.ptztype == 1 || device.deviceInfo.ptztype == 3) {
                                    sendPtzLevel(2, device.deviceInfo.speedLevel);
                                }
                                ptzHandler.sendEmptyMessageDelayed(2, ptzInterval);
                            }
                        } else if (isInLeftRegion) {
                            clickDirection = CLICK_DIRECTION_LEFT;
                            btn.setBackgroundResource(isPortrait ? R.drawable.video_btn_ptz_direction_left_portrait : R.drawable.video_btn_ptz_direction_left);
                            if (device.deviceInfo.speedLevel != 0) {
                                if (device.deviceInfo.ptztype == 0 || device.deviceInfo.ptztype == 1 || device.deviceInfo.ptztype == 3) {
                                    sendPtzLevel(6, device.deviceInfo.speedLevel);
                                }
                                ptzHandler.sendEmptyMessageDelayed(6, ptzInterval);
                            }
                        } else if (isInRightRegion) {
                            clickDirection = CLICK_DIRECTION_RIGHT;
                            btn.setBackgroundResource(isPortrait ? R.drawable.video_btn_ptz_direction_right_portrait : R.drawable.video_btn_ptz_direction_right);
                            if (device.deviceInfo.speedLevel != 0) {
                                if (device.deviceInfo.ptztype == 0 || device.deviceInfo.ptztype == 1 || device.deviceInfo.ptztype == 3) {
                                    sendPtzLevel(3, device.deviceInfo.speedLevel);
                                }
                                ptzHandler.sendEmptyMessageDelayed(3, ptzInterval);
                            }
                        } else {
                            clickDirection = CLICK_DIRECTION_NONE;
                        }
                    } else {
                        clickDirection = CLICK_DIRECTION_NONE;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Stops the repeat loop before anything else, so no queued direction can be
                    // sent after the finger lifts.
                    ptzHandler.removeCallbacksAndMessages(null);//清除所有message
                    if (DeviceUtil.isSupportPtzHalf(device.deviceInfo)) {
                        btn.setBackgroundResource(isPortrait ? R.drawable.player_ic_ptz_fragment_portrait_2_default : R.drawable.player_ic_ptz_fragment_land_2_default);
                    } else {
                        btn.setBackgroundResource(isPortrait ? R.drawable.video_btn_ptz_direction_no_portrait : R.drawable.video_btn_ptz_direction_no);
                    }

                    // This check differs from the one on press: AP mode, an explicit PTZ
                    // permission or a non-zero owner allows the release commands. Failing it
                    // returns false after the background has been reset.
                    if (UbiaUtil.isAPMode(getContext()) || device.deviceInfo.permissions.contains(PermissionUtil.permission_ptz) || device.deviceInfo.owner != 0) {

                        // Speed level 0 means the press sent nothing, so one step in the chosen
                        // direction is sent here; NONE sends nothing.
                        if (device.deviceInfo.speedLevel == 0) {
                            if (clickDirection == CLICK_DIRECTION_UP) {
                                sendPtzStep(1);
                            } else if (clickDirection == CLICK_DIRECTION_DOWN) {
                                sendPtzStep(2);
                            } else if (clickDirection == CLICK_DIRECTION_LEFT) {
                                sendPtzStep(6);
                            } else if (clickDirection == CLICK_DIRECTION_RIGHT) {
                                sendPtzStep(3);
                            }
                        } else {
                            if (device.deviceInfo.ptztype == 0 || device.deviceInfo.ptztype == 1 || device.deviceInfo.ptztype == 3) {
                                // These types started moving at once on press, so release always
                                // ends with stopPtz; it sends 0 only if a direction command is
                                // active.
                                stopPtz();
                            } else {//正常的
                                long touchTime = System.currentTimeMillis();
                                // Example: pressed at 1000 ms and released at 1200 ms, 200 < 300,
                                // so the repeat never fired and a one-shot 41 to 44 is sent.
                                // Released at 1400 ms, the loop already sent the direction at
                                // 1300, so the movement is stopped instead.
                                if (touchTime - ptzOnTouchStartTime < ptzInterval) {//按下时间小于报文间隔
                                    if (clickDirection == CLICK_DIRECTION_UP) {
                                        sendPtzLevel(41, device.deviceInfo.speedLevel);
                                    } else if (clickDirection == CLICK_DIRECTION_DOWN) {
                                        sendPtzLevel(42, device.deviceInfo.speedLevel);
                                    } else if (clickDirection == CLICK_DIRECTION_LEFT) {
                                        sendPtzLevel(44, device.deviceInfo.speedLevel);
                                    } else if (clickDirection == CLICK_DIRECTION_RIGHT) {
                                        // Codes follow the direction codes plus 40, except that
                                        // right is 43 and left is 44, matching 3 for right and 6
                                        // for left.
                                        sendPtzLevel(43, device.deviceInfo.speedLevel);
                                    }
                                } else {
                                    stopPtz();
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                    break;
                }
            }
            // Returning true keeps later events of the gesture arriving here. ACTION_MOVE is
            // ignored, so sliding to another region during a hold does not change the direction.
            return true;
        }
    };

    private boolean isInHalfLeftRegion(double angle) {
        // Both borders are inclusive and overlap with the right half at 90 and 270, where the
        // caller's check order makes left win.
        if (angle >= 90 && angle <= 270) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isInHalfRightRegion(double angle) {
        if (angle >= 270 || angle <= 90) {
            return true;
        } else {
            return false;
        }
    }

    //是否往上区域
    private boolean isInUpRegion(double angle) {
        if (angle >= 45 && angle <= 135) {
            return true;
        } else {
            return false;
        }
    }

    //是否往下区域
    private boolean isInDownRegion(double angle) {
        if (angle >= 225 && angle <= 315) {
            return true;
        } else {
            return false;
        }
    }

    //是否往左区域
    private boolean isInLeftRegion(double angle) {
        if (angle >= 135 && angle <= 225) {
            return true;
        } else {
            return false;
        }
    }

    //是否往右区域
    private boolean isInRightRegion(double angle) {
        if (angle >= 315 || angle <= 45) {
            return true;
        } else {
            return false;
        }
    }

    //停止命令
    public void stopPtz() {
        // Clearing the queue first keeps a pending repeat from sending a direction after the stop.
        ptzHandler.removeCallbacksAndMessages(null);//清除所有message
        LogUtils.dTag(TAG, "stopPtz moving=" + isPtzMoving + " viewId=" + ptzViewId);
        if (device != null) {
            // A stop goes out only after a direction command, so a tap or a step followed by
            // stopPtz sends nothing extra.
            if (isPtzMoving) {
                sendPtzLevel(0, device.deviceInfo.speedLevel);
            }
        }
        isPtzMoving = false;
        clickDirection = CLICK_DIRECTION_NONE;
    }

    public void setData(Device device) {
        this.device = device;

        // The default drawable depends on whether the device supports half mode, so the background
        // is refreshed once the device is known.
        updateDefaultBackground();

        initListener();
    }

    public void setPortraitStyle(boolean isPortrait) {
        // Redraws only when the orientation actually changes; a press already shown keeps its
        // drawable until release resets it.
        if (this.isPortrait != isPortrait) {
            this.isPortrait = isPortrait;
            updateDefaultBackground();
        }
    }

    public void update3CameraPtzViewId(int viewId) {
        LogUtils.dTag(TAG, "updatePtzViewId viewId=" + viewId);
        // The stop runs before ptzViewId is replaced, so with ptztype 7 it is addressed to the
        // view that was moving and not to the new one.
        if (ptzViewId != viewId && isPtzMoving) {//判断如果之前有移动，则需要停止
            stopPtz();
        }
        ptzViewId = viewId;
    }

    //转方向命令，ptztype为7时带上当前画面的viewId
    private void sendPtzLevel(int message, int level) {
        if (device.deviceInfo.ptztype == 7) {
            device.advancedSettings.setPtzLevel(message, level, ptzViewId);
        } else {
            device.advancedSettings.setPtzLevel(message, level);
        }

        // Codes 41 to 44 and 0 leave this false, so stopPtz after a short tap sends no stop.
        isPtzMoving = message == 1 || message == 2 || message == 6 || message == 3;
    }

    private void sendPtzStep(int message) {
        // Step commands go through setPtz without a level or viewId and leave isPtzMoving
        // unchanged.
        device.advancedSettings.setPtz(message);
    }

    private void updateDefaultBackground() {
        // Before setData, device is null and the full-circle drawable is used.
        if (device != null && DeviceUtil.isSupportPtzHalf(device.deviceInfo)) {
            btn.setBackgroundResource(isPortrait ? R.drawable.player_ic_ptz_fragment_portrait_2_default : R.drawable.player_ic_ptz_fragment_land_2_default);
        } else {
            btn.setBackgroundResource(isPortrait ? R.drawable.video_btn_ptz_direction_no_portrait : R.drawable.video_btn_ptz_direction_no);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ptzHandler != null) {
            // A direction still in progress gets a stop, so the camera does not keep turning after
            // the pad leaves the screen.
            if (isPtzMoving) {
                stopPtz();
            }
            // Clears any pending repeat even when nothing is moving, so no callback runs after the
            // view is detached.
            ptzHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always square. Example: width EXACTLY 600, height AT_MOST 400, maxSize 450
        // px gives min(600, 450) = 450, then min(450, 400) = 400, so the pad is 400x400.
        int size = isUseWidthToHeight ? widthMeasureSpec : heightMeasureSpec;
        int other = isUseWidthToHeight ? heightMeasureSpec : widthMeasureSpec;

        int maxLength;
        int sizeMode = MeasureSpec.getMode(size);
        // With no limit on the main side the size falls back to maxSize, which defaults to the
        // dp_450 dimension when the attribute is absent.
        if (sizeMode == MeasureSpec.UNSPECIFIED) {
            maxLength = maxSize;
        } else {
            maxLength = Math.min(MeasureSpec.getSize(size), maxSize);
        }
        if (MeasureSpec.getMode(other) != MeasureSpec.UNSPECIFIED) {
            maxLength = Math.min(maxLength, MeasureSpec.getSize(other));
        }

        setMeasuredDimension(maxLength, maxLength);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
