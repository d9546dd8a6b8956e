/*
 * Connects over BLE GATT to the camera named by the "uid" intent extra as soon as the page opens,
 * and lets the user send it a country command picked in a spinner together with a number typed in.
 * Link changes arrive as BleGattStateEvent and the camera's answer as BleSendCountryCmdEvent, both
 * on the main thread through EventBus. The page registers for them before it starts connecting.
 * Sending is refused until BleManager reports a ready session for the uid, and leaving the page
 * unregisters and closes the GATT link.
 */
package cn.sylato.device.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleSendCountryCmdEvent;

import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivityCountryCodeBleTestBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Debug screen reached from the guide page: connects to the camera over BLE and sends it the
 * country command (1 sets the country number typed in, 2 queries it), showing the camera's reply.
 */
public class CountryCodeBleTestActivity extends BaseDevActivity<AddevActivityCountryCodeBleTestBinding, AddevMainViewModel> {

    /**
     * The hash suffix tells apart the logs of two instances of the page.
     */
    private final String TAG = "CountryBleTestAct@" + Integer.toHexString(hashCode());
    /**
     * The command byte sent for each spinner position: set, then query.
     */
    private static final int[] COUNTRY_CMDS = {1, 2};

    private String selectUidStr;

    @Override
    public AddevMainViewModel initViewModel() {
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevMainViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_country_code_ble_test;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        selectUidStr = getIntent().getStringExtra("uid");
        binding.detailTitle.title.setText(R.string.addev_country_ble_test_title);
        binding.detailTitle.back.setOnClickListener(v -> finish());
        binding.tvUid.setText(selectUidStr);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.addev_country_ble_cmd_list));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerCmd.setAdapter(adapter);
        binding.btnReconnect.setOnClickListener(v -> connect());
        binding.btnSend.setOnClickListener(v -> sendCountry());
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // BLE is set up before the first connect attempt, which starts right away; Reconnect
        // repeats only that attempt.
        BleManager.initBle(getApplication());
        connect();
    }

    private boolean isConnected() {
        // Without a uid the page never counts as connected; otherwise a session id above 0 means
        // the link is ready.
        return !TextUtils.isEmpty(selectUidStr) && BleManager.getReadyGattSessionId(selectUidStr) > 0;
    }

    private void showConnectionState() {
        binding.tvConnectionState.setText(isConnected() ? R.string.addev_country_ble_connected : R.string.addev_country_ble_disconnected);
    }

    private void connect() {
        if (TextUtils.isEmpty(selectUidStr)) {
            return;
        }
        binding.tvConnectionState.setText(R.string.addev_country_ble_connecting);
        LogUtils.iTag(TAG, "connect GATT uid=" + selectUidStr);
        BleManager.connectGattDevice(selectUidStr);
    }

    private void sendCountry() {
        if (!isConnected()) {
            showConnectionState();
            return;
        }
        // getSelectedItemPosition gives -1 when nothing is selected; Math.max turns that into 0,
        // so the set command (1) is used. Position 1 gives the query command 2.
        int cmd = COUNTRY_CMDS[Math.max(0, binding.spinnerCmd.getSelectedItemPosition())];
        int country;
        try {
            // The query also needs a valid number. An empty field or text such as "12a" throws
            // NumberFormatException, and nothing is sent.
            country = Integer.parseInt(binding.etCountry.getText().toString().trim());
        } catch (NumberFormatException e) {
            binding.tvResult.setText(R.string.addev_country_ble_bad_number);
            return;
        }
        boolean sent = BleGattModel.getInstance().sendCountryCodeCmd(cmd, country);
        LogUtils.iTag(TAG, "sendCountryCodeCmd cmd=" + cmd + ",country=" + country + ",sent=" + sent);
        // This only tells whether the write was accepted. The camera's status replaces this text
        // later, in onCountryResult.
        binding.tvResult.setText(sent ? getString(R.string.addev_country_ble_sent) : getString(R.string.addev_country_ble_send_failed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattState(BleGattStateEvent event) {
        // Whatever the event says, readiness is read again from BleManager, so the label follows
        // the session and not the event's value.
        showConnectionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryResult(BleSendCountryCmdEvent event) {
        binding.tvResult.setText(getString(R.string.addev_country_ble_result, event.getStatus()));
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps late GATT events from touching views while the link is being
        // closed.
        EventBus.getDefault().unregister(this);
        BleManager.closeGattDev();
        super.onDestroy();
    }
}
