/*
 * Screen that drives an eSIM country switch for one device and shows the outcome. In onCreate the
 * launch extras are copied into the view model before initView can start the switch, so the uid,
 * target country and old ICCID are already set when startSwitch runs. Progress, detail text and
 * the result code arrive through LiveData observers. Result 2 reveals the retry button, and result
 * 1 leads to showSuccessDialog, which also runs from onResume and from the active-plan observer
 * and checks every precondition itself. Leaving by back, by the dialog, or by destruction other
 * than a configuration change cancels the switch in the view model.
 */
package cn.sylato.device.ui.sim;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.util.EsimRegionRepairPolicy;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivityEsimSwitchCountryBinding;

import java.util.Locale;

/**
 * ESIM 修改国家
 */
@Route(path = "/device/sim/switch_country")
public class AddevEsimSwitchCountryActivity extends BaseDevActivity<AddevActivityEsimSwitchCountryBinding, AddeEsimSwitchCountryViewModel> {

    /**
     * The instance hash in the tag lets log lines from two instances of this screen be told apart.
     */
    private final String TAG = "EsimSwitchCountry@" + Integer.toHexString(hashCode());
    /**
     * Kept so that a second dialog is not stacked on one already showing, and so that it can be
     * dismissed on confirm or destroy.
     */
    private Dialog successDialog;

    @Override
    public int initVariableId() {
        return BR.SwitchCountryVM;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_esim_switch_country;
    }

    @Override
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public AddeEsimSwitchCountryViewModel initViewModel() {
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(this.getApplication())).get(AddeEsimSwitchCountryViewModel.class);
    }

    @Override
    public void initViewObservable() {
        viewModel.progressInteger.observe(this, percent -> {
            binding.progressRing.setProgress(percent);
            binding.progressText.setText(percent + "%");
            // The text is grey at 0% and blue for any value above 0%.
            binding.progressText.setTextColor(getResources().getColor(percent == 0 ? R.color.bg_ddd : R.color.skin_color_primary_blue_00c2f3));
        });
        viewModel.detailTvShow.observe(this, text -> binding.detailText.setText(text));
        // This fires on every plan-state change, but showSuccessDialog decides whether the dialog
        // may appear; for example, it stays hidden until the result is 1.
        viewModel.oldCardHasActivePlan.observe(this, active -> showSuccessDialog());

        viewModel.resultCheckFinish.observe(this, type -> {
            // Only result 2 counts as a failure, which makes the retry button visible, enabled and
            // blue; for any other value the button is hidden.
            final boolean failed = type == 2;
            ((AddevActivityEsimSwitchCountryBinding) binding).retryButton.setEnabled(failed);
            ((AddevActivityEsimSwitchCountryBinding) binding).retryButton.setVisibility(failed ? View.VISIBLE : View.GONE);
            ((AddevActivityEsimSwitchCountryBinding) binding).retryButton.setBackgroundResource(failed ? R.drawable.comm_btn_blue : R.drawable.bg_btn_radius_blue);
            // If the result arrives while isOnActive is false, no dialog is shown here; onResume
            // shows it later.
            if (type == 1 && isOnActive) {
                showSuccessDialog();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // Extras must be loaded before initView, because initView may call startSwitch, which uses
        // the uid and country set here.
        initExtraData();
        initView();
    }

    @Override
    public void onBackPressed() {

        // Every back navigation cancels the running switch before going to the main screen,
        // including the path taken from confirmSwitchSuccess.
        viewModel.cancelSwitch();

        gotoMain();
    }

    /**
     * 弹窗确认切换成功
     * <p>
     * 1. 关闭当前成功弹窗
     * <p>
     * 2. {@code fromDeviceAdd=true}：取消后台切换，返回 RESULT_OK 并关闭当前切换页
     * <p>
     * 3. 其他情况：取消后台切换并回到首页
     */
    private void confirmSwitchSuccess() {

        if (null != successDialog) {
            successDialog.dismiss();
        }
        LogUtils.iTag(TAG, "switch success confirmed, uid=" + viewModel.selectUidStr + ",country=" + viewModel.countryIso + ",continueAdd=" + viewModel.fromDeviceAdd);

        if (viewModel.fromDeviceAdd) {
            viewModel.cancelSwitch();
            setResult(RESULT_OK);
            finish();
        } else {
            onBackPressed();
        }
    }

    /**
     * 带过来的参数
     * "isNoAdd"
     * "uid",
     * "isBle",
     * "is4G",是否是4G设备
     * "isRelay4G",是否是中转4G
     * "CRY_CODE_INT",待设置成的国家码INT
     * "CRY_CODE_STR"
     * "esim_original_country_iso"
     * "iccid" 当前卡的iccid
     */
    private void initExtraData() {

        // Missing extras fall back to: not the add flow, BLE true, 4G true, relay false and
        // country code -1.
        viewModel.fromDeviceAdd = getIntent().getBooleanExtra("isNoAdd", false);
        LogUtils.iTag(TAG, "切换国家入口模式=" + (viewModel.fromDeviceAdd ? "未绑定设备添加" : "离线诊断"));
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isBle = getIntent().getBooleanExtra("isBle", true);
        viewModel.is4G = getIntent().getBooleanExtra("is4G", true);
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);
        viewModel.countryCode = getIntent().getIntExtra("CRY_CODE_INT", -1);
        viewModel.oldIccid = getIntent().getStringExtra("iccid");
        // The original country comes from the extra when it normalizes to a non-empty value;
        // otherwise it comes from the regions cached for the old ICCID.
        String originalCountryIso = EsimRegionRepairPolicy.normalizeCountry(getIntent().getStringExtra("esim_original_country_iso"));
        if (TextUtils.isEmpty(originalCountryIso)) {
            originalCountryIso = EsimRegionRepairPolicy.findOriginalCountryIso(EsimRegionRepairPolicy.getCachedRegions(viewModel.oldIccid), viewModel.oldIccid);
        }
        // Written back into the intent because showSuccessDialog reads the original country from
        // there, not from a field.
        getIntent().putExtra("esim_original_country_iso", originalCountryIso);
        // 国家
        String cCode = getIntent().getStringExtra("CRY_CODE_STR");
        // Null becomes an empty string; otherwise, for example, " us " becomes "US", using
        // Locale.ROOT so the result does not depend on the device language.
        viewModel.countryIso = cCode == null ? "" : cCode.trim().toUpperCase(Locale.ROOT);

        // Called only after all the fields above are set.
        viewModel.initExtraData();

        LogUtils.iTag(TAG, "initExtraData, selectUidStr=" + viewModel.selectUidStr + ",oldIccid=" + viewModel.oldIccid + ",国家iso=" + viewModel.countryIso + " ,isble：" + viewModel.isBle + ",is4G=" + viewModel.is4G + ",isRelay4G=" + viewModel.isRelay4G);

    }

    private void initView() {
        ((AddevActivityEsimSwitchCountryBinding) binding).detailTitle.title.setText(getString(R.string.main_update_esim));
        ((AddevActivityEsimSwitchCountryBinding) binding).retryButton.setOnClickListener(v -> {
            // Taps that isDoubleClick reports are ignored, so repeated taps do not start
            // overlapping switches.
            if (!UbiaUtil.isDoubleClick()) {
                viewModel.startSwitch(isHasBluetoothPermission());
            }
        });
        ((AddevActivityEsimSwitchCountryBinding) binding).contactSupport.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            openContactSupport();
        });
        // The view model survives a configuration change, so when a result is already stored the
        // switch is not started again on recreation.
        if (viewModel.resultCheckFinish.getValue() == null) {
            viewModel.startSwitch(isHasBluetoothPermission());
        }

        ((AddevActivityEsimSwitchCountryBinding) binding).retryButton.setVisibility(View.GONE);

    }

    /**
     * 联系客服入口。
     * <p>
     * 非添加流程且设备在设备列表中时打开普通会话；
     * 否则打开临时会话，返回时回到首页。
     */
    private void openContactSupport() {
        LogUtils.iTag(TAG, "联系客服，uid=" + viewModel.selectUidStr + "，临时客服=" + viewModel.fromDeviceAdd);
        Device dev = DeviceManagerment.getDeviceFromDeviceList(viewModel.selectUidStr);
        if (!viewModel.fromDeviceAdd && dev != null) {
            getIMGroupAndChat(viewModel.selectUidStr, viewModel.selectUidStr, false, true);
        } else {
            LogUtils.iTag(TAG, "open temporary chat, uid=" + viewModel.selectUidStr + ",returnMainOnBack=true");
            getIMGroupAndChat(viewModel.selectUidStr, viewModel.selectUidStr, true, true);
        }
    }

    /**
     * 切换成功弹窗
     */
    private void showSuccessDialog() {
        //是否有正在使用的套餐
        Boolean hasActive = viewModel.fromDeviceAdd ? Boolean.FALSE : viewModel.oldCardHasActivePlan.getValue();
        // The dialog needs an active screen, a result of exactly 1 and a known plan state. In the
        // add flow the plan state is forced to false, so only the single-button dialog appears
        // there.
        if (!this.isOnActive || !Integer.valueOf(1).equals(viewModel.resultCheckFinish.getValue())
                || hasActive == null || this.isFinishing() || this.isDestroyed()) {
            return;
        }
        // Prevents a second dialog when several callers, such as the observer and onResume, fire
        // for the same result.
        if (successDialog != null && successDialog.isShowing()) {
            return;
        }
        String targetCountry = viewModel.getCountryName();
        String oriCountry = EsimRegionRepairPolicy.normalizeCountry(getIntent().getStringExtra("esim_original_country_iso"));
        String originalCountry;
        if (TextUtils.isEmpty(oriCountry)) {
            originalCountry = "";
        } else {
            // An ISO code such as "FR" becomes its country name in the first configured locale; if
            // that yields nothing, the generic original-region string is used.
            originalCountry = new Locale("", oriCountry).getDisplayCountry(getResources().getConfiguration().getLocales().get(0));
        }
        if (TextUtils.isEmpty(originalCountry)) {
            originalCountry = getString(R.string.add_esim_original_region);
        }
        // With an active plan the message uses the target name three times plus the original
        // country; otherwise it uses only the target name.
        String message = (hasActive != null && hasActive)
                ? getString(R.string.main_esim_updated_successfully_your_region_has_been_switched, targetCountry, targetCountry, targetCountry, originalCountry)
                : getString(R.string.main_esim_updated_successfully, targetCountry);
        LogUtils.iTag(TAG, "show success dialog, uid=" + viewModel.selectUidStr + ",hasActivePlan=" + hasActive + ",target=" + targetCountry + ",originalCountry=" + originalCountry);
        // 有套餐
        if (hasActive) {
            // With an active plan the dialog has a confirm button plus a contact-support button;
            // the no-plan branch shows a single confirm button.
            successDialog = DialogUtil.getInstance().showCommTipDialog(this,
                    getString(R.string.comm_congratulations),
                    message,
                    getString(R.string.comm_ok),
                    getString(R.string.help_customer_service),
                    v -> confirmSwitchSuccess(),
                    v -> {
                        LogUtils.iTag(TAG, "old plan contact support, uid=" + viewModel.selectUidStr);
                        openContactSupport();
                    });
        } else {
            // 无套餐
            successDialog = DialogUtil.getInstance().showCommTipDialog(this,
                    getString(R.string.comm_congratulations),
                    message,
                    null,
                    getString(R.string.comm_ok),
                    null,
                    v -> confirmSwitchSuccess());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the dialog for a success that arrived while the screen was not active.
        if (Integer.valueOf(1).equals(viewModel.resultCheckFinish.getValue())) {
            showSuccessDialog();
        }
    }

    @Override
    public void onDestroy() {
        // A configuration change keeps the switch running, since the view model survives it.
        if (!isChangingConfigurations()) {
            viewModel.cancelSwitch();
        }
        // Dismissed here so that the dialog window does not outlive the activity.
        if (null != successDialog) {
            successDialog.dismiss();
            successDialog = null;
        }
        super.onDestroy();
    }
}
