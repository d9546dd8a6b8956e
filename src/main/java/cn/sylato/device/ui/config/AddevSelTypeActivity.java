/*
 * Shows the screen where the user picks how to add a device. onCreate registers the activity with
 * ActivityManager, copies the is4G, uid and isBle extras into the view model, then sets the title
 * and picks mode icons by app variant. Each of the four click handlers ignores a rapid second tap
 * and starts the next setup screen for result with request code 200. Returned results are only
 * logged. A prompt sound plays in onStart and its player is released in onPause. gotoHelpPage
 * builds a language-specific help URL and routes to the web helper page.
 */
package cn.sylato.device.ui.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.apn.AddevCheckApnActivity;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivitySelTypeBinding;

import java.util.Locale;

/**
 * 选择添加方式的页面
 */

@Route(path = "/device/sellect")
public class AddevSelTypeActivity extends BaseDevActivity<AddevActivitySelTypeBinding, AddevSelTypeViewModel> {


    private static final String TAG = "AddevSelTypeAct";


    /**
     * Layout inflated by the base class for this screen.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_sel_type;
    }

    /**
     * Binding variable id the base class uses to hand the view model to the layout, so the
     * layout's variable name must match it.
     */
    @Override
    public int initVariableId() {
        return BR.AddReadyVM;
    }


    /**
     * The factory supplies the repository-backed view model. ViewModelProviders keeps one instance
     * per activity, so it survives configuration changes.
     */
    @Override
    public AddevSelTypeViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AddevSelTypeViewModel homeViewModel = ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevSelTypeViewModel.class);
        return homeViewModel;
    }

    @Override
    public void initViewObservable() {

    }



    /**
     * The device language code, for example "en", is passed to the help-center format string. A
     * fixed path is appended, plus "&theme=dark" in night mode. The uid, is4G and isBle values
     * come from the view model, so initExtraData must already have filled them.
     */
    private void gotoHelpPage() {
        String addDeviceGuideURL;
        String lang = Locale.getDefault().getLanguage();
        String addDeviceGuideURLFormat =  getString(R.string.comm_help_center_url);
        String themeStr = isNightMode() ? "&theme=dark" : "";
        addDeviceGuideURL = String.format(addDeviceGuideURLFormat, lang) + "/add-device/common-issues-with-connecting-to-wifi?app=UBoxPro" + themeStr;

        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", addDeviceGuideURL)
                .withString("title", getString(R.string.help_center))
                .withString("uid",viewModel.selectUidStr)
                .withBoolean("is4G",viewModel.is4G)
                .withBoolean("isBle",viewModel.isBle)
                .withBoolean("is_show_help", true)
                .navigation();
    }

    /**
     * Missing boolean extras default to false. uid stays null when the caller passed none.
     */
    private void initExtraData() {
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
    }

    /**
     * Only icon backgrounds differ between variants. Each branch sets both the 4G and Wi-Fi icons,
     * so the final else covers every other variant.
     */
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_add_device));

        if (UbiaAppUtils.isUcon()) {
            binding.iv4gModeIcon.setBackgroundResource(R.drawable.addev_ic_dev_4g_n);
            binding.ivWifiModeIcon.setBackgroundResource(R.drawable.add_device_general_wifi_blue_light);
        } else if (UbiaAppUtils.isXegaPro()) {
            binding.iv4gModeIcon.setBackgroundResource(R.drawable.adddevice_icon_device_general_4g_xegapro);
            binding.ivWifiModeIcon.setBackgroundResource(R.drawable.adddevice_icon_device_general_wifi_xegapro);
        } else {
            binding.iv4gModeIcon.setBackgroundResource(R.drawable.add_state_gun_4g_pub);
            binding.ivWifiModeIcon.setBackgroundResource(R.drawable.add_device_general_wifi_blue_light);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 200 used by all click handlers is not checked, so a result from any
        // next screen is only logged.
        LogUtils.iTag(TAG, "AddCarmeraReady  onActivityResult:" + requestCode + "," + resultCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with the app manager before the base onCreate runs.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();

    }


    /**
     * 4G path with the indicator light: goes to the naming step with is4G true and isBle false.
     * The uid held in the view model is not forwarded.
     */
    public void onClick4G(View v) {
        if (!UbiaUtil.isDoubleClick()) {
            Intent gotoIntent = new Intent();
            gotoIntent.setClass(AddevSelTypeActivity.this, AddevInfoNameActivity.class);
            gotoIntent.putExtra("is4G", true);
            gotoIntent.putExtra("isBle", false);
            startActivityForResult(gotoIntent, 200);
        }
    }

    /**
     * 4G path without the indicator light: goes to the APN check first, and apn_need_goto_add
     * tells that screen to continue into the add flow.
     */
    public void onClick4GNoBlueLight(View v) {
        if (!UbiaUtil.isDoubleClick()) {
            Intent gotoIntent = new Intent();
            gotoIntent.setClass(AddevSelTypeActivity.this, AddevCheckApnActivity.class);
            gotoIntent.putExtra("is4G", true);
            gotoIntent.putExtra("isBle", false);
            gotoIntent.putExtra("apn_need_goto_add", true);
            startActivityForResult(gotoIntent, 200);
        }
    }

    /**
     * Wi-Fi path: the same naming step as 4G, but with is4G false.
     */
    public void onClickWifi(View v) {
        if (!UbiaUtil.isDoubleClick()) {
            Intent gotoIntent = new Intent();
            gotoIntent.setClass(AddevSelTypeActivity.this, AddevInfoNameActivity.class);
            gotoIntent.putExtra("is4G", false);
            gotoIntent.putExtra("isBle", false);
            startActivityForResult(gotoIntent, 200);
        }
    }

    /**
     * Wi-Fi path without the indicator light: goes to the reset screen with isShowNext set to
     * false.
     */
    public void onClickWifiNoBlueLight(View v) {
        if (!UbiaUtil.isDoubleClick()) {
            Intent gotoIntent = new Intent();
            gotoIntent.setClass(AddevSelTypeActivity.this, AddevResetActivity.class);
            gotoIntent.putExtra("is4G", false);
            gotoIntent.putExtra("isBle", false);
            gotoIntent.putExtra("isShowNext", false);
            startActivityForResult(gotoIntent, 200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released here and not in onDestroy, so no prompt keeps playing once the screen loses
        // focus.
        SoundPoolUtil.getInstance().releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the prompt plays again each time the user returns to this
        // screen.
        SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add17_sellect_dev);
    }


}
