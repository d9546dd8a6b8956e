/*
 * Shows the add-device guide screen for a device UID. It copies the launch extras into an
 * AddevResetViewModel, which other code reads later. A hidden sequence of corner taps opens a test
 * menu. The menu can set a simulated country code, open the BLE country-code test screen, or jump
 * straight to a result page with a chosen error code and device details. These dialogs are built
 * in code, and the activity dismisses them when it is destroyed.
 */
package cn.sylato.device.ui.config;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.main.CountryCodeBleTestActivity;
import cn.sylato.device.ui.result.AddevResultFailCheckActivity;
import cn.sylato.device.ui.result.AddevResultTimeOutActivity;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DebugCountryCode;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SoundPoolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldania.uboxpro.databinding.AddevActivityGuideUidBinding;

public class AddevGuideUidActivity extends BaseDevActivity<AddevActivityGuideUidBinding, AddevResetViewModel> {

    private static final String TAG = "AddevGuideUidAct";

    /**
     * How many taps on the top-right corner arm the hidden entry.
     */
    private static final int DEBUG_ENTRY_TAP_TIMES = 3;

    /**
     * 0 while counting top-right taps, and 1 once armed and waiting for a bottom-right tap.
     */
    private int hiddenEntryStep;
    private int hiddenEntryClickCount;
    /**
     * Dialog references are kept so a second copy is not opened and so onDestroy can dismiss them.
     */
    private AlertDialog debugEntryDialog;
    private AlertDialog countryCodeDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_guide_uid;
    }

    @Override
    public int initVariableId() {
        return BR.ResetVM;
    }

    /**
     *      外部数据注入
     */
    public void initExtraData() {
        // Missing boolean extras become false, and a missing uid leaves selectUidStr null.
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.needGotoSelType = getIntent().getBooleanExtra("need_goto_sel_type",false);
        viewModel.is4G = getIntent().getBooleanExtra("is4G",false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle",false);
    }

    @Override
    public void initViewObservable() {
    }


    @Override
    public AddevResetViewModel initViewModel(){
        // The model is built through DeviceViewModelFactory and scoped to this activity.
        AddevResetViewModel viewModel = ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevResetViewModel.class);
        return viewModel;
    }

    public void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_add_device));
        // Both hidden corners feed one state machine, and the flag tells which corner was tapped.
        binding.hiddenTopRight.setOnClickListener(v -> onHiddenCornerClick(true));
        binding.hiddenBottomRight.setOnClickListener(v -> onHiddenCornerClick(false));
    }


    ///////////////////////////////////////////////////////////////////////////
    // activity 生命周期方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Leaving the screen drops a half-entered tap sequence, so it cannot be finished after
        // coming back.
        hiddenEntryStep = 0;
        hiddenEntryClickCount = 0;
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Open dialogs are dismissed before the window goes away.
        if (debugEntryDialog != null) {
            debugEntryDialog.dismiss();
            debugEntryDialog = null;
        }
        if (countryCodeDialog != null) {
            countryCodeDialog.dismiss();
            countryCodeDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Three top-right taps in a row arm step 1, and a bottom-right tap then opens the menu. For
     * example, top, top, top, bottom opens the menu. Top, top, bottom resets the count to 0. Three
     * top taps followed by a fourth top tap start again with a count of 1.
     */
    private void onHiddenCornerClick(boolean openDialog) {
        // In step 0, a top-right tap counts toward arming. Reaching exactly 3 arms the entry and
        // clears the count.
        if (hiddenEntryStep == 0 && openDialog) {
            hiddenEntryClickCount++;
            if (hiddenEntryClickCount == DEBUG_ENTRY_TAP_TIMES) {
                hiddenEntryStep = 1;
                hiddenEntryClickCount = 0;
            }
            return;
        }
        // In step 1, only a bottom-right tap completes the sequence.
        if (hiddenEntryStep == 1 && !openDialog) {
            hiddenEntryStep = 0;
            hiddenEntryClickCount = 0;
            showDebugEntryDialog();
            return;
        }
        // Any other tap resets the sequence. A top-right tap counts as the first tap of a new
        // attempt.
        hiddenEntryStep = 0;
        hiddenEntryClickCount = openDialog ? 1 : 0;
    }

    private void showDebugEntryDialog() {
        // Showing a dialog on a finishing or destroyed activity is skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (debugEntryDialog != null && debugEntryDialog.isShowing()) {
            return;
        }
        debugEntryDialog = new AlertDialog.Builder(this)
                .setTitle("快捷测试入口")
                .setItems(new String[]{
                        "点击 ---> 模拟所在的国家",
                        "点击 ---> ble切换esim区域",
                        "点击 ---> 快捷跳转错误码页"
                }, (dialog, which) -> {
                    dialog.dismiss();
                    // The index of the tapped row follows the order of the item array above.
                    switch (which) {
                        case 0:
                            showCountryCodeDebugDialog();
                            break;
                        case 1:
                            gotoBleSendCountry();
                            break;
                        case 2:
                            showResultPageDebugDialog();
                            break;
                        default:
                            break;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        debugEntryDialog.show();
    }

    private void gotoBleSendCountry() {
        Intent intent = new Intent(AddevGuideUidActivity.this, CountryCodeBleTestActivity.class);
        // The uid may be null if the screen was started without one.
        intent.putExtra("uid", viewModel.selectUidStr);
        startActivity(intent);
    }

    private void showCountryCodeDebugDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (countryCodeDialog != null && countryCodeDialog.isShowing()) {
            return;
        }
        // The two arrays are parallel: the same index gives a country's name and its code.
        String[] countryNames = getResources().getStringArray(R.array.debug_country_name_list);
        String[] countryCodes = getResources().getStringArray(R.array.debug_country_code_list);
        // Equal lengths keep any spinner position a valid index into the code array.
        if (countryNames.length == 0 || countryNames.length != countryCodes.length) {
            Toast.makeText(this, "国家列表配置异常", Toast.LENGTH_SHORT).show();
            return;
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(8), dp(20), dp(8));

        Spinner countrySpinner = new Spinner(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                countryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);

        TextView codeText = createFieldLabel("");
        countrySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                codeText.setText("国家码：" + countryCodes[position]);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        String saved = DebugCountryCode.get();
        // A saved simulated code takes priority over the region from the location store. The match
        // ignores case, and with no match the spinner stays on its first entry.
        String current = TextUtils.isEmpty(saved) ? AppLocationStore.regionCountryForRequest(getApplication()) : saved;
        for (int i = 0; i < countryCodes.length; i++) {
            if (countryCodes[i].equalsIgnoreCase(current)) {
                countrySpinner.setSelection(i);
                break;
            }
        }
        // Fills the label now, so it is right before the selection listener first runs.
        codeText.setText("国家码：" + countryCodes[countrySpinner.getSelectedItemPosition()]);

        CheckBox enableBox = new CheckBox(this);
        enableBox.setText("启用模拟国家码（仅本次运行有效）");
        // The box starts checked only when a simulated code is currently saved.
        enableBox.setChecked(!TextUtils.isEmpty(saved));

        content.addView(createFieldLabel("国家/地区"));
        content.addView(countrySpinner);
        content.addView(codeText);
        content.addView(enableBox);

        countryCodeDialog = new AlertDialog.Builder(this)
                .setTitle("国家码模拟")
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("保存", (dialog, which) -> {
                    // The save call receives both the checkbox state and the selected code.
                    // Reading it back lets the toast report what was actually stored, and null
                    // reads as cleared.
                    DebugCountryCode.save(enableBox.isChecked(),
                            countryCodes[countrySpinner.getSelectedItemPosition()]);
                    String temp = DebugCountryCode.get();
                    Toast.makeText(this,
                            temp == null ? "已清空模拟国家码" : "模拟国家码已保存：" + temp,
                            Toast.LENGTH_SHORT).show();
                })
                .create();
        countryCodeDialog.show();
    }

    private void showResultPageDebugDialog() {
        int padding = dp(20);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, dp(8), padding, dp(8));

        TextView codeLabel = createFieldLabel("错误码 *");
        Spinner errorCodeSpinner = new Spinner(this);
        // The error-code choices come from SetupUtil, and an empty list leaves the spinner with no
        // selection.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                SetupUtil.getAddDeviceResultErrorCodes());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        errorCodeSpinner.setAdapter(adapter);

        EditText uidEdit = createEditText("UID *", InputType.TYPE_CLASS_TEXT);
        uidEdit.setText(viewModel.selectUidStr);

        CheckBox is4GBox = new CheckBox(this);
        is4GBox.setText("是否 4G *");
        is4GBox.setChecked(viewModel.is4G);

        CheckBox isBleBox = new CheckBox(this);
        isBleBox.setText("是否蓝牙");
        isBleBox.setChecked(viewModel.isBle);

        EditText ssidEdit = createEditText("WiFi 名称（选填）", InputType.TYPE_CLASS_TEXT);
        // Combining the password variation with the text class hides what is typed.
        EditText keyEdit = createEditText("WiFi 密码（选填）", InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        content.addView(codeLabel);
        content.addView(errorCodeSpinner);
        content.addView(uidEdit);
        content.addView(is4GBox);
        content.addView(isBleBox);
        content.addView(ssidEdit);
        content.addView(keyEdit);

        // The fields are wrapped in a scroll view so they stay reachable on short screens.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);

        AlertDialog resultDialog = new AlertDialog.Builder(this)
                .setTitle("结果页调试")
                .setView(scrollView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("跳转", null)
                .create();
        // replace the default click handler so the dialog stays open when validation fails
        resultDialog.setOnShowListener(dialog -> {
            Button positive = resultDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setOnClickListener(v -> {
                // The trimmed UID must be non-empty, and the dialog stays open with an error on
                // the field until it is.
                String uid = uidEdit.getText().toString().trim();
                if (TextUtils.isEmpty(uid)) {
                    uidEdit.setError("UID 为必填项");
                    uidEdit.requestFocus();
                    return;
                }
                // getSelectedItem returns null when the adapter is empty.
                Integer selectedCode = (Integer) errorCodeSpinner.getSelectedItem();
                if (selectedCode == null) {
                    Toast.makeText(this, "请选择错误码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The SSID is trimmed but the key is passed as typed, so leading or trailing
                // spaces in a password are kept.
                openResultPage(selectedCode,
                        uid,
                        is4GBox.isChecked(),
                        isBleBox.isChecked(),
                        ssidEdit.getText().toString().trim(),
                        keyEdit.getText().toString());
                // The dialog is dismissed only after the result page has been started.
                resultDialog.dismiss();
            });
        });
        resultDialog.show();
    }

    private void openResultPage(int errorCode, String uid, boolean is4G, boolean isBle, String ssid, String key) {
        Intent intent = new Intent();
        // Codes that SetupUtil.isUpdateLogCodeInFail accepts open the fail-check page, and all
        // others open the timeout page.
        intent.setClass(this, SetupUtil.isUpdateLogCodeInFail(errorCode)
                ? AddevResultFailCheckActivity.class
                : AddevResultTimeOutActivity.class);
        intent.putExtra("ErrorCode", errorCode);
        intent.putExtra("uid", uid);
        intent.putExtra("is4G", is4G);
        intent.putExtra("isBle", isBle);
        // An empty SSID or key is left out of the Intent, so the receiver sees the extra as absent
        // instead of empty.
        if (!TextUtils.isEmpty(ssid)) {
            intent.putExtra("ssidStr", ssid);
        }
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra("key", key);
        }
        startActivity(intent);
    }

    private int dp(int dpValue) {
        // Converts dp to pixels and rounds. For example, at density 2.75, 8 dp becomes 22 px and
        // 20 dp becomes 55 px.
        return Math.round(dpValue * getResources().getDisplayMetrics().density);
    }

    private TextView createFieldLabel(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(14);
        label.setGravity(Gravity.START);
        label.setPadding(0, dp(8), 0, dp(4));
        return label;
    }

    private EditText createEditText(String hint, int inputType) {
        EditText editText = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(params);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setInputType(inputType);
        return editText;
    }

}
