/*
 * Keeps one light-mode button's icon and the device's light fields in step. A device is bound with
 * `bindDevice`, and taps on the bound view go to `toggleLight`. Device reports go to
 * `onLightStatusReport` and `onNightLightResponse`, and the RxBus refresh event goes to
 * `refreshLightState`. Each path picks the next mode from the `deviceInfo` flags, writes it back
 * to `deviceInfo` or `advancedSettings`, and posts a code to `messageHandler`. The handler then
 * sets the portrait or landscape drawable, so icon changes are queued to the handler's thread
 * instead of being applied inline. Call `unsubscribeEvents` when done, which also drops any icon
 * updates still queued.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 白光 / 灯光开关（顶栏 + 横屏条 背景切换 + 点击切换 + 设备状态同步）。
 */
public final class CtrlBarLightController {

    /**
     * Supplies the Context for dialogs; it is not the view whose icon changes.
     */
    public final View hostView;
    /**
     * Picks which drawable of each pair `setLightBackground` applies: the landscape one when true,
     * the top-bar one otherwise.
     */
    public final boolean landscape;
    /**
     * View whose background shows the light icon; while null, every icon message is handled but
     * changes nothing.
     */
    public View boundView;
    /**
     * Most methods below read it without a null check, so it must be bound before they run; only
     * `onLightStatusReport`, `toggleLight` and the RxBus callback guard against null.
     */
    public Device device;
    public Disposable subscription;

    /**
     * Built with the looper of the thread that creates the controller, and messages are handled in
     * the order they were sent, so a later code overrides an earlier one. Codes outside the five
     * cases return false and change no icon.
     */
    public final Handler messageHandler = new Handler(msg -> {
        // 消息码对应灯光图标：210 关灯，212 白光，213 红外，231 无，232 自动
        switch (msg.what) {
            case 210:
                setLightBackground(R.drawable.player_ic_ctrl_bar_top_light_led_off, R.drawable.player_ic_land_bar_light_led_off);
                break;
            case 212:
                setLightBackground(R.drawable.player_ic_ctrl_bar_top_light_white, R.drawable.player_ic_land_bar_light_white);
                break;
            case 213:
                setLightBackground(R.drawable.player_ic_ctrl_bar_top_light_ir, R.drawable.player_ic_land_bar_light_ir);
                break;
            case 231:
                setLightBackground(R.drawable.player_ic_ctrl_bar_top_light_none, R.drawable.player_ic_land_bar_light_none);
                break;
            case 232:
                setLightBackground(R.drawable.player_ic_ctrl_bar_top_light_auto, R.drawable.player_ic_land_bar_light_auto);
                break;
            default:
                return false;
        }
        return true;
    });

    public CtrlBarLightController(View hostView) {
        this(hostView, false);
    }

    public CtrlBarLightController(View hostView, boolean landscape) {
        this.hostView = hostView;
        this.landscape = landscape;
    }

    public Context getContext() {
        return hostView.getContext();
    }

    /**
     * Replaces any earlier binding; the old view keeps its click listener.
     */
    public void bindDevice(Device device, View lightView) {
        this.device = device;
        this.boundView = lightView;
        if (lightView != null) {
            lightView.setOnClickListener(v -> toggleLight());
        }
    }

    /**
     * Filters every Integer posted on the default RxBus down to the light-refresh event, and skips
     * it while no device is bound. Calling this twice overwrites `subscription` without disposing
     * the first one.
     */
    public void subscribeEvents() {
        subscription = RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (ConstantsEvent.ADVANCEDSETTING_REFRESH_LIGHT_EVENT == integer && device != null) {
                        refreshLightState();
                    }
                });
    }

    public void unsubscribeEvents() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        // Passing null removes every pending icon message, so no update reaches the view after
        // teardown.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * `reserved` is only read on the older path, through `handleLightMode`, which needs at least
     * two bytes.
     */
    public void onLightStatusReport(byte[] reserved) {
        if (device == null) {
            return;
        }
        // Devices that use any of the three newer flags take the reported `current_light_mode` as
        // their status. All other devices decode the report bytes instead.
        if (device.deviceInfo.lignt_new_logic == 1 || device.deviceInfo.lignt_new_logic_nonone == 1 || device.deviceInfo.lignt_black == 1) {
            if (device.deviceInfo.isLongPowerDevice) {
                // When `lignt_new_logic_nobotton` is 1, nothing is copied and no icon is
                // refreshed.
                if (device.deviceInfo.lignt_new_logic_nobotton == 0) {
                    device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                    refreshLightState();
                }
            } else {
                // Without `lignt_black`, a report is applied only when `function[0]` is 1 and
                // `lignt_new_logic_nobotton` is 0. With `lignt_black`, `function[0]` alone
                // decides.
                if (device.deviceInfo.lignt_black == 0) {
                    if (device.deviceInfo.function[0] == 1) {
                        if (device.deviceInfo.lignt_new_logic_nobotton == 0) {
                            device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                            refreshLightState();
                        }
                    }
                } else if (device.deviceInfo.function[0] == 1) {
                    device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                    refreshLightState();
                }
            }
        } else {
            handleLightMode(reserved);
        }
    }

    public void toggleLight() {
        if (device == null || !device.isConnectSuccess()) {
            return;
        }
        if (device != null && !device.isOnFirstFrame()) {
            return;
        }
        // The newer logic cycles from `lightStatusTemp`, which `refreshLightState` and
        // `applyLightSwitch` keep current. The older logic further down uses `lightstatus`.
        int lightstatus = device.deviceInfo.lightStatusTemp;
        byte[] function = device.deviceInfo.function;
        // Taps are ignored until the first frame arrives, while `lignt_new_logic_nobotton` is set,
        // and on `lignt_black` devices whose `function[0]` is 0.
        if (device.deviceInfo.lignt_black == 1 && device.deviceInfo.function[0] == 0) {
            return;
        }
        if (device.deviceInfo.lignt_new_logic_nobotton == 1) {
            return;
        }
        if (device.deviceInfo.lignt_new_logic == 1 || device.deviceInfo.lignt_new_logic_nonone == 1 || device.deviceInfo.lignt_black == 1) {
            applyLightSwitch(lightstatus, function);
        } else {
            syncLightStatus(device.deviceInfo.lightstatus, function);
        }
    }

    /**
     * Both resources must be valid drawables, because only one is chosen and passed on as it is.
     */
    public void setLightBackground(int backRes, int landRes) {
        if (boundView != null) {
            boundView.setBackgroundResource(landscape ? landRes : backRes);
        }
    }

    /**
     * Chooses the next mode from the current one, queues the matching icon, and stores the result
     * in `lightStatusTemp` before sending it with `setLightNew(mode, 1)`. On the
     * `lignt_black_white` path, 1 goes to 2 (or to 3 when `lignt_new_logic_nonone` is set), 2 goes
     * to 3, and any other value goes to 1.
     */
    public void applyLightSwitch(int lightstatus, byte[] function) {
        int ligntMode = lightstatus;
        if (device.deviceInfo.lignt_black_white == 1) {
            if (lightstatus == 1) {
                if (device.deviceInfo.lignt_new_logic_nonone == 1) {
                    messageHandler.sendEmptyMessage(232);
                    ligntMode = 3;
                } else {
                    messageHandler.sendEmptyMessage(231);
                    ligntMode = 2;
                }
            } else if (lightstatus == 2) {
                messageHandler.sendEmptyMessage(232);
                ligntMode = 3;
            } else {
                messageHandler.sendEmptyMessage(212);
                ligntMode = 1;
            }
        } else if (!device.deviceInfo.isLongPowerDevice) {
            // On a `lignt_black` device that is not long-power, 1 or 4 goes to 2 and any other
            // value goes to 1. Otherwise, when `function[0]` is 1, 0 goes to 1 and anything else
            // goes to 0.
            if (device.deviceInfo.lignt_black == 1) {
                if (lightstatus == 1 || lightstatus == 4) {
                    messageHandler.sendEmptyMessage(231);
                    ligntMode = 2;
                } else {
                    messageHandler.sendEmptyMessage(212);
                    ligntMode = 1;
                }
            } else if (function[0] == 1) {
                if (lightstatus == 0) {
                    messageHandler.sendEmptyMessage(212);
                    ligntMode = 1;
                } else {
                    messageHandler.sendEmptyMessage(231);
                    ligntMode = 0;
                }
            }
        } else {
            // On long-power devices with `function[0]` set, the order is 1→2 (or 3 with nonone),
            // 2→3, 3→0, other→1. Without `function[0]`, the order is 0→2, 2→3 and 3→0.
            if (function[0] == 1) {
                if (lightstatus == 1) {
                    if (device.deviceInfo.lignt_new_logic_nonone == 1) {
                        messageHandler.sendEmptyMessage(232);
                        ligntMode = 3;
                    } else {
                        messageHandler.sendEmptyMessage(231);
                        ligntMode = 2;
                    }
                } else if (lightstatus == 2) {
                    messageHandler.sendEmptyMessage(232);
                    ligntMode = 3;
                } else if (lightstatus == 3) {
                    messageHandler.sendEmptyMessage(213);
                    ligntMode = 0;
                } else {
                    messageHandler.sendEmptyMessage(212);
                    ligntMode = 1;
                }
            } else {
                if (lightstatus == 0) {
                    messageHandler.sendEmptyMessage(231);
                    ligntMode = 2;
                } else if (lightstatus == 2) {
                    messageHandler.sendEmptyMessage(232);
                    ligntMode = 3;
                } else if (lightstatus == 3) {
                    messageHandler.sendEmptyMessage(213);
                    ligntMode = 0;
                }
            }
        }
        // When no branch matches, for example a long-power device without `function[0]` at status
        // 1, no icon is queued, but the unchanged mode is still stored and sent.
        device.deviceInfo.lightStatusTemp = ligntMode;
        device.advancedSettings.setLightNew(ligntMode, 1);
    }

    public void onNightLightResponse(byte[] reserved) {
        try {
            // Reads byte 7 of the response. A short or null array, or an unbound device, throws
            // and falls into the catch below, which only logs it.
            int cmdStatusNightlight = reserved[7];
            LogUtils.d("CtrlBarLightController", "UBIA_IO_SET_NIGHTLIGHT_RESP:status=" + cmdStatusNightlight);
            // Status 1 forces status 0 with the 213 icon and shows a tip dialog. Any other status
            // is only logged.
            if (cmdStatusNightlight == 1) {
                messageHandler.sendEmptyMessage(213);
                device.deviceInfo.lightstatus = 0;
                DialogUtil.getInstance().showCommTipDialog(getContext(), ResourceUtil.getStr(R.string.comm_only_night_device_light), ResourceUtil.getStr(R.string.comm_ok), null);
            }
        } catch (Exception e) {
            LogUtils.eTag("CtrlBarLightController", "UBIA_IO_SET_NIGHTLIGHT_RESP Exception e=" + e.getMessage());
        }
    }

    /**
     * Requires a bound device. In every branch it copies `lightstatus` into `lightStatusTemp`, so
     * the next tap on the newer logic cycles from the reported state.
     */
    public void refreshLightState() {
        // On `lignt_black` or `lignt_new_logic_nobotton` devices only two icons are possible:
        // status 1 gives 212, and every other status gives 231.
        if (device.deviceInfo.lignt_black != 0 || device.deviceInfo.lignt_new_logic_nobotton != 0) {
            device.deviceInfo.lightStatusTemp = device.deviceInfo.lightstatus;
            if (device.deviceInfo.lightstatus == 1) {
                messageHandler.sendEmptyMessage(212);
            } else {
                messageHandler.sendEmptyMessage(231);
            }
            return;
        }
        device.deviceInfo.lightStatusTemp = device.deviceInfo.lightstatus;
        // Long-power devices, and devices without `function[0]`, map four ways: 1→212, 0→213,
        // 2→231, anything else→232. The rest use the same two-icon rule as above.
        if (device.deviceInfo.function[0] != 1 || device.deviceInfo.isLongPowerDevice) {
            if (device.deviceInfo.lightstatus == 1) {
                messageHandler.sendEmptyMessage(212);
            } else if (device.deviceInfo.lightstatus == 0) {
                messageHandler.sendEmptyMessage(213);
            } else if (device.deviceInfo.lightstatus == 2) {
                messageHandler.sendEmptyMessage(231);
            } else {
                messageHandler.sendEmptyMessage(232);
            }
        } else if (device.deviceInfo.lightstatus == 1) {
            messageHandler.sendEmptyMessage(212);
        } else {
            messageHandler.sendEmptyMessage(231);
        }
    }

    /**
     * Older cycle. With `function[0]` set, 0 goes to 1. Any other value goes to 0, except on
     * isT31L/isT31LNew/isT40L devices, where 2 goes to 0 and the others go to 2.
     */
    public void syncLightStatus(int lightstatus, byte[] function) {
        int ligntMode = lightstatus;
        boolean setNew = false;
        // `setNew` becomes 1 on every `function[0]` path and on the isT31L-group path below. It
        // stays 0 on the `function[1]` path and when nothing matches.
        if (function[0] == 1) {
            if (lightstatus == 0) {
                messageHandler.sendEmptyMessage(212);
                ligntMode = 1;
                setNew = true;
            } else {
                if (DeviceUtil.isT31L(device.deviceInfo) || DeviceUtil.isT31LNew(device.deviceInfo) || DeviceUtil.isT40L(device.deviceInfo)) {
                    if (lightstatus == 2) {
                        messageHandler.sendEmptyMessage(213);
                        ligntMode = 0;
                    } else {
                        messageHandler.sendEmptyMessage(231);
                        ligntMode = 2;
                    }
                } else {
                    messageHandler.sendEmptyMessage(213);
                    ligntMode = 0;
                }
                setNew = true;
            }
        } else if (function[0] == 0) {
            // With `function[0]` at 0, isT31L-group devices toggle 0→2 and other→0. Other devices
            // toggle 0→1 and other→0 only when `function[1]` is 1; otherwise nothing changes.
            if (DeviceUtil.isT31L(device.deviceInfo) || DeviceUtil.isT31LNew(device.deviceInfo) || DeviceUtil.isT40L(device.deviceInfo)) {
                if (lightstatus == 0) {
                    messageHandler.sendEmptyMessage(231);
                    ligntMode = 2;
                } else {
                    messageHandler.sendEmptyMessage(213);
                    ligntMode = 0;
                }
                setNew = true;
            } else if (function[1] == 1) {
                if (lightstatus == 0) {
                    messageHandler.sendEmptyMessage(212);
                    ligntMode = 1;
                } else {
                    messageHandler.sendEmptyMessage(210);
                    ligntMode = 0;
                }
            }
        }
        // Writes to `lightstatus`, not to `lightStatusTemp`, and sends the result even when no
        // branch changed it.
        device.deviceInfo.lightstatus = ligntMode;
        device.advancedSettings.setLight(ligntMode, setNew ? 1 : 0);
    }

    /**
     * Requires a bound device and a report of at least two bytes.
     */
    public void handleLightMode(byte[] reserved) {
        // When byte 0 is 1, the device's `lightmode` becomes the status: 1 or 5 shows 212, 0 or 4
        // shows 213, and anything else shows 231.
        if (reserved[0] == 1) {
            device.deviceInfo.lightstatus = device.deviceInfo.lightmode;
            if (device.deviceInfo.lightmode == 1 || device.deviceInfo.lightmode == 5) {
                messageHandler.sendEmptyMessage(212);
            } else if (device.deviceInfo.lightmode == 0 || device.deviceInfo.lightmode == 4) {
                messageHandler.sendEmptyMessage(213);
            } else {
                messageHandler.sendEmptyMessage(231);
            }
        } else {
            // Otherwise only isT31L-group devices get an icon from `lightmode`, and `lightstatus`
            // is left untouched.
            if (DeviceUtil.isT31L(device.deviceInfo) || DeviceUtil.isT31LNew(device.deviceInfo) || DeviceUtil.isT40L(device.deviceInfo)) {
                if (device.deviceInfo.lightmode == 0) {
                    messageHandler.sendEmptyMessage(213);
                } else {
                    messageHandler.sendEmptyMessage(231);
                }
            }
        }
        // This message is queued after the one above, so when byte 1 is 1, its 210 or 212 icon is
        // the one that stays.
        if (reserved[1] == 1) {
            if (device.deviceInfo.lightstatus == 0) {
                messageHandler.sendEmptyMessage(210);
            } else {
                messageHandler.sendEmptyMessage(212);
            }
        }
    }
}
