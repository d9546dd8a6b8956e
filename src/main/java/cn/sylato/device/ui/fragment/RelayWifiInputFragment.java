/*
 * Collects a Wi-Fi password, typed twice, for a network picked elsewhere and passes it to the
 * hosting activity's shared view model to send to a relay device. refalshViewState copies the
 * shared model's wifiInfo into this fragment's model and shows its SSID in a read-only field.
 * checkWifiEnable allows the next button only when that selection has a non-empty SSID. On submit,
 * mismatched entries, empty entries and lengths outside 8 to 42 each get a dialog, though empty
 * input can still be confirmed and sent. Field contents and eye toggles are captured into a Bundle
 * when the view or state is saved, and put back in onViewStateRestored after initView has run.
 */
package cn.sylato.device.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.WifiInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupActivity;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupViewModel;
import cn.sylato.device.util.InputFieldState;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddFragmentRelayWifiInputBinding;

public class RelayWifiInputFragment extends BaseCommFragment<AddFragmentRelayWifiInputBinding, RelayWifiSetupViewModel> {
    /**
     * The instance hash in the tag tells apart logs from separate instances of this fragment.
     */
    private final String TAG = "InputWifiFragment@" + Integer.toHexString(hashCode());


    private String mUserSelectedWifiSsid;


    /**
     * Holds the latest tip dialog, so showing a new one first dismisses any open one, and the
     * button callbacks can dismiss it through this field.
     */
    private Dialog tipsDialog;
    /**
     * Taken from the hosting activity in onViewCreated and null before that, which is why the
     * submit paths check it.
     */
    private AddevRelayWifiSetupViewModel sharedViewModel;

    /**
     * The eye states are applied through toggleShowpsd and survive view recreation via the form
     * bundle.
     */
    private boolean isShowPassword = false;
    private boolean isShowConfirmPassword = false;
    /**
     * Key under which the form bundle is nested inside the outState bundle.
     */
    private static final String STATE_WIFI_FORM = "relay_wifi_form";
    /**
     * Pending form snapshot, set in onDestroyView or from saved state in onViewCreated, and
     * consumed and cleared in onViewStateRestored; while non-null it also stops initView from
     * clearing the password fields.
     */
    private Bundle savedWifiForm;

    /**
     * 切换密码显示与隐藏
     */
    View.OnClickListener eyeOnClickListener = view -> {
        // Flips the flag first, so toggleShowpsd applies the new state.
        isShowPassword = !isShowPassword;
        toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
    };

    View.OnClickListener eyeConfirmOnClickListener = view -> {
        isShowConfirmPassword = !isShowConfirmPassword;
        toggleShowpsd(isShowConfirmPassword, binding.edtKeyConfirm, binding.eyeImgConfirm);
    };

    View.OnClickListener deletenClickListener = view -> {
        binding.edtSSID.setText("");
    };


    /**
     * The keys "ssid", "password" and "confirm" and the two boolean keys must match the ones read
     * back in onViewStateRestored.
     */
    private Bundle captureWifiForm() {
        Bundle form = new Bundle();
        InputFieldState.save(form, "ssid", binding.edtSSID);
        InputFieldState.save(form, "password", binding.editKey);
        InputFieldState.save(form, "confirm", binding.edtKeyConfirm);
        form.putBoolean("show_password", isShowPassword);
        form.putBoolean("show_confirm", isShowConfirmPassword);
        return form;
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return R.layout.add_fragment_relay_wifi_input;
    }

    @Override
    public int initVariableId() {

        return BR.viewModel;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        // Taken before super so the binding views still exist; when the view is later rebuilt,
        // initView skips clearing and onViewStateRestored restores this snapshot.
        savedWifiForm = captureWifiForm();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public static RelayWifiInputFragment newInstance() {
        return new RelayWifiInputFragment();
    }


    /**
     * Plays the password prompt sound and, when the shared device exists but is not connected,
     * asks the shared model to retry its connection with false.
     */
    public void initViewPage() {
        SoundPoolUtil.getInstance().play(getActivity(), SoundPoolUtil.SOUND_add27_enter_wifi_pw);
        if (sharedViewModel != null && sharedViewModel.currDevice != null) {
            LogUtils.dTag(TAG, ",initViewPage retryConnectP4P isSettingWifiFinish="
                    + sharedViewModel.isSettingWifiFinish
                    + ",isConnectSuccess=" + sharedViewModel.currDevice.isConnectSuccess());
            if (!sharedViewModel.currDevice.isConnectSuccess()) {
                sharedViewModel.retryConnectP4P(false);
            }
        }
    }

    /**
     * Uses Character.isWhitespace, so " \t" gives true and " a" gives false; null and "" give true
     * without looping.
     */
    public boolean isStringEmptyOrAllSpaces(String str) {
        if (str == null || str.isEmpty()) {
            return true;
        }

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    private void checkWifiEnable() {

        // Only the selected network decides the button state; the password fields are checked on
        // click instead.
        if (viewModel.wifiInfo == null || TextUtils.isEmpty(viewModel.wifiInfo.ssid)) {
            binding.nextBtn.setEnabled(false);
        } else {
            binding.nextBtn.setEnabled(true);
        }
    }

    /**
     * The watcher shows the delete icon on each later text change, and the last line sets the
     * initial visibility because the watcher does not fire for text already present.
     */
    private void iniShowDelBtn(EditText edt, ImageView img_del) {

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_del.setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_del.setVisibility(edt.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("all")
    private void initView() {

        binding.eyeImgConfirm.setOnClickListener(eyeConfirmOnClickListener);
        binding.eyeImg.setOnClickListener(eyeOnClickListener);
        binding.ivDeleteSsid.setOnClickListener(deletenClickListener);
        /**SSID*/
        binding.edtSSID.setHint(R.string.add_sonic_setupwifi_name);
        // Disabled because the SSID comes only from the selected network, never from typing.
        binding.edtSSID.setEnabled(false);


        // A fresh view starts with empty passwords; with a pending snapshot, the fields are left
        // for onViewStateRestored to fill.
        if (savedWifiForm == null) {
            clearInputPassword();
        }
        binding.nextBtn.setOnClickListener(view -> {

            String password = binding.editKey.getText().toString();
            String password_confirm = binding.edtKeyConfirm.getText().toString();
            // Mismatch is checked first, so "" against "a" shows the mismatch dialog rather than
            // the empty-input one.
            if (!password.equals(password_confirm)) {
                DialogUtil.getInstance().showCommTipDialog(getActivity(),
                        getString(R.string.login_password_donot_match),
                        getString(R.string.comm_ok), null
                );
                return;
            }

            /**密码没输入*/
            if ("".equals(password) && "".equals(password_confirm)) {
                showNoInputDialog("");
                return;
            } else if (password.length() >= 8 && password.length() <= 42) {
                if (sharedViewModel != null) {
                    // Stores the password on the shared model, reports the submission with a
                    // masked password, then sends it with the selected network; viewModel.wifiInfo
                    // is read without a null check, relying on the button being disabled when no
                    // network is selected.
                    sharedViewModel.inputPassword = password;
                    ReportAliUtil.getInstance().reportWifiInfoSubmit(reportContext(), "relay_wifi_set",
                            viewModel.wifiInfo.ssid, maskPassword(password), "relay_scan_list",
                            sharedViewModel.isWifiName5G(viewModel.wifiInfo.ssid), true
                    );
                    sharedViewModel.setWifiPasswordToRelay(viewModel.wifiInfo, password);
                }
            } else {
                showFomatInputDialog(password);
            }
        });

        refalshViewState();
    }

    /**
     * Replaces every character with an asterisk so only the length is reported, e.g. "abc12345"
     * becomes "********"; null stays null.
     */
    private static String maskPassword(String password) {
        if (password == null) {
            return null;
        }
        StringBuilder masked = new StringBuilder(password.length());
        for (int i = 0; i < password.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /**
     * Builds the report context from the shared model's fields, so it needs sharedViewModel to be
     * non-null, which both callers check first.
     */
    private ReportAliUtil.PageContext reportContext() {
        return new ReportAliUtil.PageContext(sharedViewModel.selectUidStr,
                sharedViewModel.is4G,
                sharedViewModel.isBle,
                sharedViewModel.isRelay,
                false,
                sharedViewModel.currDevice);
    }

    private void showFomatInputDialog(String password) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        // The OK listener dismisses through the field, which by then refers to this dialog.
        tipsDialog = DialogUtil.getInstance()
                .showCommTipDialog(getActivity(), null, getString(R.string.add_sonic_wifi_password_tip),
                        null, getString(R.string.comm_ok), null,
                        v -> {
                            tipsDialog.dismiss();
                        });

    }

    /**
     * Cancel only dismisses; OK takes the same path as a normal submit with the given password,
     * which the click handler passes as "".
     */
    private void showNoInputDialog(String password) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance()
                .showCommTipDialog(getActivity(), null, getString(R.string.add_wifipassword_not_entered),
                        getString(R.string.comm_cancel), getString(R.string.comm_ok), v -> tipsDialog.dismiss(),
                        v -> {
                            tipsDialog.dismiss();
                            if (sharedViewModel != null) {
                                sharedViewModel.inputPassword = password;
                                ReportAliUtil.getInstance().reportWifiInfoSubmit(reportContext(), "relay_wifi_set",
                                        viewModel.wifiInfo.ssid, maskPassword(password), "relay_scan_list",
                                        sharedViewModel.isWifiName5G(viewModel.wifiInfo.ssid), true);
                                sharedViewModel.setWifiPasswordToRelay(viewModel.wifiInfo, password);
                            }
                        });
    }


    /**
     * 控制显示或隐藏密码
     */
    private void toggleShowpsd(boolean toggle, EditText et_pwd, ImageView image) {
        // True shows plain text with the open-eye drawable; false masks the text and shows the
        // closed-eye drawable.
        if (toggle) {

            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            image.setBackgroundResource(R.drawable.login_ic_eye_s);
        } else {

            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            image.setBackgroundResource(R.drawable.login_ic_eye);
        }

        // Keeps the cursor at the end of the text after the transformation changes.
        et_pwd.setSelection(et_pwd.getText().length());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity must be AddevRelayWifiSetupActivity, or this cast throws
        // ClassCastException.
        sharedViewModel = ((AddevRelayWifiSetupActivity) requireActivity()).getViewModel();
        if (savedInstanceState != null) {
            // After process recreation the snapshot comes from saved state; when only the view was
            // rebuilt, onDestroyView has already set it.
            savedWifiForm = savedInstanceState.getBundle(STATE_WIFI_FORM);
        }
        initView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Nothing to restore on a fresh view, where initView has already cleared the passwords.
        if (savedWifiForm == null) {
            return;
        }
        isShowPassword = savedWifiForm.getBoolean("show_password");
        isShowConfirmPassword = savedWifiForm.getBoolean("show_confirm");
        // Applies the restored eye states to the rebuilt fields.
        toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
        toggleShowpsd(isShowConfirmPassword, binding.edtKeyConfirm, binding.eyeImgConfirm);
        // The SSID shown by refalshViewState comes from the current selection and is kept.
        if (viewModel.wifiInfo == null) {
            InputFieldState.restore(savedWifiForm, "ssid", binding.edtSSID);
        }
        InputFieldState.restore(savedWifiForm, "password", binding.editKey);
        InputFieldState.restore(savedWifiForm, "confirm", binding.edtKeyConfirm);
        // Cleared so a later view creation clears the passwords unless a new snapshot is taken.
        savedWifiForm = null;
        // Recomputes the button state, since the selection may have changed while the view was
        // gone.
        checkWifiEnable();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it re-reads the shared selection so the SSID
        // and button state are current.
        if (!hidden) {
            LogUtils.dTag(TAG, "onHiddenChanged=" + hidden);
            refalshViewState();
        }
    }

    public void refalshViewState() {
        // The binding views are unusable without a view, and hidden-state changes can arrive while
        // none exists.
        if (getView() == null) {
            return;
        }
        // A new WifiAdmin is made on every refresh, tied to the current activity.
        viewModel.wifiAdmin = new WifiAdmin(getActivity());

        // The shared model's selection wins; when it has none, the fragment keeps its earlier
        // wifiInfo.
        if (sharedViewModel != null && sharedViewModel.wifiInfo != null) {
            viewModel.wifiInfo = sharedViewModel.wifiInfo;
        }

        toggleShowpsd(isShowPassword, binding.editKey, binding.eyeImg);
        toggleShowpsd(isShowConfirmPassword, binding.edtKeyConfirm, binding.eyeImgConfirm);

        if (viewModel.wifiInfo != null) {
            binding.edtSSID.setText(viewModel.wifiInfo.ssid);
            LogUtils.iTag(TAG, "checkWifiEnable, wifiInfo.ssid=" + viewModel.wifiInfo.ssid);
            binding.edtSSID.setEnabled(false);
        } else {
            // No selection clears the SSID field, and checkWifiEnable then disables the button.
            binding.edtSSID.setText("");
        }
        checkWifiEnable();
    }

    public void clearInputPassword() {
        binding.editKey.setText("");
        binding.edtKeyConfirm.setText("");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Captures the live fields when a view exists, otherwise falls back to the onDestroyView
        // snapshot, so the form is kept in both cases.
        Bundle formState = getView() != null ? captureWifiForm() : savedWifiForm;
        if (formState != null) {
            outState.putBundle(STATE_WIFI_FORM, formState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint()," + "isVisibleToUser=" + isVisibleToUser);
    }

}
