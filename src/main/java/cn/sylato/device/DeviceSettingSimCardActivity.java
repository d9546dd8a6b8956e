/*
 * Lets the user enter APN settings (name, PAP/CHAP/none auth, username, password) and switch the
 * device's SIM card, with the view model doing the device work. onCreate copies intent extras into
 * the view model, then builds the view; the Next button saves the APN info, marks the switch as
 * running and either starts an eSIM switch in AP mode or connects to the device first. View model
 * events then drive dialogs, the five-minute loading countdown and whether inputs are locked.
 * Window insets keep the APN scroll area above the bottom bar or keyboard, and leaving during a
 * switch needs confirmation.
 */
package cn.sylato.device;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.device.ble.BleManager;
import cn.sylato.mv.data.busevent.PlayerEventFinishLiveActivity;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.settings.databinding.ActivitySettingSwitchSimBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.AuthMethodAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;

@Route(path = "/settings/switch_sim")
public class DeviceSettingSimCardActivity extends BaseCommActivity<ActivitySettingSwitchSimBinding, DeviceSettingSimCardViewModel> {

    private static final String TAG = "ApnInfoActivity";
    /**
     * Keyboard height above the system bar's bottom inset, set by the inset listener and read by
     * updateApnViewport; 0 while the keyboard is hidden.
     */
    private int imeBottomInset;

    /**
     * Also reached from onBackPressed with a null view, so the view argument is never used.
     */
    @Override
    public void back(View view) {
        // While switching, the countdown is paused before the exit prompt; cancelling that prompt
        // resumes it.
        if (viewModel.isSwitching) {
            pauseLoading();
            showExitTipDialog();
            return;
        }
        // Opened with a device password and not from relay router settings, back goes to the main
        // screen; otherwise it just closes this screen.
        if (!isFromRelayRouterSettings() && viewModel.devPwd != null) {
            gotoMain();
        } else {
            finish();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return cn.sylato.settings.R.layout.activity_setting_switch_sim;
    }

    @Override
    public int initVariableId() {
        return cn.sylato.settings.BR.ApnInfoVM;
    }

    @Override
    public void initStatusBar() {
        // The original padding is captured before the listener exists, so each inset pass adds
        // bars to the base padding instead of stacking on padding from the last pass.
        View root = binding.getRoot();
        int paddingLeft = root.getPaddingLeft();
        int paddingTop = root.getPaddingTop();
        int paddingRight = root.getPaddingRight();
        int paddingBottom = root.getPaddingBottom();
        super.initStatusBar();
        // The returned status bar view gets its height set to the top inset inside the listener.
        View statusBarView = BarUtils.setStatusBarColor(this, getColor(cn.sylato.settings.R.color.skin_color_title_bar_bg));

        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            view.setPadding(paddingLeft + bars.left,
                    paddingTop + bars.top,
                    paddingRight + bars.right,
                    paddingBottom + bars.bottom);

            // Keyboard inset minus the bar inset, clamped at zero: keyboard 900 with a 120 nav bar
            // gives 780; a hidden keyboard reports 0, and max(0, -120) gives 0.
            imeBottomInset = Math.max(0, windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom - bars.bottom);
            updateApnViewport();

            ViewGroup.LayoutParams statusParams = statusBarView.getLayoutParams();
            if (statusParams.height != bars.top) {
                statusParams.height = bars.top;
                statusBarView.setLayoutParams(statusParams);
            }
            // Consuming the insets stops child views from padding for the same bars again.
            return WindowInsetsCompat.CONSUMED;
        });
        // Forces an inset pass so padding and the status bar height are set even if insets were
        // dispatched earlier.
        ViewCompat.requestApplyInsets(root);
    }

    @Override
    public void initViewObservable() {
        // Tip and warning events re-enable the Next button before their dialogs, so the user can
        // retry after a failed switch.
        viewModel.uc.showTipDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String str) {
                viewModel.nextBtnClickable.set(true);
                showTipDialog(str);
            }
        });
        viewModel.uc.showWarnDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String str) {
                viewModel.nextBtnClickable.set(true);
                showWarnDialog(str);
            }
        });
        // Loading locks every field, the APN name included, and starts the countdown.
        viewModel.uc.showLoadingDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String str) {
                disableInput(true);
                showLoadingView();
            }
        });
        viewModel.uc.stopLoadingDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String str) {

                enableInput();
                stopLoading();
            }
        });
        // The Boolean carried by this event is not read; the APN name always stays editable here.
        viewModel.uc.disableInputEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ignoreApnName) {
                disableInput(false);
            }
        });
        viewModel.uc.enableInputEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                enableInput();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is registered with the app manager before the base class creates the view.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // The view model fields must be filled before initView calls initFirstSimCard.
        initExtraData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Missing extras fall back to defaults: isAdd, isBle and isEsimCard false, SIM index 0,
     * password null.
     */
    private void initExtraData() {
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.devPwd = getIntent().getStringExtra("devpwd");
        // Only whether a password came in is logged, never its value.
        LogUtils.dTag("ApnInfoActivity", "initExtraData hasDevPwd=" + (viewModel.devPwd != null));
        viewModel.device = DeviceManagerment.getDevice(viewModel.selectUidStr);
        viewModel.isAdd = getIntent().getBooleanExtra("defence_new_add", false);
        // A uid not known to the manager gets a new Device built from the extras; a known one only
        // takes the passed password, and only when one was given.
        if (viewModel.device == null) {
            viewModel.device = new Device(this, viewModel.selectUidStr, viewModel.devPwd,
                    false);
        } else if (viewModel.devPwd != null) {
            viewModel.device.deviceInfo.viewPassword = viewModel.devPwd;
        }
        // The SIM-first switch starts from the device's stored setting, where 1 means on.
        viewModel.simFirst.set(viewModel.device.advancedSettings.simFirst == 1);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.isEsimCard = getIntent().getBooleanExtra("isEsimCard", false);
        viewModel.indexOfSim = getIntent().getIntExtra("indexOfCard", 0);

    }


    private void initView() {

        binding.detailTitle.title.setText(getString(cn.sylato.settings.R.string.setting_switch_sim_card));
        // The bottom bar can change height after layout, so each resize recomputes the scroll
        // area's margin.
        binding.addRl.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                updateApnViewport());
        setupTouchOutsideHideKeyboard();
        iniShowDelBtn(binding.setApnNameEt, binding.ivInputApnNameDel);
        iniShowDelBtn(binding.setApnUsernameEt, binding.ivInputUsernameDel);
        iniShowDelBtn(binding.setApnPasswordEt, binding.ivInputPasswordDel);

        viewModel.initFirstSimCard();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * The scroll area's bottom margin is the larger of the keyboard height and the bottom bar's
     * height plus its own margin: bar 160, margin 0, keyboard 780 gives 780; with the keyboard
     * hidden it gives 160.
     */
    private void updateApnViewport() {
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) binding.addRl.getLayoutParams();
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) binding.apnScroll.getLayoutParams();
        int bottomMargin = Math.max(imeBottomInset, binding.addRl.getHeight() + bottomParams.bottomMargin);
        // Layout params are set only on change, since this runs from a layout listener and setting
        // them requests another layout.
        if (scrollParams.bottomMargin != bottomMargin) {
            scrollParams.bottomMargin = bottomMargin;
            binding.apnScroll.setLayoutParams(scrollParams);
        }
    }

    private boolean isFromRelayRouterSettings() {
        return getIntent().getBooleanExtra("isFromRelayRouterSettings", false);
    }

    private void pauseLoading() {
        binding.countDownView.pause();
    }

    private void resumeLoading() {
        binding.countDownView.resume();
    }

    public void onClickDeleteApnName(View view) {
        binding.setApnNameEt.setText("");
    }

    public void onClickDeleteUserName(View view) {
        binding.setApnUsernameEt.setText("");
    }

    public void onClickDeletePassword(View view) {
        binding.setApnPasswordEt.setText("");
    }

    public void onClickSimFirst(View view) {
        viewModel.toggleSimFirst();
    }

    public void onClickShowArea(View view) {
        // Repeated taps in quick succession are ignored by the double-click check.
        if (UbiaUtil.isDoubleClick()) return;

        boolean isApnNameScreenEnable = StringUtils.isEmpty(viewModel.apnNameEtContent.getValue());
        boolean isAloneScreenEnable = StringUtils.isEmpty(viewModel.apnUserNameEtContent.getValue());
        boolean isAPNScreenEnable = StringUtils.isEmpty(viewModel.apnPasswordEtContent.getValue());
        // With all three APN fields empty the auth dialog never opens.
        if (isApnNameScreenEnable && isAloneScreenEnable && isAPNScreenEnable) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // The dialog opens 80 ms after the keyboard hide request rather than at once.
        new Handler().postDelayed(() -> {
            showAuthTypeDialog();
        }, 80);
    }

    public void onClickNextBtn(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // Returns before any state changes, so the button and inputs stay as they were.
        if (viewModel.shouldShowUsernameRequiredTip()) {
            DialogUtil.getInstance().showCommTipDialog(this,
                    getString(cn.sylato.settings.R.string.add_pap_chap_requires_username_to_continue),
                    getString(cn.sylato.settings.R.string.comm_got_it),
                    null);
            return;
        }
        // APN info is stored before the switch starts, so the switch paths below read the entered
        // values.
        viewModel.setApnInfo();
        viewModel.nextBtnClickable.set(false);
        viewModel.isSwitching = true;
        binding.simFirstCb.setEnabled(false);
        // In AP mode the eSIM switch is sent straight away and the network status is queried 25 s
        // later through the view model's handler.
        if (UbiaUtil.isAPMode(getApplication())) {
            viewModel.switchESimToUser();
            viewModel.getEsimNetHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.getESimNetStatus();
                }
            }, 25000);
        } else {
            if (viewModel.device != null) {
                // A connected device gets the switch message at once with isAdd false; otherwise
                // isAdd true marks that the switch follows a new connection.
                if (viewModel.device.isConnectSuccess()) {
                    viewModel.isAdd = false;
                    viewModel.switchHandler.sendEmptyMessage(0);
                } else {
                    viewModel.isAdd = true;
                    viewModel.connectDevice();
                }
            } else {
                viewModel.connectDevice();
            }
        }
        LogUtils.dTag(TAG, "onClickNextBtn apnName:" + viewModel.apnName + ",isble：" + viewModel.isBle + " isEsimCard=" +
                ""+ viewModel.isEsimCard + ",uid:" + viewModel.selectUidStr + ",btGattStep=" + BleManager.btGattStep);
        // Raising the event runs the loading observer, which locks the inputs and starts the
        // countdown.
        viewModel.uc.showLoadingDialogEvent.call();
    }

    private void showAuthTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog;

        View view = LayoutInflater.from(this).inflate(cn.sylato.settings.R.layout.dialog_apn_auth, null);
        final ListView listView = (ListView) view.findViewById(cn.sylato.settings.R.id.family_lv);
        // Index 2 is the localized "none" entry; only PAP and CHAP are matched against the field
        // text.
        String[] authStrings = new String[]{"PAP", "CHAP", getString(cn.sylato.settings.R.string.add_none)};
        AuthMethodAdapter adapter = new AuthMethodAdapter(this, authStrings);
        listView.setAdapter(adapter);
        String authStr = binding.setApnAuthEt.getText().toString();
        // The current auth text picks the preselected row: "CHAP" gives 1, while empty or any
        // other text keeps 2.
        int sel = 2;
        if (!TextUtils.isEmpty(authStr)) {
            for (int i = 0; i < 2; i++) {
                if (authStrings[i].equals(authStr)) {
                    sel = i;
                }
            }
        }
        adapter.setSellectItem(sel);
        dialog = builder.setView(view).create();
        // authStr is the value from when the dialog opened, so the password is cleared only when
        // PAP or CHAP is replaced by none and the username is empty.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position == 2) {
                binding.setApnAuthEt.setText("");
                if (("PAP".equals(authStr) || "CHAP".equals(authStr)) && StringUtils.isEmpty(binding.setApnUsernameEt.getText().toString())) {
                    binding.setApnPasswordEt.setText("");
                }
            } else {
                binding.setApnAuthEt.setText(authStrings[position]);
            }
            adapter.setSellectItem(position);
            // The Next button state is rechecked after every pick, none included.
            viewModel.checkApnAndEnableNextBtn();
            dialog.dismiss();
        });
        dialog.show();
        // The window exists once the dialog is shown, so the transparent background is applied
        // after show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LogUtils.iTag(TAG, "showAuthTypeDialog sel=" + sel);
    }


    private void showLoadingView() {
        binding.countDownView.setVisibility(View.VISIBLE);
        // 5 * 60000 ms is a five-minute countdown; the message depends on SIM-first, and the
        // callback passed is showWarnDialog.
        binding.countDownView.start(5 * 60000, viewModel.simFirst.get() ?
                        getString(cn.sylato.settings.R.string.setting_after_applying_the_external_card_as_default_network_access) :
                        getString(cn.sylato.settings.R.string.add_switching_failed_please_remove_the_sim_card),
                this::showWarnDialog);
    }

    /**
     * Stopping pauses the countdown without hiding it.
     */
    private void stopLoading() {
        binding.countDownView.pause();
    }

    /**
     * The APN name is locked only when ignoreApnName is true; the auth row and the other fields
     * are always locked.
     */
    private void disableInput(boolean ignoreApnName) {
        if (ignoreApnName) {
            binding.setApnNameEt.setClickable(false);
            binding.setApnNameEt.setFocusable(false);
        }
        binding.authLl.setClickable(false);
        binding.authLl.setFocusable(false);
        binding.setApnAuthEt.setClickable(false);
        binding.setApnAuthEt.setFocusable(false);
        binding.setApnUsernameEt.setClickable(false);
        binding.setApnUsernameEt.setFocusable(false);
        binding.setApnPasswordEt.setClickable(false);
        binding.setApnPasswordEt.setFocusable(false);
    }

    /**
     * setFocusable(false) also clears focusable-in-touch-mode, so the text fields need it restored
     * to take focus on touch again.
     */
    private void enableInput() {
        binding.setApnNameEt.setClickable(true);
        binding.setApnNameEt.setFocusable(true);
        binding.setApnNameEt.setFocusableInTouchMode(true);

        binding.setApnAuthEt.setClickable(true);
        binding.setApnAuthEt.setFocusable(true);
        binding.authLl.setClickable(true);
        binding.authLl.setFocusable(true);
        binding.setApnUsernameEt.setClickable(true);
        binding.setApnUsernameEt.setFocusable(true);
        binding.setApnUsernameEt.setFocusableInTouchMode(true);
        binding.setApnPasswordEt.setClickable(true);
        binding.setApnPasswordEt.setFocusable(true);
        binding.setApnPasswordEt.setFocusableInTouchMode(true);
    }

    private void showTipDialog(String msg) {

        // OK posts the finish-live event, sets the device-list flag and returns to the main
        // screen.
        DialogUtil.getInstance().showCommTipDialog(this, msg, getString(cn.sylato.settings.R.string.comm_ok), v -> {
            RxBus.getDefault().post(new PlayerEventFinishLiveActivity());
            UbiaApplication.isGetDeviceList = true;
            gotoMain();
        });
    }

    /**
     * Asks whether to leave while switching; cancelling resumes the countdown.
     */
    private void showExitTipDialog() {
        DialogUtil.getInstance().showCommTipDialog(this,
                null,
                getString(cn.sylato.settings.R.string.main_service_will_be_interrupted),
                getString(cn.sylato.UBell.R.string.comm_cancel),
                getString(cn.sylato.UBell.R.string.comm_ok),
                v -> {
                    resumeLoading();

                },
                v -> {
                    RxBus.getDefault().post(new PlayerEventFinishLiveActivity());
                    if (isFromRelayRouterSettings()) {
                        finish();
                    } else {
                        gotoMain();
                    }
                });
    }


    /**
     * The delete icon shows only while its field has focus and holds text: each text change
     * rechecks, focus loss hides it, and the last call sets the starting state.
     */
    private void iniShowDelBtn(final EditText editText, final ImageView vDel) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                refreshDeleteVisibleOn(DeviceSettingSimCardActivity.this, editText, vDel);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        vDel.setVisibility(View.VISIBLE);
                    }
                } else {
                    vDel.setVisibility(View.GONE);
                }
            }
        });
        checkDeleteVisible(editText, vDel);
    }

    private void checkDeleteVisible(EditText editText, ImageView vDel) {
        if (editText.hasFocus() && !TextUtils.isEmpty(editText.getText().toString())) {
            vDel.setVisibility(View.VISIBLE);
        } else {
            vDel.setVisibility(View.GONE);
        }

    }

    /**
     * These static helpers let callers holding an activity reference run its private UI steps.
     */
    public static void stopLoadingOnActivity(DeviceSettingSimCardActivity activity) {
        activity.stopLoading();
    }

    public static void refreshDeleteVisibleOn(DeviceSettingSimCardActivity activity, final EditText editText, final ImageView vDel) {
        activity.checkDeleteVisible(editText, vDel);
    }

    public static void setInputDisabledOn(DeviceSettingSimCardActivity activity, boolean disableApnName) {
        activity.disableInput(disableApnName);
    }

    public static void enableInputOn(DeviceSettingSimCardActivity activity) {
        activity.enableInput();
    }

    public static void showLoadingViewOn(DeviceSettingSimCardActivity activity) {
        activity.showLoadingView();
    }

    public static void showTipDialogOn(DeviceSettingSimCardActivity activity, String msg) {
        activity.showTipDialog(msg);
    }

    public static void showWarnDialogOn(DeviceSettingSimCardActivity activity, String msg) {
        activity.showWarnDialog(msg);
    }

    /**
     * The warning dialog has only an OK button, which always posts the finish-live event and goes
     * to the main screen, even when opened from relay router settings.
     */
    private void showWarnDialog(String blueGattStatus) {
        DialogUtil.getInstance().showCommTipDialog(this,
                cn.sylato.settings.R.drawable.comm_ic_warning,
                getString(cn.sylato.settings.R.string.player_ptz_ai_track_dialog_title),
                blueGattStatus,
                null,
                getString(cn.sylato.settings.R.string.comm_ok),
                null,
                v -> {
                    RxBus.getDefault().post(new PlayerEventFinishLiveActivity());
                    gotoMain();
                });
    }
}
