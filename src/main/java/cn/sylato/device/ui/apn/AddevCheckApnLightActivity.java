/*
 * Shows a guide page for one indicator-light pattern during device setup, then hands the device
 * flags on to the main add-device flow. Launch extras are copied into the shared view model before
 * the view is built, because the title and tip text depend on the stored light mode. The next
 * button sends the same flags, taken from the view model, to AddevMainActivity. The
 * customer-service button opens a chat keyed by the device uid.
 */
package cn.sylato.device.ui.apn;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.main.AddevMainActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivityCheckApnLightBinding;

public class AddevCheckApnLightActivity extends BaseDevActivity<AddevActivityCheckApnLightBinding, AddevCheckApnViewModel> {
    private final static String TAG = "AddevCheckApnAct";

    /**
     * Missing boolean extras become false and missing string extras become null. isNoAdd and
     * redModeKey are stored here but gotoDiscoveryPage does not pass them on.
     */
    public void initExtraData() {
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isNoAdd = getIntent().getBooleanExtra("isNoAdd", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.redModeKey = getIntent().getStringExtra("apnRedMode");
        viewModel.isEsimCard = getIntent().getBooleanExtra("isEsimCard", false);
    }

    public void initView() {
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX so that
        // it is not scaled a second time as sp.
        float fontSize32 = getResources().getDimension(R.dimen.sp_32);
        binding.detailTitle.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize32);
        // The literal is the receiver, so a null redModeKey simply fails every branch. Any value
        // other than "solid", "fast" or "slow" leaves the layout's own title and tip unchanged.
        // For example, "fast" sets the fast red-and-blue title and its tip.
        if ("solid".equals(viewModel.redModeKey)) {// 红灯常量
            binding.detailTitle.title.setText(getString(R.string.add_red_light_solid));
            binding.tvDetailShow1.setText(getString(R.string.add_red_light_solid_tip));
        } else if ("fast".equals(viewModel.redModeKey)) {// 红蓝交替fast 提示
            binding.detailTitle.title.setText(getString(R.string.add_red_and_blue_flashing_alternately_fast));
            binding.tvDetailShow1.setText(getString(R.string.add_red_and_blue_flashing_alternately_fast_tip));
        } else if ("slow".equals(viewModel.redModeKey)) {// 红蓝交替slow 提示
            binding.detailTitle.title.setText(getString(R.string.add_red_and_blue_flashing_alternately_slow));
            binding.tvDetailShow1.setText(getString(R.string.add_red_and_blue_flashing_alternately_slow_tip));
        }
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_check_apn_light;
    }

    @Override
    public int initVariableId() {
        return BR.ResetVM;
    }

    @Override
    public AddevCheckApnViewModel initViewModel() {
        // The view model comes from the device factory built with the application, so it is kept
        // through configuration changes of this activity.
        AddevCheckApnViewModel viewModel = ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevCheckApnViewModel.class);
        return viewModel;
    }

    /**
     * 客户服务
     */
    public void onClickCustomer(View v) {
        // Repeated taps close together are ignored, so only one chat is opened.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.iTag(TAG, "onClickCustomer selectUidStr=" + viewModel.selectUidStr);
        // The same uid is used as both the chat group ID and the user ID.
        String chatGroupID = viewModel.selectUidStr;
        String userID = viewModel.selectUidStr;
        getIMGroupAndChat(chatGroupID, userID);
    }

    /**
     * 下一步
     */
    public void onClickNext(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoDiscoveryPage();
    }

    /**
     * Passes six extras (uid, is4G, isBle, isRelay, isRelayCamera and isEsimCard), each read from
     * the view model, to the next screen. This activity stays on the back stack.
     */
    private void gotoDiscoveryPage() {
        Intent intent = new Intent();
        intent.setClass(this, AddevMainActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isEsimCard", viewModel.isEsimCard);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is added to the app-wide activity list before super.onCreate runs.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // initExtraData must come before initView, because initView reads the redModeKey that it
        // stores.
        initExtraData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Frees the shared sound player whenever the page leaves the foreground.
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
