/*
 * Displays SIM-card data-usage details for one device. It takes uid and iccid from the launching
 * intent and fills the view model, which then queries usage and card services and builds a QR
 * code. The view model's UI events drive image saving, a save toast and a wait dialog. An RxBus
 * Integer event for payment success reruns both queries, so coming back from a charge refreshes
 * the figures.
 */
package cn.sylato.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.pay.BR;
import cn.sylato.pay.R;
import cn.sylato.pay.databinding.ActivityFlowQueryBinding;
import cn.sylato.pay.viewmodel.QueryFlowViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/pay/query/flow")
public class QueryFlowActivity extends BaseCommActivity<ActivityFlowQueryBinding, QueryFlowViewModel> {
    /**
     * Appending the instance's hex hash code lets log lines from separate instances of this screen
     * be told apart.
     */
    private final String TAG = "QueryFlowActivity@" + Integer.toHexString(hashCode());

    private void initView() {
        // On the Ucon build the content background and save button take the title-bar skin color,
        // a blue button drawable and white text; other builds keep the layout's styling.
        if (UbiaAppUtils.isUcon()) {
            findViewById(R.id.rl_content).setBackgroundResource(R.color.skin_color_title_bar_bg);
            Button btn = findViewById(R.id.btn_save);
            btn.setBackgroundResource(R.drawable.comm_btn_blue);
            btn.setTextColor(getColor(R.color.white));
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_flow_query;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The "data" extra is only logged. The uid selects the device from DeviceManagerment, and when
     * the device or its info is null, isEsim and eid keep whatever values the view model already
     * holds.
     */
    @Override
    public void initData() {
        super.initData();
        binding.detailTitle.title.setText(R.string.simcard_data);
        LogUtils.dTag(TAG, "json = " + getIntent().getStringExtra("data"));
        viewModel.uid = getIntent().getStringExtra("uid");
        viewModel.iccid = getIntent().getStringExtra("iccid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        Device device = viewModel.device;
        if (device != null && device.deviceInfo != null) {
            DeviceInfo deviceInfo = device.deviceInfo;
            // A card counts as eSIM only when the card in use is an eSIM and is_ubia_esim is also
            // set; if either is false, the QR code below falls back to the ICCID.
            viewModel.isEsim = deviceInfo.using_card_is_esim && deviceInfo.is_ubia_esim;
            viewModel.eid = deviceInfo.esim_eid;
        }
        viewModel.reflashIccidShow();
        viewModel.queryFlow();
        viewModel.queryCardService();
        // The QR code shows the eSIM's EID, otherwise the card's ICCID
        if (viewModel.isEsim) {
            viewModel.createQrCode(viewModel.eid);
        } else {
            viewModel.createQrCode(viewModel.iccid);
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryFlowActivity.this.finish();
            }
        });
        findViewById(R.id.btn_charge).setOnClickListener(v -> viewModel.jumpToPay());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Listens for Integer events, including the value PaySuccessActivity posts when it closes,
        // and reruns the usage and card-service queries on that value only. Events are observed on
        // the main thread so the view-model calls run there.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    if (msg.intValue() == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) {
                        viewModel.queryFlow();
                        viewModel.queryCardService();
                    }
                }));
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.saveImgEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                // saveImage runs only when requestPermissionGroup returns true for the
                // write-permission code; a false return leaves this save request without a save.
                if (requestPermissionGroup(BaseSingleActivity.CODE_FOR_WRITE_PERMISSION)) {
                    viewModel.saveImage();
                }
            }
        });

        viewModel.uc.saveImgToastEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                showToast(R.string.simcard_save_album, 2);
            }
        });

        viewModel.uc.showWaitDialog.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if(show){
                    showWaitDialog();
                } else {
                    dismissWaitDialog();
                }
            }
        });
    }

    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
    }
}
