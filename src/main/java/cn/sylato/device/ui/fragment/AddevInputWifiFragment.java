/*
 * Manages a Wi-Fi credential form (SSID, password, confirmation) hosted by
 * AddevWifiPasswordActivity, which every call that casts the activity requires. refreshWifiForm
 * fills the SSID from the phone's current network through WifiAdmin, falling back to an SSID
 * rejected with error code 607 and then a stored config value, and prefills both password fields
 * from PreferenceUtil keyed by that SSID. The form survives view teardown and process recreation
 * as a Bundle built in onDestroyView or onSaveInstanceState and reapplied in onViewStateRestored.
 * The applyingWifiInfo and wifiFormEdited flags separate programmatic text changes from user
 * typing, so later refreshes do not overwrite what the user entered.
 */
package cn.sylato.device.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ui.config.AddevWifiPasswordActivity;
import cn.sylato.device.ui.config.AddevWifiPasswordViewModel;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.WifiAdmin;

import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevFragmentInputWifiBinding;

public class AddevInputWifiFragment extends BaseCommFragment<AddevFragmentInputWifiBinding, AddevInputWifiViewModel> {

    private final String TAG = "InputWifiFragment@" + Integer.toHexString(hashCode());
    private static final String STATE_WIFI_FORM = "wifi_form";
    private boolean isShowPassword = false ;
    private boolean isShowConfirmPassword = false;
    private AddevWifiPasswordViewModel sharedViewModel;
    /**
     * Set only when the launching intent carries ErrorCode 607; it is the second SSID fallback,
     * and no stored password is prefilled for it.
     */
    private String rejectedSsid;
    /**
     * Form snapshot waiting to be applied in onViewStateRestored, taken from the saved state or
     * from onDestroyView when the view is rebuilt on the same instance.
     */
    private Bundle savedWifiForm;
    /**
     * True while code writes the fields, so the shared TextWatcher does not count those writes as
     * user edits.
     */
    private boolean applyingWifiInfo;
    /**
     * False until the first refresh, which is the only one that uses the fallback SSID chain.
     */
    private boolean wifiFormInitialized;
    private boolean wifiFormEdited;
    /**
     * System SSID most recently written into the form, or null when the form shows a fallback or
     * manually entered SSID.
     */
    private String lastAppliedSystemSsid;

    public static AddevInputWifiFragment newInstance() {
        AddevInputWifiFragment fragment = new AddevInputWifiFragment();
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.addev_fragment_input_wifi;
    }

    @Override
    public int initVariableId() {
        return BR.inputWifiVM;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void initData() {
        super.initData();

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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AddevWifiPasswordActivity activity = (AddevWifiPasswordActivity) getActivity();
        if (activity != null) {
            sharedViewModel = activity.getViewModel();
            Intent intent = activity.getIntent();
            if (intent.getIntExtra("ErrorCode", 0) == 607){
                rejectedSsid = intent.getStringExtra("ssidStr");
            }
        }
        // A pending snapshot makes initView skip auto-fill, so the restore in onViewStateRestored
        // is not overwritten.
        if (savedInstanceState != null) {
            savedWifiForm = savedInstanceState.getBundle(STATE_WIFI_FORM);
        }
        initView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after super, so the snapshot wins over the EditTexts' own restored state; the flag
        // keeps the watcher from marking the form edited.
        if (savedWifiForm != null) {
            applyingWifiInfo = true;
            try {
                restoreField(binding.edtSSID, savedWifiForm, "ssid");
                restoreField(binding.editKey, savedWifiForm, "password");
                restoreField(binding.edtKeyConfirm, savedWifiForm, "confirm_password");
                binding.edtSSID.setEnabled(savedWifiForm.getBoolean("ssid_enabled"));
                isShowPassword = savedWifiForm.getBoolean("show_password");
                isShowConfirmPassword = savedWifiForm.getBoolean("show_confirm_password");
                // Visibility is applied before the selection is restored because toggleShowpsd
                // moves the cursor to the end.
                toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
                toggleShowpsd(isShowConfirmPassword, binding.edtKeyConfirm, binding.eyeImgConfirm);
                restoreSelection(binding.editKey, savedWifiForm, "password");
                restoreSelection(binding.edtKeyConfirm, savedWifiForm, "confirm_password");
                wifiFormInitialized = savedWifiForm.getBoolean("initialized");
                wifiFormEdited = savedWifiForm.getBoolean("edited");
                lastAppliedSystemSsid = savedWifiForm.getString("system_ssid");
            } finally {
                applyingWifiInfo = false;
            }
            // Cleared so a later restore cannot reapply a stale snapshot.
            savedWifiForm = null;
        }
        updateDeleteSsidVisibility();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once the view is gone the bindings cannot be read, so the snapshot taken in
        // onDestroyView is saved instead.
        Bundle wifiForm = getView() != null ? captureWifiForm() : savedWifiForm;
        if (wifiForm != null) {
            outState.putBundle(STATE_WIFI_FORM, wifiForm);
        }
    }

    @Override
    public void onDestroyView() {
        // Captured before super so the bindings still refer to the live views.
        savedWifiForm = captureWifiForm();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged()" + hidden);
        // Re-reads the current network each time the fragment is shown, passing false so a changed
        // SSID does not replace a form whose shown SSID came from the fallback chain and was then
        // edited.
        if (!hidden && getView() != null) {
            fillSsid(false);
        }

    }

    @SuppressLint({})
    private void initView(){
        // Tracking restarts for each new view; a restored snapshot overrides these values
        // afterwards.
        wifiFormInitialized = false;
        wifiFormEdited = false;
        lastAppliedSystemSsid = null;
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText from code also fires this watcher, so only changes made while the flag
                // is off mark the form edited.
                if (!applyingWifiInfo) {
                    wifiFormEdited = true;
                }
                updateDeleteSsidVisibility();
            }
        };
        if (savedWifiForm == null) {
            fillSsid(false);
        }
        binding.eyeImgConfirm.setOnClickListener(eyeConfirmOnClickListener);
        binding.eyeImg.setOnClickListener(eyeOnClickListener);
        binding.ivDeleteSsid.setOnClickListener(deletenClickListener);

        //初始化密码状态
        toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
        toggleShowpsd(isShowConfirmPassword,binding.edtKeyConfirm, binding.eyeImgConfirm);

        binding.edtSSID.addTextChangedListener(textWatcher);
        binding.editKey.addTextChangedListener(textWatcher);
        binding.edtKeyConfirm.addTextChangedListener(textWatcher);
        // The delete icon tracks focus as well as text, since it is shown only while the SSID
        // field is focused and non-empty.
        binding.edtSSID.setOnFocusChangeListener((view, hasFocus) -> updateDeleteSsidVisibility());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Switches between plain and masked text, swaps the eye icon, and places the cursor at the end
     * of the text.
     */
    private void toggleShowpsd(boolean isShowPsd, EditText editText, ImageView imgEye) {
        if (isShowPsd) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgEye.setBackgroundResource(R.drawable.login_ic_eye_s);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgEye.setBackgroundResource(R.drawable.login_ic_eye);
        }
        editText.setSelection(editText.getText().length());
    }
    View.OnClickListener eyeOnClickListener = view -> {
        isShowPassword = !isShowPassword;
        toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
    };
    View.OnClickListener eyeConfirmOnClickListener = view -> {
        isShowConfirmPassword = !isShowConfirmPassword;
        toggleShowpsd(isShowConfirmPassword, binding.edtKeyConfirm, binding.eyeImgConfirm);
    };

    /**
     * These setText calls run outside applyWifiInfo, so the watcher marks the form edited; the
     * SSID field is re-enabled for manual entry.
     */
    View.OnClickListener deletenClickListener = view -> {
        binding.edtSSID.setText("");
        binding.edtSSID.setEnabled(true);
        binding.editKey.setText("");
        binding.edtKeyConfirm.setText("");
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns the system SSID, or null if none is found. The first call fills the form from the
     * fallback chain. Later, with no system SSID, the field is only unlocked. If the field already
     * shows the system SSID, it is recorded and locked unless the user edited. Otherwise the form
     * is replaced only when the SSID differs from the last one applied and either one was applied
     * before or the caller requested it. Example: last applied "A", user typed "B", system now
     * "C": form becomes "C". With system still "A", "B" is kept.
     */
    private String refreshWifiForm(boolean requestLocationOnFailure) {
        viewModel.wifiAdmin = new WifiAdmin(requireContext());
        String systemSsid = viewModel.wifiAdmin.getSsidForProvisioning();
        if (!wifiFormInitialized) {
            wifiFormInitialized = true;
            String fallbackSsid;
            if (systemSsid != null) {
                fallbackSsid = systemSsid;
            } else if (rejectedSsid != null) {
                fallbackSsid = rejectedSsid;
            } else {
                fallbackSsid = getHelper().getConfig("SAVE_INPUT_WIFI_SSID");
            }
            applyWifiInfo(fallbackSsid, systemSsid);
        } else if (systemSsid == null) {
            binding.edtSSID.setEnabled(true);
        } else if (wifiFormEdited || lastAppliedSystemSsid != null) {
            if (TextUtils.equals(systemSsid, binding.edtSSID.getText())) {
                lastAppliedSystemSsid = systemSsid;
                if (!wifiFormEdited) {
                    binding.edtSSID.setEnabled(false);
                }
            } else if (!TextUtils.equals(systemSsid, lastAppliedSystemSsid)
                    && (lastAppliedSystemSsid != null || requestLocationOnFailure)) {
                applyWifiInfo(systemSsid, systemSsid);
            }
        } else {
            // Not edited and no system SSID applied yet, so the fallback shown is replaced by the
            // real network.
            applyWifiInfo(systemSsid, systemSsid);
        }
        // The copy tip appears only while visible, unedited, showing the system SSID with an empty
        // password and no password stored under that SSID.
        if (!isHidden()
                && !wifiFormEdited
                && !TextUtils.isEmpty(systemSsid)
                && TextUtils.equals(systemSsid, binding.edtSSID.getText())
                && TextUtils.isEmpty(binding.editKey.getText())
                && !PreferenceUtil.getInstance().contains(systemSsid)) {
            ((AddevWifiPasswordActivity) requireActivity()).showWifiPasswordCopyTip(systemSsid);
        }
        return systemSsid;
    }

    /**
     * Does nothing without a view. When no SSID is found, curFragmentMode is 1, and location is
     * off or permission is missing, a long toast shows the location tip.
     */
    public void fillSsid(boolean tryLocation) {
        if (getView() == null) {
            return;
        }
        String ssid = refreshWifiForm(tryLocation);
        if (ssid == null && sharedViewModel.curFragmentMode == 1
                && (!isLocationEnabled() || !hasLocationPermission())) {
            getHelper().showMessage(R.string.comm_wifi_location_tip, Toast.LENGTH_LONG);
        }
    }

    /**
     * The password comes from PreferenceUtil under the system SSID unless that SSID was the
     * rejected one, in which case both password fields are emptied. The SSID field is locked when
     * the value came from the system and editable otherwise. Example: system null, config "Home"
     * gives an editable "Home" with empty passwords.
     */
    private void applyWifiInfo(String displaySsid, String systemSsid) {
        String savedPassword = systemSsid != null && !systemSsid.equals(rejectedSsid)
                ? PreferenceUtil.getInstance().getString(systemSsid)
                : "";
        applyingWifiInfo = true;
        try {
            binding.edtSSID.setText(displaySsid);
            binding.edtSSID.setEnabled(systemSsid == null);
            binding.editKey.setText(savedPassword);
            binding.edtKeyConfirm.setText(savedPassword);
        } finally {
            applyingWifiInfo = false;
        }
        // Set after the writes so the form counts as untouched from this new baseline.
        lastAppliedSystemSsid = systemSsid;
        wifiFormEdited = false;
        updateDeleteSsidVisibility();
    }

    /**
     * Stores the text under key and the selection under key_start and key_end, the names
     * restoreSelection reads.
     */
    private void saveField(Bundle outState, String key, EditText editText) {
        outState.putString(key, editText.getText().toString());
        outState.putInt(key + "_start", editText.getSelectionStart());
        outState.putInt(key + "_end", editText.getSelectionEnd());
    }

    private void restoreField(EditText editText, Bundle savedState, String key) {
        editText.setText(savedState.getString(key, ""));
        restoreSelection(editText, savedState, key);
    }

    /**
     * Clamps both ends to [0, length]; a missing key defaults to the length, which puts the cursor
     * at the end. Example: saved start 12 on 8 characters gives 8.
     */
    private void restoreSelection(EditText editText, Bundle savedState, String key) {
        int length = editText.length();
        int start = Math.max(0, Math.min(savedState.getInt(key + "_start", length), length));
        int end = Math.max(0, Math.min(savedState.getInt(key + "_end", length), length));
        editText.setSelection(start, end);
    }

    /**
     * Its keys must match those read in onViewStateRestored.
     */
    private Bundle captureWifiForm() {
        Bundle wifiForm = new Bundle();
        saveField(wifiForm, "ssid", binding.edtSSID);
        saveField(wifiForm, "password", binding.editKey);
        saveField(wifiForm, "confirm_password", binding.edtKeyConfirm);
        wifiForm.putBoolean("ssid_enabled", binding.edtSSID.isEnabled());
        wifiForm.putBoolean("show_password", isShowPassword);
        wifiForm.putBoolean("show_confirm_password", isShowConfirmPassword);
        wifiForm.putBoolean("initialized", wifiFormInitialized);
        wifiForm.putBoolean("edited", wifiFormEdited);
        wifiForm.putString("system_ssid", lastAppliedSystemSsid);
        return wifiForm;
    }

    /**
     * Return the live fields, so callers see and change the current form.
     */
    public EditText getEdtSSID(){
        return binding.edtSSID;
    }
    public EditText getEdtPw(){
        return binding.editKey;
    }
    public EditText getEdtConfirm(){
        return binding.edtKeyConfirm;
    }
    /**
     * 检测手机定位模式是否开启
     *
     * @return true 定位开启  false定位关闭
     */
    public boolean isLocationEnabled() {
        // Below API 28 the LOCATION_MODE setting is read; from API 28 LocationManager answers. Any
        // exception counts as enabled, so a failed check never triggers the location tip.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                int locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            }else {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                return locationManager != null && locationManager.isLocationEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public boolean hasLocationPermission(){
        // From API 33 only NEARBY_WIFI_DEVICES is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return  ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED;
        }else {
            boolean isFineGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean isCoarseGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // From API 29 to 32 only fine location allows reading the SSID; before that, coarse
            // location counts as enough too.
            return isFineGranted || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isCoarseGranted);
        }
    }

    /**
     * Public refresh that needs a view and never forces replacement of a fallback SSID the user
     * has edited.
     */
    public void reflashSSIDInfo()
    {
        if (getView() != null) {
            refreshWifiForm(false);
        }
    }

    /**
     * Called from the watcher, the focus listener, applyWifiInfo and restore, so every text or
     * focus change updates the icon.
     */
    private void updateDeleteSsidVisibility() {
        boolean visible = binding.edtSSID.hasFocus() && !TextUtils.isEmpty(binding.edtSSID.getText());
        binding.ivDeleteSsid.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
