/*
 * Builds and drives a control bar for a live camera view, with a row of buttons (light, photo,
 * three- or four-camera, mute, fullscreen) created from a list of names that a data manager
 * supplies. Each button is bound to a view model. The light button's icon changes only through
 * messages posted to uiHandler. Click logic works out the next light mode, stores it on
 * device.deviceInfo and sends it through device.advancedSettings. Visibility follows screen
 * orientation, the talk state of a view model, and RxBus events that are subscribed on attach and
 * cleared on detach. The light methods other than lightBtnClick read device without a null check,
 * so setData or DeviceLoginCallbackToUiInterface must run first.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.PlayerEventOnBufferEnd;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRelayBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtn3eyeRelayBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtn4eyeRelayBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnFullRelayBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnLightRelayBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnMuteRelayBinding;
import cn.sylato.player.manager.CtrlBarRelayDataManager;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CtrlBarRelay extends RelativeLayout {

    /**
     * Joins the simple class name with the hex hashCode, so log lines from several bars on screen
     * can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + '@' + Integer.toHexString(hashCode());
    private Disposable mSubscription;

    /**
     * Delay in milliseconds before MSG_HIDE fires after talking stops, as scheduled by the talk
     * callback in setViewModel.
     */
    private static final int DELAY = 5000;

    /**
     * Message code that makes uiHandler set the bar INVISIBLE. Pending copies are removed when
     * talking starts, when guiding starts, on return to portrait while talking, and on detach.
     */
    protected static final int MSG_HIDE = 100;
    public View audioBtn;
    public View fullBtn;
    public View qualityBtn;
    public View photoBtn;//拍照按钮
    /**
     * Non-null only after setData has added a BTN_LIGHT button, which is why every light case in
     * uiHandler checks it for null before changing the background.
     */
    private View lightButton;
    public View switchCameraBtn;
    /**
     * Holds the three-camera button or, if BTN_4EYE is also listed, the four-camera button,
     * because the BTN_4EYE step in setData runs later and overwrites it.
     */
    public View btn3eye, mapBtn;
    /**
     * Container of the three-camera button. The visibility flag below is kept separately so that
     * setData can apply it to a container inflated after the flag was set.
     */
    private View threeCameraButtonContainer;
    private boolean threeCameraButtonVisible;
    /**
     * Mirrors the view model's isTalk value. The talk callback writes it and the orientation and
     * talk handlers read it.
     */
    private boolean isTalk;
    private boolean isGuiding;
    private PlayerLayoutCtrlBarRelayBinding binding;

    public LinearLayout rootView;

    private CtrlBarRelayDataManager mCtrlBarDataManager;

    //灯
    protected static final int LIGHT_OFF = 210;
    /**
     * This and the other light codes below are message 'what' values for uiHandler. Each one
     * selects a single drawable for the light button, and none of them collides with MSG_HIDE.
     */
    protected static final int LIGHT_ON = 211;
    protected static final int LIGHT_WHITE = 212;
    protected static final int LIGHT_IR = 213;
    protected static final int LIGHT_NONE = 231;
    protected static final int LIGHT_AUTO = 232;
    /**
     * Names of the buttons added by the last setData call, in the order they were added. BTN_MUTE
     * is never included.
     */
    public ArrayList<String> guideViewList = new ArrayList<>();
    private Device device;
    /**
     * Created lazily by addSubscribe. clear() in unregisterRxBus disposes the current
     * subscriptions but leaves the container usable, so attaching again can add new ones.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * The view model and callback are kept so the callback can be removed on detach or when
     * setViewModel is called again, and re-added on attach.
     */
    private LiveSingleFragmentViewModel talkViewModel;
    private Observable.OnPropertyChangedCallback talkCallback;

    public CtrlBarRelay(Context context) {
        this(context, null);
    }

    public CtrlBarRelay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlBarRelay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding is inflated and attached under this layout only for a LifecycleOwner
        // context. Otherwise binding stays null, and setData, which dereferences it, cannot be
        // used.
        if (context instanceof LifecycleOwner) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_ctrl_bar_relay, this, true);
        }
    }

    private void addPlackHolderView(int location) {
        View placeHolder = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_placeholder, null);
        binding.layoutCtrlBarRelay.addView(placeHolder, location);
        ((LinearLayout.LayoutParams) placeHolder.getLayoutParams()).weight = 1;
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that constructs the
     * view. Routing every icon change through it lets callers post from any thread and keeps the
     * updates in posting order. Codes it does not know return false.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    // Goes through the overridden setVisibility, so in landscape the bar ends up
                    // GONE rather than INVISIBLE.
                    CtrlBarRelay.this.setVisibility(INVISIBLE);
                    break;
                //灯
                case LIGHT_OFF:
                    if (getLightButton(CtrlBarRelay.this) != null) {
                        getLightButton(CtrlBarRelay.this).setBackgroundResource(R.drawable.player_ic_ctrl_bar_top_light_led_off);
                    }
                    break;
                case LIGHT_ON:
                    if (getLightButton(CtrlBarRelay.this) != null) {
                        getLightButton(CtrlBarRelay.this).setBackgroundResource(R.drawable.player_ic_ctrl_bar_top_light_led_on);
                    }
                    break;
                case LIGHT_WHITE:
                    if (getLightButton(CtrlBarRelay.this) != null) {
                        getLightButton(CtrlBarRelay.this).setBackgroundResource(R.drawable.player_ic_ctrl_bar_top_light_white);
                    }
                    break;
                case LIGHT_IR:
                    if (getLightButton(CtrlBarRelay.this) != null) {
                        getLightButton(CtrlBarRelay.this).setBackgroundResource(R.drawable.player_ic_ctrl_bar_top_light_ir);
                    }
                    break;
                case LIGHT_AUTO:
                    if (getLightButton(CtrlBarRelay.this) != null) {
                        getLightButton(CtrlBarRelay.this).setBackgroundResource(R.drawable.player_ic_ctrl_bar_top_light_auto);
                    }
                    break;
                case LIGHT_NONE:
                    if (getLightButton(CtrlBarRelay.this) != null) {
                        getLightButton(CtrlBarRelay.this).setBackgroundResource(R.drawable.player_ic_ctrl_bar_top_light_none);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    /**
     * Static accessors for isTalk and lightButton, used from the handler and the talk callback
     * through CtrlBarRelay.this.
     */
    public static boolean isTalking(CtrlBarRelay relay) {
        return relay.isTalk;
    }

    public static View getLightButton(CtrlBarRelay relay) {
        return relay.lightButton;
    }

    public static void setTalking(CtrlBarRelay relay, boolean talking) {
        relay.isTalk = talking;
    }

    /**
     * Chooses the light path from device flags. If any new-logic flag is set, a long-power device
     * refreshes only when lignt_new_logic_nobotton is 0. Another device with lignt_black 0 also
     * needs function[0] == 1, and one with lignt_black 1 needs only function[0] == 1. If no
     * new-logic flag is set, it falls back to oldLightLogic with functionBytes. The new path reads
     * deviceInfo.function and ignores functionBytes.
     */
    public void DeviceLoginCallbackToUiInterface(Device device, byte[] functionBytes) {
        this.device = device;
        if (device.deviceInfo.lignt_new_logic == 1 || device.deviceInfo.lignt_new_logic_nonone == 1 || device.deviceInfo.lignt_black == 1) {
            if (device.deviceInfo.isLongPowerDevice) {
                if (device.deviceInfo.lignt_new_logic_nobotton == 0) {
                    // current_light_mode is copied into lightstatus first because newLightLogic
                    // reads only lightstatus.
                    device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                    newLightLogic();
                }
            } else {
                if (device.deviceInfo.lignt_black == 0) {
                    if (device.deviceInfo.function[0] == 1 && device.deviceInfo.lignt_new_logic_nobotton == 0) {
                        device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                        newLightLogic();
                    }
                } else {
                    if (device.deviceInfo.function[0] == 1) {
                        device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                        newLightLogic();
                    }
                }
            }
        } else {
            oldLightLogic(functionBytes);
        }
    }

    /**
     * 灯光按钮旧逻辑
     * 210  关灯
     * 211  开灯
     * 213  红外灯
     */
    public void OldLightBtnLightLogic(int lightStatus, byte[] function) {
        // Returns nothing; it computes the next mode and posts its icon. With function[0] == 1 on
        // T31L, T31LNew or T40L, the mode cycles 0→1→2→0 (white, none, IR). On other models it
        // goes 0→1 and any non-zero value goes back to 0. With function[0] == 0, the T31L family
        // toggles between 0 (IR) and 1 (NONE icon). Other models toggle 0↔1 with on/off icons only
        // when function[1] is 1. Any other function[0] leaves the mode unchanged.
        boolean isNeedSend = false;
        if (function[0] == 1) {
            if (lightStatus != 0) {
                if (DeviceUtil.isT31L(device.deviceInfo) || DeviceUtil.isT31LNew(device.deviceInfo) || DeviceUtil.isT40L(device.deviceInfo)) {
                    if (lightStatus == 2) {
                        uiHandler.sendEmptyMessage(LIGHT_IR);
                        lightStatus = 0;
                    } else {
                        uiHandler.sendEmptyMessage(LIGHT_NONE);
                        lightStatus = 2;
                    }
                } else {
                    uiHandler.sendEmptyMessage(LIGHT_IR);
                    lightStatus = 0;
                }
                isNeedSend = true;
            } else {
                uiHandler.sendEmptyMessage(LIGHT_WHITE);
                lightStatus = 1;
                isNeedSend = true;
            }
        } else {
            if (function[0] == 0) {
                if (DeviceUtil.isT31L(device.deviceInfo) || DeviceUtil.isT31LNew(device.deviceInfo) || DeviceUtil.isT40L(device.deviceInfo)) {
                    if (lightStatus != 0) {
                        uiHandler.sendEmptyMessage(LIGHT_IR);
                        lightStatus = 0;
                        isNeedSend = true;
                    } else {
                        uiHandler.sendEmptyMessage(LIGHT_NONE);
                        lightStatus = 1;
                        isNeedSend = true;
                    }
                } else {
                    if (function[1] == 1) {
                        if (lightStatus == 0) {
                            uiHandler.sendEmptyMessage(LIGHT_ON);
                            lightStatus = 1;
                        } else {
                            uiHandler.sendEmptyMessage(LIGHT_OFF);
                            lightStatus = 0;
                        }
                    }
                }
            }
        }
        // setLight is called on every click, even when the mode did not change. Its second
        // argument is 1 only on paths that set isNeedSend, so the plain on/off toggle sends 0.
        device.deviceInfo.lightstatus = lightStatus;
        //发送灯命令
        device.advancedSettings.setLight(lightStatus, isNeedSend ? 1 : 0);

    }

    /**
     * Lets registerRxBus collect subscriptions in one place so unregisterRxBus can dispose them
     * together.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void lightBtnClick() {
        // Clicks do nothing until the device is connected and its first frame has arrived. A
        // lignt_black device with function[0] == 0, or one with lignt_new_logic_nobotton == 1,
        // also ignores clicks.
        if (device != null && device.isConnectSuccess()) {
            if (device.isOnFirstFrame()) {
                if (device.deviceInfo.lignt_black != 1 || device.deviceInfo.function[0] != 0) {
                    if (device.deviceInfo.lignt_new_logic_nobotton == 1) return;
                    byte[] function = device.deviceInfo.function;
                    //按下后发命令
                    if (device.deviceInfo.lignt_new_logic == 1 || device.deviceInfo.lignt_new_logic_nonone == 1 || device.deviceInfo.lignt_black == 1) {
                        // The new logic starts from lightStatusTemp, the value newLightLogic or
                        // the previous new-logic click stored. The old logic starts from
                        // lightstatus.
                        newLightBtnLightLogic(device.deviceInfo.lightStatusTemp, function);
                    } else {
                        OldLightBtnLightLogic(device.deviceInfo.lightstatus, function);
                    }
                }
            }
        }
    }

    /**
     * 灯光新逻辑
     * 210  关灯
     * 211  开灯
     * 212  强制白灯
     * 213  红外灯
     * 231  禁止白灯
     * 232  自动微光
     */
    public void newLightBtnLightLogic(int lightStatus, byte[] function) {
        // On black-and-white devices, 1 goes to 3 (AUTO) when lignt_new_logic_nonone is 1 and to 2
        // (NONE) otherwise. 2 goes to 3, and every other value goes to 1 (WHITE). For example,
        // with nonone at 0 the cycle is 1→2→3→1.
        if (device.deviceInfo.lignt_black_white == 1) {
            if (lightStatus == 1) {
                if (device.deviceInfo.lignt_new_logic_nonone == 1) {
                    uiHandler.sendEmptyMessage(LIGHT_AUTO);
                    lightStatus = 3;
                } else {
                    uiHandler.sendEmptyMessage(LIGHT_NONE);
                    lightStatus = 2;
                }
            } else if (lightStatus == 2) {
                uiHandler.sendEmptyMessage(LIGHT_AUTO);
                lightStatus = 3;
            } else {
                uiHandler.sendEmptyMessage(LIGHT_WHITE);
                lightStatus = 1;
            }
        } else {
            // On long-power devices with function[0] == 1, and with nonone at 0, the cycle is
            // 0→1→2→3→0 (white, none, auto, IR). When nonone is 1, 1 jumps straight to 3. With
            // function[0] != 1 the cycle is 0→2→3→0. A status of 1 is then left as it is, posts no
            // icon, and is still sent.
            if (device.deviceInfo.isLongPowerDevice) {
                if (function[0] == 1) {
                    if (lightStatus == 1) {
                        if (device.deviceInfo.lignt_new_logic_nonone == 1) {
                            uiHandler.sendEmptyMessage(LIGHT_AUTO);
                            lightStatus = 3;
                        } else {
                            uiHandler.sendEmptyMessage(LIGHT_NONE);
                            lightStatus = 2;
                        }
                    } else if (lightStatus == 2) {
                        uiHandler.sendEmptyMessage(LIGHT_AUTO);
                        lightStatus = 3;
                    } else if (lightStatus == 3) {
                        uiHandler.sendEmptyMessage(LIGHT_IR);
                        lightStatus = 0;
                    } else {
                        uiHandler.sendEmptyMessage(LIGHT_WHITE);
                        lightStatus = 1;
                    }
                } else {
                    if (lightStatus == 0) {
                        uiHandler.sendEmptyMessage(LIGHT_NONE);
                        lightStatus = 2;
                    } else if (lightStatus == 2) {
                        uiHandler.sendEmptyMessage(LIGHT_AUTO);
                        lightStatus = 3;
                    } else if (lightStatus == 3) {
                        uiHandler.sendEmptyMessage(LIGHT_IR);
                        lightStatus = 0;
                    }
                }
            } else {
                // On lignt_black devices, status 1 or 4 goes to 2 (NONE) and every other value
                // goes to 1 (WHITE).
                if (device.deviceInfo.lignt_black == 1) {
                    if (lightStatus != 1 && lightStatus != 4) {
                        uiHandler.sendEmptyMessage(LIGHT_WHITE);
                        lightStatus = 1;
                    } else {
                        uiHandler.sendEmptyMessage(LIGHT_NONE);
                        lightStatus = 2;
                    }
                } else {
                    // Remaining devices toggle only when function[0] == 1. 0 goes to 1 with the
                    // WHITE icon, and any non-zero value goes to 0 with the NONE icon. Otherwise
                    // the status passes through unchanged.
                    if (function[0] == 1) {
                        if (lightStatus == 0) {
                            uiHandler.sendEmptyMessage(LIGHT_WHITE);
                            lightStatus = 1;
                        } else {
                            uiHandler.sendEmptyMessage(LIGHT_NONE);
                            lightStatus = 0;
                        }
                    }
                }
            }
        }
        // Stored so the next click starts from this mode. setLightNew is always called with 1 as
        // its second argument.
        device.deviceInfo.lightStatusTemp = lightStatus;
        //发送灯命令
        device.advancedSettings.setLightNew(lightStatus, 1);
    }

    /**
     * 灯光新逻辑：按当前灯模式刷新灯按钮图标
     */
    public void newLightLogic() {
        // Maps lightstatus to an icon and copies it into lightStatusTemp, so the next new-logic
        // click continues from the mode that is shown. This runs at login and on the refresh event
        // from RxBus.
        int light;
        if (device.deviceInfo.lignt_black == 0 && device.deviceInfo.lignt_new_logic_nobotton == 0) {
            light = device.deviceInfo.lightstatus;
            device.deviceInfo.lightStatusTemp = light;
            // Non-long-power devices with function[0] == 1 show only WHITE (status 1) or NONE
            // (anything else). Otherwise 1 is WHITE, 0 is IR, 2 is NONE, and any other value, for
            // example 3, is AUTO.
            if (device.deviceInfo.function[0] == 1 && !device.deviceInfo.isLongPowerDevice) {
                if (light == 1) {
                    uiHandler.sendEmptyMessage(LIGHT_WHITE);
                } else {
                    uiHandler.sendEmptyMessage(LIGHT_NONE);
                }
            } else {
                if (light == 1) {
                    uiHandler.sendEmptyMessage(LIGHT_WHITE);
                } else if (light == 0) {
                    uiHandler.sendEmptyMessage(LIGHT_IR);
                } else {
                    if (light == 2) {
                        uiHandler.sendEmptyMessage(LIGHT_NONE);
                    } else {
                        uiHandler.sendEmptyMessage(LIGHT_AUTO);
                    }
                }
            }
        } else {
            // Reached when lignt_black is set or the light button is disabled. Only 1 shows WHITE,
            // and every other value shows NONE.
            light = device.deviceInfo.lightstatus;
            device.deviceInfo.lightStatusTemp = light;
            if (light == 1) {
                uiHandler.sendEmptyMessage(LIGHT_WHITE);
            } else {
                uiHandler.sendEmptyMessage(LIGHT_NONE);
            }
        }
    }

    /**
     * 灯光旧逻辑
     * 当前灯模式(0 IR灯，1 白光灯， 2禁止白灯)
     */
    public void oldLightLogic(byte[] functionBytes) {
        // Mode byte: 0 is IR, 1 is white, and anything else is NONE. Only the function[0] == 1
        // branch writes lightmode into lightstatus. The T31L-family branch sets the icon from
        // lightmode but leaves lightstatus as it was.
        int result;
        if (functionBytes[0] == 1) {
            result = device.deviceInfo.lightmode;
            device.deviceInfo.lightstatus = result;
            if (result == 1) {//强制白灯
                uiHandler.sendEmptyMessage(LIGHT_WHITE);
            } else if (result == 0) {//红外灯
                uiHandler.sendEmptyMessage(LIGHT_IR);
            } else {
                uiHandler.sendEmptyMessage(LIGHT_NONE);
            }
        } else if (DeviceUtil.isT31L(device.deviceInfo) || DeviceUtil.isT31LNew(device.deviceInfo) || DeviceUtil.isT40L(device.deviceInfo)) {
            result = device.deviceInfo.lightmode;
            if (result == 0) {//T31L 红外灯
                uiHandler.sendEmptyMessage(LIGHT_IR);
            } else {
                uiHandler.sendEmptyMessage(LIGHT_NONE);
            }
        }
        // When function[1] is 1, an ON/OFF icon from lightstatus is posted after any icon from the
        // mode step. Messages are handled in order, so this one is the icon left showing.
        if (functionBytes[1] == 1) {
            result = device.deviceInfo.lightstatus;
            if (result == 0) {
                uiHandler.sendEmptyMessage(LIGHT_OFF);
            } else {
                uiHandler.sendEmptyMessage(LIGHT_ON);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Registers the RxBus subscriptions again and re-adds the talk callback, undoing what
        // onDetachedFromWindow removed, so a view that is detached and attached again keeps
        // working.
        super.onAttachedToWindow();
        registerRxBus();
        if (talkViewModel != null && talkCallback != null) {
            talkViewModel.isTalk.addOnPropertyChangedCallback(talkCallback);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = ScreenUtils.isPortrait();
        LogUtils.dTag(TAG, "onConfigurationChanged "+" isPortrait = " + isPortrait);

        // On return to portrait the bar is shown. If a talk is in progress, any pending hide is
        // cancelled so the bar stays up. In landscape nothing happens here, because the
        // setVisibility override already forces GONE.
        if (isPortrait) {
            setVisibility(VISIBLE);
            if (isTalk)
                uiHandler.removeMessages(MSG_HIDE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposes the subscriptions, detaches the talk callback, and drops every pending handler
        // message, so no hide or icon change lands on a detached view.
        super.onDetachedFromWindow();
        unregisterRxBus();
        if (talkViewModel != null && talkCallback != null) {
            talkViewModel.isTalk.removeOnPropertyChangedCallback(talkCallback);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 夜灯设置回应
     */
    public void onDeviceSetNightLightResp(byte[] values) {
        try {
            // The response status is read from byte index 7. Only status 1 forces the IR icon,
            // sets lightstatus to 0 and shows the tip dialog; any other status is only logged.
            // Exceptions, such as one from an array shorter than 8 bytes, are caught and logged.
            int status = values[7];
            LogUtils.d(TAG, "UBIA_IO_SET_NIGHTLIGHT_RESP:status=" + status);
            if (status == 1) {
                uiHandler.sendEmptyMessage(LIGHT_IR);
                device.deviceInfo.lightstatus = 0;
                DialogUtil.getInstance().showCommTipDialog(getContext(), ResourceUtil.getStr(R.string.comm_only_night_device_light),
                        ResourceUtil.getStr(R.string.comm_ok), null);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "UBIA_IO_SET_NIGHTLIGHT_RESP Exception e=" + e.getMessage());
        }
    }

    /**
     * Each call adds two new main-thread subscriptions. The first shows the bar when buffering
     * ends; the second refreshes the light icon on the refresh-light event. Attach and detach pair
     * calls to this method with clear(), so only one set is active at a time.
     */
    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnBufferEnd.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((res)->{
                    setVisibility(VISIBLE);
                }));
        addSubscribe(RxBus.getDefault().toObservable(Integer.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe((res)->{
                    //刷新灯光模式
                    if (ConstantsEvent.ADVANCEDSETTING_REFRESH_LIGHT_EVENT == res) {
                        newLightLogic();
                    }
                }));
    }

    public void setData(LiveFourDeviceFragmentViewModel viewModel,
                        LifecycleOwner lifecycleOwner, Device device,
                        CtrlBarRelayDataManager ctrlBarDataManager,
                        int devPosition) {
        // Only the outer binding gets the LifecycleOwner. Each button binding created below
        // receives the view model alone.
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);

        this.device = device;

        mCtrlBarDataManager = ctrlBarDataManager;
        // Works on a copy, so the remove calls below do not change the manager's list.
        ArrayList<String> list = new ArrayList<>(mCtrlBarDataManager.getViewList());
        guideViewList.clear();

        /*清空按钮后按配置重新添加*/
        btn3eye = null;
        audioBtn = null;
        fullBtn = null;
        photoBtn = null;
        lightButton = null;
        threeCameraButtonContainer = null;
        binding.layoutCtrlBarRelay.removeAllViews();
        rootView = findViewById(R.id.layout_ctrl_bar_relay);

        // The order of these blocks fixes the order on screen: light, photo, three-camera,
        // four-camera, mute, fullscreen. The order of names in the list has no effect.
        if (list.contains("BTN_LIGHT")) {
            View btns = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_light_relay,null);
            lightButton = btns.findViewById(R.id.light_button);
            PlayerLayoutCtrlBarTopBtnLightRelayBinding lightRelayBinding = DataBindingUtil.bind(btns);
            lightRelayBinding.setViewModel(viewModel);
            binding.layoutCtrlBarRelay.addView(btns);
            ((LinearLayout.LayoutParams)btns.getLayoutParams()).weight = 1;

            list.remove("BTN_LIGHT");
            // The click goes to lightBtnClick, which applies its connection and first-frame checks
            // before changing the light.
            lightButton.setOnClickListener((v) -> {
                lightBtnClick();
            });
            guideViewList.add("BTN_LIGHT");
        }

        if (list.contains("BTN_PHOTO")) {
            View btns = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_photo_relay,null);
            photoBtn = btns.findViewById(R.id.photo_btn);
             PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding phtoRelayBinding = DataBindingUtil.bind(btns);
            phtoRelayBinding.setViewModel(viewModel);
            binding.layoutCtrlBarRelay.addView(btns);
            ((LinearLayout.LayoutParams)btns.getLayoutParams()).weight = 1;

            list.remove("BTN_PHOTO");
            photoBtn.setOnClickListener((v) -> {
                viewModel.photoBtnClickCommand.execute();
            });
            guideViewList.add("BTN_PHOTO");
        }

        if (list.contains("BTN_3EYE")) {
            View view = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_3eye_relay, null);
            threeCameraButtonContainer = view;
            // Applies the visibility last passed to setThreeCameraButtonVisible, which may have
            // been set before this container existed.
            threeCameraButtonContainer.setVisibility(threeCameraButtonVisible ? VISIBLE : GONE);
            btn3eye = view.findViewById(R.id.btn_3eye);
            PlayerLayoutCtrlBarTopBtn3eyeRelayBinding threeEyeRelayBinding = DataBindingUtil.bind(view);
            threeEyeRelayBinding.setViewModel(viewModel);
            binding.layoutCtrlBarRelay.addView(view);
            ((LinearLayout.LayoutParams)view.getLayoutParams()).weight = 1;

            list.remove("BTN_3EYE");
            guideViewList.add("BTN_3EYE");
        }

        if (list.contains("BTN_4EYE")) {
            View view = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_4eye_relay, null);
            // Reuses the btn3eye field for the four-camera button.
            btn3eye = view.findViewById(R.id.btn_4eye);
            PlayerLayoutCtrlBarTopBtn4eyeRelayBinding fourEyeRelayBinding = DataBindingUtil.bind(view);
            fourEyeRelayBinding.setViewModel(viewModel);
            binding.layoutCtrlBarRelay.addView(view);
            ((LinearLayout.LayoutParams)view.getLayoutParams()).weight = 1;

            list.remove("BTN_4EYE");
            guideViewList.add("BTN_4EYE");
        }

        // The mute button is added but not recorded in guideViewList.
        if (list.contains("BTN_MUTE")) {
            View view = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_mute_relay, null);
            audioBtn = view.findViewById(R.id.audio_btn);
            PlayerLayoutCtrlBarTopBtnMuteRelayBinding muteRelayBinding = DataBindingUtil.bind(view);
            muteRelayBinding.setViewModel(viewModel);
            binding.layoutCtrlBarRelay.addView(view);
            ((LinearLayout.LayoutParams)view.getLayoutParams()).weight = 1;

            list.remove("BTN_MUTE");
        }

        if (list.contains("BTN_FULLSCREEN")) {
            View view = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_full_relay, null);
            fullBtn = view.findViewById(R.id.full_img);
            PlayerLayoutCtrlBarTopBtnFullRelayBinding fullRelayBinding = DataBindingUtil.bind(view);
            fullRelayBinding.setViewModel(viewModel);
            binding.layoutCtrlBarRelay.addView(view);
            ((LinearLayout.LayoutParams)view.getLayoutParams()).weight = 1;

            list.remove("BTN_FULLSCREEN");
            guideViewList.add("BTN_FULLSCREEN");
        }

    }

    /**
     * Starting to guide cancels a pending hide. Stopping does not schedule a new one.
     */
    public void setIsGuiding(boolean isGuiding) {
        this.isGuiding = isGuiding;
        if (isGuiding)
            uiHandler.removeMessages(MSG_HIDE);
    }

    /**
     * The flag is always remembered. It is applied at once only if the container has already been
     * inflated by setData.
     */
    public void setThreeCameraButtonVisible(boolean visible) {
        threeCameraButtonVisible = visible;
        if (null != threeCameraButtonContainer) {
            threeCameraButtonContainer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The callback is first removed from the previous view model, so it does not keep driving this
     * bar after the view model changes.
     */
    public void setViewModel(LiveSingleFragmentViewModel viewModel, LifecycleOwner lifecycleOwner) {
        if (talkViewModel != null && talkCallback != null) {
            talkViewModel.isTalk.removeOnPropertyChangedCallback(talkCallback);
        }
        talkViewModel = viewModel;
        talkCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setTalking(CtrlBarRelay.this, viewModel.isTalk.get());
                if (isTalking(CtrlBarRelay.this)) {
                    setVisibility(VISIBLE);
                    uiHandler.removeMessages(MSG_HIDE);
                } else {
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE, DELAY);
                }
            }
        };
        viewModel.isTalk.addOnPropertyChangedCallback(talkCallback);

    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility request, including MSG_HIDE and the talk and RxBus handlers, ends as
        // GONE while the screen is in landscape.
        if (ScreenUtils.isLandscape()) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    public void unregisterRxBus() {
        // clear() rather than dispose(), so onAttachedToWindow can add fresh subscriptions to the
        // same container.
        if (null != mCompositeDisposable)
            mCompositeDisposable.clear();
    }

}
