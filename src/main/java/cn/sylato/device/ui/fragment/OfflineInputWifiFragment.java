/*
 * Drives the Wi-Fi form of the offline setup screen: an SSID field, a password field and a
 * confirmation field, each password field with an eye toggle. When the view is created, initView
 * wires the listeners and, unless a saved form is pending, fillSsid reads the phone's current SSID
 * through WifiAdmin; when none is readable it prompts about Wi-Fi or location, depending on the
 * shared view model's curFragmentMode. Choosing an SSID, by setWifiSSID or a refresh, prefills
 * both password fields from PreferenceUtil keyed by that SSID. Form input survives view
 * destruction and instance-state saving through savedWifiForm, which blocks automatic SSID filling
 * until onViewStateRestored applies it and clears it.
 */
package cn.sylato.device.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ui.config.OfflineWifiPasswordActivity;
import cn.sylato.device.ui.config.OfflineWifiPasswordViewModel;
import cn.sylato.device.util.InputFieldState;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.MobileInfoUtils;
import com.eldania.uboxpro.databinding.AddevFragmentInputWifiBinding;

import java.lang.reflect.Method;

/**
 * Collects the Wi-Fi SSID and password in the offline configuration flow.
 */
public class OfflineInputWifiFragment extends BaseCommFragment<AddevFragmentInputWifiBinding, AddevInputWifiViewModel> {

    /**
     * Key of the nested Bundle inside the instance state; the keys below index entries inside that
     * nested Bundle, as captureWifiForm writes them.
     */
    private static final String STATE_WIFI_FORM = "offline_wifi_form";
    private static final String KEY_SSID = "ssid";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_SYSTEM_SSID = "system_ssid";
    private static final String KEY_SHOW_PASSWORD = "show_password";
    private static final String KEY_SHOW_CONFIRM = "show_confirm";

    /**
     * The identity hash in the tag lets log lines from different instances be told apart.
     */
    private final String TAG = "InputWifiFragment@" + Integer.toHexString(hashCode());
    /**
     * Whether the password field shows plain text; eyeOnClickListener flips it and savedWifiForm
     * carries it across view recreation.
     */
    private boolean isShowPassword = false;
    private boolean isShowConfirmPassword = false;
    private Drawable showpsdOn;
    private Drawable showpsdOff;
    /**
     * Form snapshot taken in onDestroyView or read from instance state in onViewCreated. While it
     * is non-null, initView, fillSsid, reflashSSIDInfo and onHiddenChanged leave the SSID field
     * alone, so restored input is not overwritten. onViewStateRestored applies it and sets it back
     * to null.
     */
    private Bundle savedWifiForm;
    /**
     * SSID last taken from the system or passed to setWifiSSID; it is also the PreferenceUtil key
     * for the stored password. reflashSSIDInfo compares against it to decide whether the fields
     * need refilling.
     */
    private String mUserSelectedWifiSsid;
    /**
     * Taken from the host activity by a cast, so the host must be OfflineWifiPasswordActivity or
     * the cast throws.
     */
    private OfflineWifiPasswordViewModel sharedViewModel;

    public OfflineInputWifiFragment() {
    }

    public static OfflineInputWifiFragment newInstance() {
        return new OfflineInputWifiFragment();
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
    public void initData() {
        super.initData();
    }

    /**
     * Shows the clear button only when the SSID field has both focus and text. Focus then goes to
     * the SSID field if it is empty, otherwise to the password field. With isInitFromSetSsid true
     * and a known SSID, both password fields get the string PreferenceUtil holds under that SSID,
     * so switching from "HomeNet" to "Office" loads the value stored for "Office".
     */
    private void checkSSIDAndPasswordState(boolean isInitFromSetSsid) {
        if (binding.edtSSID.hasFocus() && !TextUtils.isEmpty(binding.edtSSID.getText().toString())) {
            binding.ivDeleteSsid.setVisibility(View.VISIBLE);
        } else {
            binding.ivDeleteSsid.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(binding.edtSSID.getText())) {
            binding.edtSSID.requestFocus();
        } else {
            binding.editKey.requestFocus();
        }

        if (isInitFromSetSsid && !TextUtils.isEmpty(mUserSelectedWifiSsid)) {
            String pwd = PreferenceUtil.getInstance().getString(mUserSelectedWifiSsid);
            binding.editKey.setText(pwd);
            binding.edtKeyConfirm.setText(pwd);
        }
    }

    /**
     * Called from onViewCreated; a fresh WifiAdmin is put on the view model before fillSsid, which
     * depends on it.
     */
    @SuppressLint("MissingPermission")
    private void initView() {
        viewModel.wifiAdmin = new WifiAdmin(getActivity());

        LogUtils.dTag(TAG, "initView()=== fillSsid");
        // A pending snapshot means onViewStateRestored will fill the fields, so the system SSID is
        // not read here.
        if (savedWifiForm == null) {
            fillSsid();
        }

        binding.eyeImgConfirm.setOnClickListener(eyeConfirmOnClickListener);
        binding.eyeImg.setOnClickListener(eyeOnClickListener);
        binding.ivDeleteSsid.setOnClickListener(deletenClickListener);

        // Applies the current show flags, which can differ from the defaults when this instance
        // outlives its view.
        toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
        toggleShowpsd(isShowConfirmPassword, binding.edtKeyConfirm, binding.eyeImgConfirm);

        // Keeps the clear button in step with focus changes; typing alone does not update it here.
        binding.edtSSID.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!TextUtils.isEmpty(binding.edtSSID.getText())) {
                    binding.ivDeleteSsid.setVisibility(View.VISIBLE);
                }
            } else {
                binding.ivDeleteSsid.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    /**
     * Switches between plain and masked text with the matching eye icon, then moves the cursor to
     * the end of the text.
     */
    private void toggleShowpsd(boolean isClickShowpsd, EditText editText, ImageView eyeImg) {
        if (isClickShowpsd) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeImg.setBackgroundResource(R.drawable.login_ic_eye_s);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeImg.setBackgroundResource(R.drawable.login_ic_eye);
        }
        editText.setSelection(editText.getText().length());
    }

    View.OnClickListener eyeOnClickListener = v -> {
        isShowPassword = !isShowPassword;
        toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
    };

    View.OnClickListener eyeConfirmOnClickListener = v -> {
        isShowConfirmPassword = !isShowConfirmPassword;
        toggleShowpsd(isShowConfirmPassword, binding.edtKeyConfirm, binding.eyeImgConfirm);
    };

    /**
     * Clears the SSID and re-enables the field for manual typing; mUserSelectedWifiSsid keeps its
     * old value.
     */
    View.OnClickListener deletenClickListener = v -> {
        binding.edtSSID.setText("");
        binding.edtSSID.setEnabled(true);

    };

    /**
     * Exposes the raw field views to callers outside the fragment.
     */
    public EditText getEdtSSID() {
        return binding.edtSSID;
    }

    public EditText getEdtPw() {
        return binding.editKey;
    }

    public EditText getEdtConfirm() {
        return binding.edtKeyConfirm;
    }

    /**
     * Before API 28 it reads the secure LOCATION_MODE setting and treats any mode other than off
     * as enabled; from API 28 it asks LocationManager. Any exception ends in true, so a failure
     * here never triggers the location tip in fillSsid.
     */
    public boolean isLocationEnabled() {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                int locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;

            } else {
                LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                return manager != null && manager.isLocationEnabled();
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }

        return true;
    }

    public boolean hasLocationPermission() {
        // From API 33 only NEARBY_WIFI_DEVICES is checked. From API 29 to 32 only fine location
        // allows reading the SSID; before that, coarse location is enough too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED;
        }
        boolean fineLoc = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarseLoc = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return fineLoc || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && coarseLoc);
    }

    /**
     * Calls WifiManager's isWifiApEnabled by reflection; if the method is missing or the call
     * throws, the hotspot counts as off. fillSsid only logs the result.
     */
    public boolean isWifiApEnabled() {
        try {
            WifiManager wifiManager = (WifiManager) getActivity().getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rereads the system SSID, returning early when the view is gone or a snapshot is pending. An
     * unreadable value (empty, containing "unknown ssid", "NULL" in any case, or a single space)
     * only re-enables the field and keeps the old SSID. A readable one replaces
     * mUserSelectedWifiSsid, and the field is rewritten and the stored password loaded only when
     * it differs from the previous SSID, so returning on the same network keeps what the user
     * typed.
     */
    public void reflashSSIDInfo() {
        if (!isAdded() || getView() == null || binding == null || savedWifiForm != null) {
            return;
        }
        String oldSsid = mUserSelectedWifiSsid;
        viewModel.wifiAdmin = new WifiAdmin(getActivity());
        String curSsid = viewModel.wifiAdmin.getSsidForProvisioning();
        if (TextUtils.isEmpty(curSsid) || curSsid.contains("unknown ssid") || curSsid.equalsIgnoreCase("NULL") || curSsid.equals(" ")) {
            binding.edtSSID.setEnabled(true);
        } else {
            mUserSelectedWifiSsid = curSsid;
            if (!TextUtils.equals(oldSsid, mUserSelectedWifiSsid)) {
                binding.edtSSID.setText(mUserSelectedWifiSsid);
                LogUtils.dTag(TAG, "reflashSSIDInfo  setText ssid= " + mUserSelectedWifiSsid);
                checkSSIDAndPasswordState(true);
            }
        }
    }

    /**
     * Needs initView to have set viewModel.wifiAdmin first. It gathers hotspot, Wi-Fi, location
     * service and permission state, then refreshes the SSID. If the SSID is still unknown, it
     * shows the name hint and enables manual entry. Only in curFragmentMode 1 does it then offer
     * the Wi-Fi settings dialog when Wi-Fi is inactive, or show the location tip when location is
     * off or not permitted. It ends by setting focus without loading a stored password.
     */
    public void fillSsid() {
        if (!isAdded() || getView() == null || binding == null || savedWifiForm != null) {
            return;
        }
        if (sharedViewModel == null) {
            sharedViewModel = ((OfflineWifiPasswordActivity) requireActivity()).getViewModel();
        }
        boolean wifiApEnabled = isWifiApEnabled();
        boolean wifiActive = viewModel.wifiAdmin.isWiFiActive(getActivity());
        boolean locationEnabled = isLocationEnabled();
        boolean locationPermission = hasLocationPermission();
        reflashSSIDInfo();
        LogUtils.dTag(TAG, "fillSsid WifiSsid =" + mUserSelectedWifiSsid + ",isApEnable=" + wifiApEnabled + ",isWifiOpen" + wifiActive
                + ",curFragmentMode=" + sharedViewModel.curFragmentMode
                + ",isLocationOpen=" + locationEnabled);
        if (TextUtils.isEmpty(mUserSelectedWifiSsid) || mUserSelectedWifiSsid.equals("<unknown ssid>") || mUserSelectedWifiSsid.equalsIgnoreCase("NULL") || mUserSelectedWifiSsid.equals(" ")) {
            binding.edtSSID.setHint(R.string.add_sonic_setupwifi_name);
            binding.edtSSID.setEnabled(true);

            if (sharedViewModel.curFragmentMode == 1) {
                if (!wifiActive) {
                    DialogUtil.getInstance().showCommTipDialog(getActivity(), null, getString(R.string.add_wifi_disconnect),
                            getString(R.string.comm_cancel), getString(R.string.comm_notify_tip_yes), null, v -> {
                                MobileInfoUtils.openWifiSettings(getActivity());
                            });
                } else {
                    if (!locationEnabled || !locationPermission) {
                        getHelper().showMessage(R.string.comm_wifi_location_tip);
                    }
                }
            }
        }
        checkSSIDAndPasswordState(false);
    }

    /**
     * Applies an SSID chosen from outside. Empty input only enables manual entry and keeps the
     * current text. Unlike reflashSSIDInfo, it ignores savedWifiForm and reloads the stored
     * password even when the SSID is unchanged.
     */
    public void setWifiSSID(String wifiSSID) {
        if (!isAdded() || getView() == null || binding == null) {
            return;
        }

        if (TextUtils.isEmpty(wifiSSID)) {
            binding.edtSSID.setEnabled(true);
            return;
        }

        mUserSelectedWifiSsid = wifiSSID;
        binding.edtSSID.setText(wifiSSID);
        LogUtils.dTag(TAG, "setWifiSSID  ssid= " + wifiSSID);
        checkSSIDAndPasswordState(true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtils.dTag(TAG, "onHiddenChanged()" + hidden);

        // Refreshes when the fragment is shown again, so a network change made while it was hidden
        // appears in the field.
        if (!hidden && getView() != null && savedWifiForm == null) {
            reflashSSIDInfo();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The snapshot is taken before the binding is torn down, while the fields are still
        // readable. It keeps input when the view is destroyed but the instance is kept.
        savedWifiForm = captureWifiForm();
        super.onDestroyView();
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a view, the snapshot from onDestroyView is saved instead, so input survives a
        // save that happens after the view is gone.
        Bundle wifiFormState = getView() != null ? captureWifiForm() : savedWifiForm;
        if (wifiFormState != null) {
            outState.putBundle(STATE_WIFI_FORM, wifiFormState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // No pending snapshot means a fresh form that fillSsid has already filled.
        if (savedWifiForm == null) {
            return;
        }
        mUserSelectedWifiSsid = savedWifiForm.getString(KEY_SYSTEM_SSID);
        isShowPassword = savedWifiForm.getBoolean(KEY_SHOW_PASSWORD);
        isShowConfirmPassword = savedWifiForm.getBoolean(KEY_SHOW_CONFIRM);
        toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
        toggleShowpsd(isShowConfirmPassword, binding.edtKeyConfirm, binding.eyeImgConfirm);
        InputFieldState.restore(savedWifiForm, KEY_SSID, binding.edtSSID);
        InputFieldState.restore(savedWifiForm, KEY_PASSWORD, binding.editKey);
        InputFieldState.restore(savedWifiForm, KEY_CONFIRM, binding.edtKeyConfirm);
        // Clearing the snapshot re-enables automatic SSID refresh in reflashSSIDInfo and
        // onHiddenChanged.
        savedWifiForm = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // sharedViewModel must be set before initView, because fillSsid reads curFragmentMode from
        // it.
        if (getActivity() != null) {
            sharedViewModel = ((OfflineWifiPasswordActivity) requireActivity()).getViewModel();
        }
        // The snapshot is read before initView so that fillSsid is skipped. When
        // savedInstanceState is null, a snapshot kept from onDestroyView stays in savedWifiForm.
        if (savedInstanceState != null) {
            savedWifiForm = savedInstanceState.getBundle(STATE_WIFI_FORM);
        }
        initView();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Copies the three fields through InputFieldState, plus the selected SSID and both eye flags,
     * into a new Bundle; it needs a live binding.
     */
    private Bundle captureWifiForm() {
        Bundle state = new Bundle();
        InputFieldState.save(state, KEY_SSID, binding.edtSSID);
        InputFieldState.save(state, KEY_PASSWORD, binding.editKey);
        InputFieldState.save(state, KEY_CONFIRM, binding.edtKeyConfirm);
        state.putString(KEY_SYSTEM_SSID, mUserSelectedWifiSsid);
        state.putBoolean(KEY_SHOW_PASSWORD, isShowPassword);
        state.putBoolean(KEY_SHOW_CONFIRM, isShowConfirmPassword);
        return state;
    }

}
