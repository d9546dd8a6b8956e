package cn.sylato.device.ui.redcard;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.mvvm.arouter.ARouterPath;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivityRedteaUpdataPfpBinding;

/**
 * eSIM update over P2P, opened from the eSIM pull-event prompt and the live view with the camera
 * and the event's profile (uid, eid, profile_code, iccid, event_ac_code, is4G, isBle). The camera
 * must stay powered; Next sends the update command (AddevRedTeaUpdataPfpViewModel.startP4PUpdata),
 * the progress runs until the camera reports the event's ICCID in use (success), refuses the
 * update (failure) or the time runs out; Next then closes the page.
 */
@Route(path = ARouterPath.DEVICE_RED_P4P_UPDATA)
public class AddevRedTeaUpdataPfpActivity extends BaseDevActivity<AddevActivityRedteaUpdataPfpBinding, AddevRedTeaUpdataPfpViewModel> {

    private static final String TAG = "AddevRedTeaPfpAct";
    private boolean isUpdateStarted = false;

    @Override
    public AddevRedTeaUpdataPfpViewModel initViewModel() {
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevRedTeaUpdataPfpViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_redtea_updata_pfp;
    }

    @Override
    public int initVariableId() {
        return BR.ResetVM;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.eventEid = getIntent().getStringExtra("eid");
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.eventProfileCode = getIntent().getStringExtra("profile_code");
        viewModel.eventIccid = getIntent().getStringExtra("iccid");
        viewModel.curEventAc = getIntent().getStringExtra("event_ac_code");
        // Resolves the camera and its pull event, and starts the P2P session.
        viewModel.initConnectData();
        LogUtils.iTag(TAG, "initData uid=" + viewModel.selectUidStr + ",iccid=" + viewModel.eventIccid);

        binding.detailTitle.title.setText(R.string.main_update_esim);
        binding.detailTitle.back.setOnClickListener(v -> finish());
        binding.tvDetailContent.setText(R.string.addev_esim_update_keep_powered);
        binding.llBlueTitleDetail.setVisibility(View.GONE);
        binding.nextBtn.setText(R.string.comm_next);
        binding.nextBtn.setOnClickListener(v -> {
            if (isUpdateStarted) {
                finish();
                return;
            }
            isUpdateStarted = true;
            binding.rlCheckDevPowerView.setVisibility(View.GONE);
            binding.llBlueTitleDetail.setVisibility(View.VISIBLE);
            binding.nextBtn.setVisibility(View.GONE);
            // Without a camera or a pending pull event there is nothing to send.
            if (!viewModel.startP4PUpdata()) {
                showResult(0);
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.processcountData.observe(this, count ->
                binding.tvBlueDetail.setText(getString(R.string.addev_esim_updating, count)));
        viewModel.showResultDialogMsgData.observe(this, this::showResult);
    }

    /** 0 failed, 1 done, 2 timed out (AddevRedTeaUpdataPfpViewModel.doSuccessResult). */
    private void showResult(int type) {
        binding.tvBlueDetail.setText(type == 1 ? R.string.comm_success : R.string.main_update_failed_please_restart_your_device);
        binding.nextBtn.setText(R.string.comm_ok);
        binding.nextBtn.setVisibility(View.VISIBLE);
    }
}
