/*
 * Collects APN settings (name, auth type, username, password) during 4G device setup, then either
 * opens a QR-code page carrying the APN info or sends the settings to the device over Bluetooth.
 * Intent extras are copied into the view model and activity fields at creation, and LiveData
 * observers on the view model turn the device's reply into navigation to the device-naming page, a
 * retry dialog or the QR page. Form text survives recreation through a nested saved-state bundle.
 * While that bundle is being applied, the restoringForm flag makes checkApnNameEmpty do nothing,
 * so restored username and password are not wiped. All result dialogs share one showTipDialog
 * slot.
 */
package cn.sylato.device.ui.apn;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.util.InputFieldState;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.AuthMethodAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivityApnInfoVBinding;

/**
 * Flow flags live on the view model, which the factory-backed provider keeps across configuration
 * changes. The formInitialized flag there tells a first launch apart from a recreation.
 */
@Route(path = "/device/apn/info")
public class ApnInfoActivity extends BaseDevActivity<AddevActivityApnInfoVBinding, ApnInfoViewModel> {

    private static final String TAG = "ApnInfoActivity";
    /**
     * Key of the nested bundle that holds the four form fields inside the activity's saved state.
     */
    private static final String STATE_APN_FORM = "apn_form";

    /**
     * Created while the activity is constructed on the main thread. Its pending callbacks are
     * cleared in onStop.
     */
    private Handler uiHandler = new Handler();
    /**
     * issues, user, apn and pkg come straight from the launching intent and are passed on
     * unchanged to the QR-code page.
     */
    private String issues;
    private String user;
    private String apn;
    private int pkg;
    /**
     * Single slot for the current tip dialog. Most show methods look at it first so that dialogs
     * do not stack.
     */
    private Dialog showTipDialog;
    /**
     * Reset to true in every initExtraData call and set to false once a request is made, so
     * onStart asks for Bluetooth permission at most once per activity instance.
     */
    private boolean needRequestPermission = true;
    /**
     * Refreshed only as a side effect inside autoRequestBtPermission's condition, and only when
     * the flow is BLE.
     */
    private boolean isHasBluePermission = true;
    /**
     * True while saved or default values are pushed into the fields. Text watchers that fire
     * during that time must not clear dependent fields.
     */
    private boolean restoringForm;


    @Override
    public ApnInfoViewModel initViewModel() {
        // The same view model instance is returned after recreation, so its fields outlive the
        // activity.
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(ApnInfoViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_apn_info;
    }

    @Override
    public int initVariableId() {
        return BR.ApnInfoVM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);

        initExtraData();
        // Null on a first launch, and also when the saved state has no form bundle.
        Bundle restoredForm = savedInstanceState == null
                ? null
                : savedInstanceState.getBundle(STATE_APN_FORM);
        // Default APN handling runs only on a true first creation. Example: after a rotation,
        // formInitialized is already true, so applyDefaultApn is false, user edits are kept and
        // the QR page is not launched again.
        boolean applyDefaultApn = !viewModel.formInitialized
                && restoredForm == null;
        // Guards checkApnNameEmpty during restore and initView. The single real check then runs at
        // the end of onCreate, once every field holds its final value.
        restoringForm = true;
        if (restoredForm != null) {
            restoreApnValues(restoredForm);
        }
        initView(applyDefaultApn);
        // Set after initView so that only the first creation applies the apn extra.
        viewModel.formInitialized = true;
        restoringForm = false;
        checkApnNameEmpty();
    }

    @Override
    public void initViewObservable() {

        // Results that arrive while the activity is not running are dropped rather than driving
        // navigation.
        viewModel.showResultDialogMsgData.observe(this, tipResult -> {
            if (isActivityRunning) {
                checkTipResultAndNext(tipResult);
            }
        });

        // The boolean that checkESimInfoState returns is not used here; only its dialogs and
        // navigation matter.
        viewModel.getDevInfoFinishData.observe(this, success -> {
            checkESimInfoState(success);
        });
    }

    /**
     * Extras are read again on every creation. Only viewModel.initExtraData is limited to the
     * first one.
     */
    private void initExtraData() {
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isShowTimeout = getIntent().getBooleanExtra("timeout", false);
        viewModel.devPwd = getIntent().getStringExtra("devpwd");

        pkg = getIntent().getIntExtra("pkg", 0);
        user = getIntent().getStringExtra("user");
        apn = getIntent().getStringExtra("apn");

        issues = getIntent().getStringExtra("issues");
        viewModel.isNoAdd = getIntent().getBooleanExtra("isNoAdd", false);

        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.isFromTimeout = getIntent().getBooleanExtra("isFromTimeout", false);
        viewModel.isEsimCard = getIntent().getBooleanExtra("isEsimCard",false);
        viewModel.indexOfSim = getIntent().getIntExtra("indexOfCard",0);
        viewModel.isNeedGotoAdd = getIntent().getBooleanExtra("apn_need_goto_add",false);
        viewModel.isBleSendApn = getIntent().getBooleanExtra("apn_send_ble_info",false);
        viewModel.fromPage = getIntent().getStringExtra("is_from_page");
        needRequestPermission = true;
        if (!viewModel.formInitialized) {
            viewModel.initExtraData();
        }

        LogUtils.dTag(TAG,"initExtraData ,isble："+viewModel.isBle+"indexOfSim="+viewModel.indexOfSim+",uid:"+viewModel.selectUidStr+",isEsimCard="+viewModel.isEsimCard
                +",isGotoAdd="+viewModel.isNeedGotoAdd+",isBleSendApn="+viewModel.isBleSendApn+",fromPage="+viewModel.fromPage+",isRelay4G="+viewModel.isRelay4G);

    }


    /**
     * The apn extra prefills the name field on first creation. Unless it equals "mobile" and no
     * timeout is flagged, the QR page opens at once. Example: apn "mobile" with timeout false
     * keeps the user here to edit.
     */
    private void initView(boolean applyDefaultApn) {

        binding.detailTitle.title.setText(getString(R.string.add_setup_apn));
        if (applyDefaultApn && apn != null) {
            viewModel.apnNameEtContent.setValue(apn);
            // Pushes the LiveData value into the EditText now, because getEditTextApnInfo below
            // reads the widget text, not the LiveData.
            binding.executePendingBindings();
            if (!"mobile".equals(apn) || viewModel.isShowTimeout) {
                Intent intent = new Intent();
                intent.putExtra("uid", viewModel.selectUidStr);
                intent.putExtra("devpwd", viewModel.devPwd);
                intent.putExtra("pkg", pkg);
                intent.putExtra("user", user);
                // Built from the current field text, so it already contains the prefilled APN
                // name.
                intent.putExtra("apnInfo", getEditTextApnInfo(false));
                intent.putExtra("issues", issues);
                intent.putExtra("apn", apn);
                putApnQrFlowExtras(intent);
                intent.putExtra("hasApnInfo", true);
                intent.setClass(getApplicationContext(), ApnQrCodeActivity.class);
                startActivity(intent);
            }
        }

        setupTouchOutsideHideKeyboard();
        binding.executePendingBindings();
        // Each text field gets its own clear icon, which follows focus and content.
        iniShowDelBtn(binding.setApnNameEt, binding.ivInputApnNameDel);
        iniShowDelBtn(binding.setApnUsernameEt, binding.ivInputUsernameDel);
        iniShowDelBtn(binding.setApnPasswordEt, binding.ivInputPasswordDel);


        // For a BLE eSIM device on a GATT connection, the button reads "apply" and the step tips
        // are hidden. Every other case shows the tips.
        if (viewModel.isBle && viewModel.isEsimCard && viewModel.currDevice != null && viewModel.currDevice.bleType == Device.BLE_TYPE_GATT) {
            binding.addBtn.setText(getString(R.string.comm_apply));
            binding.tvApnDetailStepTips.setVisibility(View.GONE);
        } else {
            binding.tvApnDetailStepTips.setVisibility(View.VISIBLE);
        }

        // Each edit to the APN name re-runs the rule that enables or clears the username and
        // password fields.
        binding.setApnNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshApnNameState(ApnInfoActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returns early while restoringForm is set, and onCreate repeats the check afterwards.
        checkApnNameEmpty();

    }

    /**
     * Flow flags shared by both QR-page launches. from_scan_check is passed through from this
     * activity's own intent, not from the view model.
     */
    private void putApnQrFlowExtras(Intent intent) {
        intent.putExtra("isNoAdd", viewModel.isNoAdd);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isFromTimeout", viewModel.isFromTimeout);
        intent.putExtra("isEsimCard", viewModel.isEsimCard);
        intent.putExtra("apn_need_goto_add", viewModel.isNeedGotoAdd);
        intent.putExtra("from_scan_check",
                getIntent().getBooleanExtra("from_scan_check", false));
    }

    /**
     * Missing keys become empty strings, so a partial bundle still leaves each LiveData non-null.
     */
    private void restoreApnValues(Bundle state) {
        viewModel.apnNameEtContent.setValue(state.getString("apn", ""));
        viewModel.apnUserNameEtContent.setValue(state.getString("username", ""));
        viewModel.apnPasswordEtContent.setValue(state.getString("password", ""));
        viewModel.apnAuthEtContent.setValue(state.getString("auth", ""));
    }

    /**
     * Values are read from the live EditText widgets, not the LiveData. Auth is stored as plain
     * text only, while the three typed fields go through InputFieldState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle form = new Bundle();
        InputFieldState.save(form, "apn", binding.setApnNameEt);
        InputFieldState.save(form, "username", binding.setApnUsernameEt);
        InputFieldState.save(form, "password", binding.setApnPasswordEt);
        form.putString("auth",
                binding.setApnAuthEt.getText().toString());
        outState.putBundle(STATE_APN_FORM, form);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate and onStart. The restoringForm flag covers the whole restore, and
     * finally clears it even if a step throws; a flag left set would disable checkApnNameEmpty for
     * good.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        restoringForm = true;
        try {
            super.onRestoreInstanceState(savedInstanceState);
            Bundle form = savedInstanceState.getBundle(STATE_APN_FORM);
            if (form != null) {
                restoreApnValues(form);
                // Bindings are flushed before InputFieldState.restore so that a later binding pass
                // does not overwrite what restore puts in the widgets.
                binding.executePendingBindings();
                InputFieldState.restore(form, "apn", binding.setApnNameEt);
                InputFieldState.restore(form, "username", binding.setApnUsernameEt);
                InputFieldState.restore(form, "password", binding.setApnPasswordEt);
            }
        } finally {
            restoringForm = false;
        }
        // One check on the fully restored fields decides which inputs are enabled.
        checkApnNameEmpty();
    }


    /**
     * Static bridges that the anonymous TextWatchers call to reach the private checks on this
     * instance.
     */
    public static void refreshDeleteVisible(ApnInfoActivity activity, EditText editText, ImageView view) {
        activity.checkDeleteVisible(editText, view);
    }

    public static void refreshApnNameState(ApnInfoActivity activity) {
        activity.checkApnNameEmpty();
    }

    @Override
    public void onStart() {
        super.onStart();
        autoRequestBtPermission();
    }

    /**
     * The assignment inside the condition runs only when isBle is true, because of short-circuit
     * evaluation. The request is skipped when permission is already granted or a request was
     * already made.
     */
    private void autoRequestBtPermission(){
        if (viewModel.isBle && !(isHasBluePermission = isHasBluetoothPermission()) && needRequestPermission) {
            LogUtils.iTag(TAG, "recheckBluetoothPermission requestBluetoothPermission   ！！！！");
            requestBluetoothPermission();
            needRequestPermission = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the current permission and adapter state in the view model. A scan starts only when
     * BLE is initialised, permission is granted, the add flow was requested and no scan is
     * running. An exception from the advertising settings is printed and ignored.
     */
    public void recheckBtScan() {
        viewModel.isHasBluePermission = isHasBluetoothPermission();
        viewModel.isBlueOpen = BleManager.isEnableBle();
        if (BleManager.isInitBle && viewModel.isHasBluePermission) {
            try {
                boolean isScan = BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan();
                LogUtils.iTag(TAG, "recheckBtPermissionAndScan，isScan =" + isScan + ",isHasBluePermission=" + viewModel.isHasBluePermission + ",isBlueOpen=" + viewModel.isBlueOpen + "，isInitBle=" + BleManager.isInitBle);
                if (viewModel.isNeedGotoAdd && !isScan) {
                    BleManager.startScanBle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The clear icon shows only while its field has focus and is non-empty. The text watcher and
     * the focus listener each keep that rule, and the last call sets the initial state.
     */
    private void iniShowDelBtn(EditText editText, ImageView deleteIcon) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshDeleteVisible(ApnInfoActivity.this, editText, deleteIcon);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus on an empty field leaves the icon as it was, which
                    // checkDeleteVisible has already hidden.
                    if (!TextUtils.isEmpty(editText.getText())) {
                        deleteIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }
            }
        });

        checkDeleteVisible(editText, deleteIcon);

    }

    private void checkDeleteVisible(EditText editText, ImageView view) {
        if (editText.hasFocus() && !TextUtils.isEmpty(editText.getText().toString())) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 点击认证方式输入框，显示选择框
     *
     * @param view
     */
    public void onClickShowArea(View view) {
        // Auth type can be chosen only once an APN name is typed. A name of blanks after trim
        // counts as empty.
        if (UbiaUtil.isDoubleClick()
                || TextUtils.isEmpty(binding.setApnNameEt.getText().toString().trim())) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // The dialog opens 80 ms later, after the keyboard hide has been requested. The new
        // Handler is not uiHandler, so onStop does not cancel this post.
        new Handler().postDelayed(
                this::showAuthTypeDialog, 80);
    }

    @Override
    public void onBackPressed() {
        // BLE timeout and advertising are released before finish. The base back handling is not
        // called.
        viewModel.releaseHandlerBleTimeout();
        viewModel.releaseBleAdvert(true);
        finish();
    }


    /**
     * 点击删除 apn name
     *
     * @param view
     */
    public void onClickDeleteApnName(View view) {
        // Clearing the name fires the name watcher, which then empties and disables the username
        // and password fields and clears auth.
        binding.setApnNameEt.setText("");
    }


    /**
     * 点击删除用户名
     *
     * @param view
     */
    public void onClickDeleteUserName(View view) {
        binding.setApnUsernameEt.setText("");
    }

    /**
     * 点击删除密码
     *
     * @param view
     */
    public void onClickDeletePassword(View view) {
        binding.setApnPasswordEt.setText("");
    }


    /**
     * Checks run in order: double-click guard, username required for PAP/CHAP, confirmation when
     * all three fields are empty, then routing. Example: name, username and password all empty
     * shows a confirm dialog, and OK still continues to checkGotoNextPage.
     */
    public void onClickNextBtn(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.dTag(TAG, " onClickNextBtn  btGattStep："+BleManager.btGattStep+",viewModel.isBle=" + viewModel.isBle + ",isEsimCard=" + viewModel.isEsimCard+",isGotoAdd"+viewModel.isNeedGotoAdd+".isBleSendApn"+viewModel.isBleSendApn);

        // PAP/CHAP authentication requires a username.
        if (viewModel.shouldShowUsernameRequiredTip()) {
            DialogUtil.getInstance().showCommTipDialog(
                    this,
                    getString(R.string.add_pap_chap_requires_username_to_continue),
                    getString(R.string.comm_got_it),
                    null);
            return;
        }

        boolean isNameEmpty = StringUtils.isEmpty(binding.setApnNameEt.getText().toString());
        boolean isUserNameEmpty = StringUtils.isEmpty(binding.setApnUsernameEt.getText().toString());
        boolean isPasswordEmpty = StringUtils.isEmpty(binding.setApnPasswordEt.getText().toString());

        if (isNameEmpty && isUserNameEmpty && isPasswordEmpty) {
            DialogUtil.getInstance().showCommTipDialog(
                    this,
                    null,
                    getString(R.string.add_4g_apn_user_input_complete_tip),
                    getString(R.string.comm_cancel),
                    getString(R.string.comm_ok),
                    null,
                    view1 -> {
                        checkGotoNextPage();
                    });
        } else {
            checkGotoNextPage();
        }
    }


    @Override
    public void back(View view) {
        if(UbiaUtil.isDoubleClick()){
            return;
        }
        onBackPressed();
    }

    /**
     * 跳转二维码接入页
     */
    private void gotoShowQrApn() {
        // Unlike the launch in initView, "user" here carries the typed username rather than the
        // original user extra, and the three raw fields are sent as separate extras as well.
        String apnName = binding.setApnNameEt.getText().toString();
        String userName = binding.setApnUsernameEt.getText().toString();
        String password = binding.setApnPasswordEt.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("devpwd", viewModel.devPwd);
        intent.putExtra("pkg", pkg);
        intent.putExtra("user", userName);
        intent.putExtra("issues", issues);
        intent.putExtra("apn", apnName);
        intent.putExtra("apnInfo", getEditTextApnInfo(false));
        putApnQrFlowExtras(intent);
        intent.putExtra("apn_name", apnName);
        intent.putExtra("apn_user_name", userName);
        intent.putExtra("apn_user_password", password);
        intent.setClass(getApplicationContext(), ApnQrCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 进入添加设备页
     */
    private void gotoAdd4GDeviceInfo() {

        // The BLE add path is used only when the flow is BLE and a Bluetooth device is known for
        // the selected uid. Otherwise the naming page gets isBle false and the add is reported as
        // the QR path.
        BluetoothDevice bluetoothDevice = BleManager.getBluetoothDevice(viewModel.selectUidStr);
        boolean gotoBleAdd = viewModel.isBle && null != bluetoothDevice;

        ReportAliUtil.getInstance().reportEntry(ReportAliUtil.getInstance().getAddMode(gotoBleAdd),"apn_setting", gotoBleAdd?"ble_add":"qr_add", viewModel.selectUidStr,true,gotoBleAdd, viewModel.isRelay4G, viewModel.isRelayCamera);



        Intent intent = new Intent();
        intent.setClass(this, AddevInfoNameActivity.class);
        LogUtils.dTag(TAG, "goto  Add4GDeviceInfo  click uid：" + viewModel.selectUidStr + ",isBle=" + viewModel.isBle+",isGotoBleAdd="+gotoBleAdd);
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", gotoBleAdd);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("isEsimCard", viewModel.isEsimCard);
        intent.putExtra("indexOfCard", viewModel.indexOfSim);
        intent.putExtra("apn_need_goto_add", viewModel.isNeedGotoAdd);
        // Only when the add flow was requested does the naming page get an explicit false for its
        // QR-code step.
        if (viewModel.isNeedGotoAdd) {
            intent.putExtra("apn_need_goto_qrcode_4g",false);
        }
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("FROM_APN_SETTING", true);
        intent.putExtra("isNoAdd", viewModel.isNoAdd);
        intent.putExtra("isFromTimeout", viewModel.isFromTimeout);
        startActivity(intent);
    }

    /**
     * Dismisses the wait dialog first. A device error is honoured only when sim_slot_id is 1: each
     * listed code ends in failure. Code 13 shows a no-SIM tip that leads to the main page, and
     * codes 6, 7, 9, 14 and 1 are also logged. Any other case falls back to isSuccess.
     */
    private boolean checkESimInfoState(boolean isSuccess) {
        dismissDialog();
        if (viewModel.currDevice != null) {
            LogUtils.dTag(TAG, "check ESimInfoState sim_slot_id: " + viewModel.currDevice.deviceInfo.sim_slot_id + ",sim_error_code=" + viewModel.currDevice.deviceInfo.sim_error_code);
            DeviceInfo deviceInfo = viewModel.currDevice.deviceInfo;

            if (deviceInfo.sim_slot_id == 1) {
                switch (deviceInfo.sim_error_code) {
                    case 6:
                        showTipResultDialog(false);
                        BleManager.updateLog(702,"server初始化错误","4g", "","F1");
                        return false;
                    case 7:
                        showTipResultDialog(false);
                        BleManager.updateLog(703,"APN配置失败","4g", "","F1");
                        return false;
                    case 9:
                        showTipResultDialog(false);
                        BleManager.updateLog(704,"4G信号弱","4g", "","F1");
                        return false;
                    case 14:
                        showTipResultDialog(false);
                        BleManager.updateLog(708,"主机丢失连接","4g", "","F1");
                        return false;
                    case 1:
                        showTipResultDialog(false);
                        BleManager.updateLog(717,"设备故障","4g", "","F1");
                        return false;
                    case 13:
                        showBleTip(getString(R.string.add_ble_4g_no_card));
                        BleManager.updateLog(707,"设备未插SIM卡","4g", "","F1");
                        return false;
                    case 8:
                    case 10:
                    case 15:
                    case 18:
                    case 19:
                    case 20:
                        showTipResultDialog(false);
                        return false;
                }
            }
        }
        if (!isSuccess) {
            showTipResultDialog(false);
            return false;
        }
        showTipResultDialog(true);
        return true;
    }

    /**
     * A name that is empty after trim empties and disables username and password and clears auth.
     * The view model then decides whether the next button is enabled. Example: a name of "  "
     * disables both fields.
     */
    private void checkApnNameEmpty() {
        if (restoringForm) {
            return;
        }
        if (TextUtils.isEmpty(binding.setApnNameEt.getText().toString().trim())) {
            binding.setApnPasswordEt.setText("");
            binding.setApnPasswordEt.setEnabled(false);
            binding.setApnUsernameEt.setText("");
            binding.setApnUsernameEt.setEnabled(false);
            binding.setApnAuthEt.setText("");
        } else {
            binding.setApnPasswordEt.setEnabled(true);
            binding.setApnUsernameEt.setEnabled(true);
        }
        viewModel.checkApnAndEnableNextBtn();

    }

    /**
     * Settings go to the device over BLE when a BLE device is connected and it is eSIM, or both
     * send-APN and add-flow flags are set, or the flow is relay 4G with send-APN. Every other case
     * opens the QR page.
     */
    private void checkGotoNextPage() {
        LogUtils.dTag(TAG, " checkGotoNextPage  ,viewModel.isBle=" + viewModel.isBle+",isEsimCard="+viewModel.isEsimCard+",isGotoAdd="+viewModel.isNeedGotoAdd);
       if(viewModel.isBle && viewModel.currDevice!=null) {
           if (viewModel.isEsimCard) {
               waitForBleSettingApn();
               return;
           } else if (viewModel.isBleSendApn && viewModel.isNeedGotoAdd) {
               waitForBleSettingApn();
               return;
           }
        }
        if(viewModel.isRelay4G && viewModel.isBleSendApn){
            waitForBleSettingApn();
            return;
        }
        gotoShowQrApn();
    }

    /**
     * Releases sound, the BLE timeout and advertising before leaving for the main page and
     * finishing.
     */
    private void checkGotoMainPage() {
        SoundPoolUtil.getInstance().releasePlayer();
        viewModel.releaseHandlerBleTimeout();
        viewModel.releaseBleAdvert(true);
        gotoMain();
        finish();
    }

    /**
     * Does nothing while a tip dialog is showing, and that includes the success navigation. On
     * failure the left button goes home and the right one re-runs the field check so the user can
     * edit and retry.
     */
    private void showTipResultDialog(boolean isSuccess) {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }

        if (isSuccess) {
            gotoAdd4GDeviceInfo();
        } else {
            showTipDialog = DialogUtil.getInstance().showCommTipDialog
                    (this, null
                            , getString(R.string.main_apn_setup_failed)
                            , getString(R.string.add_back_to_home_page)
                            , getString(R.string.main_retry_setup)
                            , view -> {
                                showTipDialog.dismiss();
                                checkGotoMainPage();
                            }
                            , view -> {
                                showTipDialog.dismiss();
                                checkApnNameEmpty();
                            }
                    );
        }
    }

    /**
     * A result of 1 opens the device-naming page. A relay 4G flow that sent APN over BLE, or a
     * result of 2, gets the support dialog. Any other result falls back to the QR page. BLE
     * resources are released only on the two navigation paths.
     */
    private void checkTipResultAndNext(int result) {
        LogUtils.dTag(TAG, "check  TipResultAndNext result: " + result+",isRelay4G="+viewModel.isRelay4G+",isBleSendApn="+viewModel.isBleSendApn);
        dismissDialog();
        if (result == 1) {
            gotoAdd4GDeviceInfo();
            viewModel.releaseHandlerBleTimeout();
            viewModel.releaseBleAdvert(true);
        } else {
            if(viewModel.isRelay4G && viewModel.isBleSendApn){  //中继4G 发送网络信息
                showTipCustomDialog();
            }else if(result==2) {
                showTipCustomDialog();
            }else{
                gotoShowQrApn();
                viewModel.releaseHandlerBleTimeout();
                viewModel.releaseBleAdvert(true);

            }
        }
    }

    /**
     * The left button opens a chat for the device, using the uid for both arguments, or goes to
     * the main page when no uid is set. The right button re-checks the fields and restarts the
     * view model's task.
     */
    private void showTipCustomDialog() {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog
                (this, null
                        , getString(R.string.main_apn_setup_failed)
                        , getString(R.string.add_contact_customer_service)
                        , getString(R.string.comm_retry)
                        , view -> {
                            showTipDialog.dismiss();
                            if (TextUtils.isEmpty(viewModel.selectUidStr)) {
                                checkGotoMainPage();
                            } else {
                                getIMGroupAndChat(viewModel.selectUidStr,viewModel.selectUidStr);
                            }
                            viewModel.releaseHandlerBleTimeout();
                            viewModel.releaseBleAdvert(true);
                        }
                        , view -> {
                            showTipDialog.dismiss();
                            checkApnNameEmpty();
                            viewModel.initStartTask();
                        }
                );
    }



    /**
     * Unlike showTipResultDialog, this replaces any dialog already showing, and OK always leads to
     * the main page.
     */
    private void showBleTip(String s) {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, s, getString(R.string.comm_ok), view -> {
            showTipDialog.dismiss();
            checkGotoMainPage();
        });
    }

    /**
     * Also replaces any dialog already showing, and OK leaves for the main page.
     */
    public void showDeviceOnConnectingDialog() {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                getString(R.string.account_device_is_starting_up), null,
                getString(R.string.comm_ok), null, (view) -> {
                    showTipDialog.dismiss();
                    checkGotoMainPage();
                });
    }

    /**
     * 等待更新设备APN配置
     */
    private void waitForBleSettingApn() {

        if (viewModel.isNeedGotoAdd) {
            showWaitDialog(90, false);
        } else {
            showWaitDialog(90, false);
        }

        viewModel.apnInput = binding.setApnNameEt.getText().toString();
        viewModel.userInput = binding.setApnUsernameEt.getText().toString();
        viewModel.passwdInput = binding.setApnPasswordEt.getText().toString();
        LogUtils.dTag(TAG, "waitForBleSettingApn  apnInput="+viewModel.apnInput+",userInput="+viewModel.userInput+",passwdInput="+(TextUtils.isEmpty(viewModel.passwdInput) ? "" : "***"));
        viewModel.checkSetApnInfToDevice();
        recheckBtScan();
    }



    /**
     * 拼接apn info
     *
     * @param isQrCode
     * @return
     */
    private String getEditTextApnInfo(boolean isQrCode) {
        String apnName = binding.setApnNameEt.getText().toString();
        String auth = binding.setApnAuthEt.getText().toString();
        String userName = binding.setApnUsernameEt.getText().toString();
        String passWord = binding.setApnPasswordEt.getText().toString();

        try {
            if (auth != null && auth.contains(getString(R.string.add_none))) {
                auth = auth.replace(getString(R.string.add_none), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (auth == null) {
            auth = "";
        }
        String apnInfo = new String(viewModel.getApnInfo(isQrCode, apnName, auth, userName, passWord));
        LogUtils.dTag(TAG, " getEditTextApnInfo  完整apnInfo："+apnInfo);
        return apnInfo;
    }

    /**
     * Index 0 is PAP, 1 is CHAP and 2 is none. The preselect loop checks only the first two, so
     * any other text selects none. Example: current auth "CHAP" matches at i = 1, so typeSelect is
     * 1.
     */
    private void showAuthTypeDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_apn_auth, null);
        ListView listView = view.findViewById(R.id.family_lv);
        String[] items = {"PAP", "CHAP", getString(R.string.add_none)};
        AuthMethodAdapter armsApdater = new AuthMethodAdapter(this, items);
        listView.setAdapter(armsApdater);

        String currentAuth = binding.setApnAuthEt.getText().toString();
        int typeSelect = 2;
        if (!TextUtils.isEmpty(currentAuth)) {
            for (int i = 0; i < 2; i++) {
                if (items[i].equals(currentAuth)) {
                    typeSelect = i;
                }
            }
        }
        // Preselect current auth method if already chosen.
        armsApdater.setSellectItem(typeSelect);

        builder.setView(view);

        final AlertDialog dia = builder.create();
        int finalSel = typeSelect;

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Choosing none clears auth. If the previous auth was PAP or CHAP and the username is
            // empty, the password is cleared as well.
            if (position == 2) {
                // "NONE" means Authentication is not needed.
                binding.setApnAuthEt.setText("");
                if (("PAP".equals(currentAuth) || "CHAP".equals(currentAuth))
                        && StringUtils.isEmpty(binding.setApnUsernameEt.getText().toString())) {
                    binding.setApnPasswordEt.setText("");
                }
            } else {
                binding.setApnAuthEt.setText(items[position]);
            }
            armsApdater.setSellectItem(position);
            // The next button is re-evaluated because the auth choice can change whether a
            // username is required.
            viewModel.checkApnAndEnableNextBtn();
            dia.dismiss();
        });

        dia.show();

        Window window = dia.getWindow();
        // Colour 0 is fully transparent ARGB, so only the inflated layout is visible. The window
        // is set after show().
        window.setBackgroundDrawable(new ColorDrawable(0));
        // finalSel is the preselected index at opening time, used only for this log.
        LogUtils.iTag(TAG, "showAuthTypeDialog sel=" + finalSel);
    }


}
