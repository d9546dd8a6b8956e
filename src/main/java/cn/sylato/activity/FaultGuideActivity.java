/*
 * Troubleshooting guide for a device's indicator light. It picks a 4G or a WiFi layout from the
 * "is4G" extra and the stored device type, then shows a list of light states. Tapping a state
 * swaps the list for a detail pane and records the chosen state in light_state. Back returns from
 * the detail pane to the list before it closes the screen. retry sends light_state to the server
 * log and closes the screen, and kefu opens an after-sales chat group for the device.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.QRcodeUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cunoraz.gifview.library.GifView;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaultGuideActivity extends BaseSingleActivity {
    public LinearLayout detailLl;
    private Device device;
    public TextView faultTV1;
    public TextView faultTV2;
    public TextView faultTV3;
    public TextView faultTV4;
    public GifView gifView1;
    public GifView gifView10;
    public GifView gifView12;
    public GifView gifView2;
    public GifView gifView3;
    public GifView gifView6;
    public GifView gifView8;
    private boolean is4G;
    public ScrollView ledStatusLl;
    private String selectUidStr;
    public TextView textRedTv;
    public TextView textTv;
    public TextView titleTv;
    /**
     * The value sent as light_state by updateLog. It holds the list-page label until a detail is
     * opened, and doBack resets it to that label.
     */
    private String light_state = "故障排查";

    private void doBack() {
        // A hidden list means the detail pane is showing. Only in that case does back return to
        // the list instead of finishing.
        if (this.ledStatusLl.getVisibility() == View.GONE) {
            light_state = "故障排查";
            setTitle(getString(R.string.add_troubleshooting_guide));
            this.ledStatusLl.setVisibility(View.VISIBLE);
            this.detailLl.setVisibility(View.GONE);
            // With the WiFi layout the customer-service row opens only with a WiFi detail page and
            // is hidden again here.
            if ((device != null && !DeviceUtil.is4GDevice(device.deviceInfo.deviceType)) || !is4G) {
                findViewById(R.id.customer_ll).setVisibility(View.GONE);
            }
            return;
        }
        finishActivity();
    }

    private void getIMGroup(final String device_id, final String dev_name, String groupType) {
        Map<String, String> params = new LinkedHashMap<>();
        // The server is given either a serial number or a UID under different keys, chosen by
        // QRcodeUtil.isSN.
        if (QRcodeUtil.isSN(device_id)) {
            params.put("device_sn", device_id);
        } else {
            params.put("device_uid", device_id);
        }
        params.put("group_type", groupType);
        NewApiHttpClient.getInstance().getIMGroup(this, params, new GsonHttpResponseHandler<ResultImUserInfos>(ResultImUserInfos.class) {

            // A failure has no visible effect beyond the dialog being dismissed in onFinish.
            public void onFailure(String statusDesc, Throwable error) {
            }

            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }

            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            public void onSuccess(int statusCode, ResultBase<ResultImUserInfos> responseInfo) {
                if (responseInfo.getData() != null && responseInfo.getData().getUbia_group_info() != null) {
                    // The fourth argument is true when no issue has been submitted yet. The last
                    // argument is true only for a group of type "InvitationComment". The guide
                    // closes only after the chat is opened.
                    IMUtil.goToChat(FaultGuideActivity.this, responseInfo.getData().getUbia_group_info().getDevice_uid(), responseInfo.getData().getUbia_group_info().getOpenim_group_id(), dev_name, !responseInfo.getData().getUbia_group_info().isIs_submitted_issue(), "InvitationComment".equals(responseInfo.getData().getUbia_group_info().getGroup_type()));
                    finish();
                }
            }
        });
    }

    // 初始化传过来的参数
    private void initData() {
        Intent intent = getIntent();
        // A missing extra counts as false, which picks the WiFi layout.
        is4G = intent.getBooleanExtra("is4G", false);
        this.selectUidStr = intent.getStringExtra("uid");
        // device is null when the uid is not known to DeviceManagerment; kefu then uses the uid as
        // the name.
        this.device = DeviceManagerment.getDevice(this.selectUidStr);
    }

    private void initView() {
        // Picks the WiFi layout when the stored device is a non-4G type, or when the extra says
        // the device is not 4G. The 4G layout is used only when is4G is true and the device is
        // either unknown or of a 4G type.
        if ((this.device != null && !DeviceUtil.is4GDevice(this.device.deviceInfo.deviceType)) || !is4G) {
            setContentView(R.layout.activity_fault_guide_wifi);
            // textRedTv exists only in the WiFi layout, and only the *_wifi branches of showDetail
            // use it.
            this.textRedTv = this.findViewById(R.id.tv_text_red);
        } else {
            setContentView(R.layout.activity_fault_guide_4g);
        }

        setTitle(getString(R.string.add_troubleshooting_guide));

        this.titleTv = this.findViewById(R.id.tv_title);
        this.textTv = this.findViewById(R.id.tv_text);

        this.ledStatusLl = this.findViewById(R.id.ll_led_status);
        this.detailLl = this.findViewById(R.id.ll_detail);

        this.gifView1 = this.findViewById(R.id.gifView_1);
        this.gifView8 = this.findViewById(R.id.gifView_8);
        gifView1.setGifResource(R.drawable.led_status_1_gif);
        gifView8.setGifResource(R.drawable.led_status_8_gif);

        // This is the exact negation of the condition at 450, so the views looked up here always
        // belong to the layout that was just set.
        if ((this.device == null || DeviceUtil.is4GDevice(this.device.deviceInfo.deviceType)) && is4G) {
            this.gifView3 = this.findViewById(R.id.gifView_3);
            this.gifView6 = this.findViewById(R.id.gifView_6);
            this.gifView12 = this.findViewById(R.id.gifView_12);
            gifView3.setGifResource(R.drawable.led_status_3_gif);
            gifView6.setGifResource(R.drawable.led_status_6_gif);
            gifView12.setGifResource(R.drawable.led_status_12_gif);
        } else {
            this.faultTV1 = this.findViewById(R.id.tv_fault_1);
            this.faultTV2 = this.findViewById(R.id.tv_fault_2);
            this.faultTV3 = this.findViewById(R.id.tv_fault_3);
            this.faultTV4 = this.findViewById(R.id.tv_fault_4);
            // Sets each text to its own current value, taken from the layout.
            faultTV1.setText(faultTV1.getText().toString());
            faultTV2.setText(faultTV2.getText().toString());
            faultTV3.setText(faultTV3.getText().toString());
            faultTV4.setText(faultTV4.getText().toString());

            this.gifView2 = this.findViewById(R.id.gifView_2);
            this.gifView10 = this.findViewById(R.id.gifView_10);
            gifView2.setGifResource(R.drawable.led_status_2_gif);
            gifView10.setGifResource(R.drawable.led_status_10_gif);
        }
    }

    private void updateLog() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // selectUidStr is the raw "uid" extra and may be null if the intent lacked it.
            params.put("uid", selectUidStr);
            params.put("light_state", light_state);
            params.put("_e", "choose_light_state");
            NewApiHttpClient.getInstance().updateLog(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back(View v) {
        doBack();
    }

    public void kefu(View view) {
        // Uses the device nickname when the device is known, otherwise the uid string itself as
        // the display name.
        getIMGroup(this.selectUidStr, this.device != null ? this.device.deviceInfo.nickName : this.selectUidStr, "AfterSales");
    }

    public void onCreate(Bundle savedInstanceState) {
        // initView calls setContentView before super.onCreate, so the layout is in place when the
        // base class initialises. initData must run first because the layout choice depends on
        // device and is4G.
        ActivityManager.getAppManager().addActivity(this);
        initData();
        initView();
        super.onCreate(savedInstanceState);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only a back-key press is intercepted. Returning false after doBack means the system does
        // not also finish the activity.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        doBack();
        return false;
    }

    public void retry(View view) {
        // Must run before finishing; it reports light_state, which still holds the last state
        // opened or the list-page label.
        updateLog();
        finishActivity();
    }

    public void showDetail(View view) {
        // The 4G rows change only the title and the two texts. The WiFi rows also fill textRedTv
        // and show the customer-service row. An id with no match still switches to the detail
        // pane, keeping whatever text it held before.
        if (view.getId() == R.id.ll_fault_1) {
            light_state = "指示灯红蓝交替闪烁（快速）";
            setTitle(getString(R.string.device_light_red_blue_flash_lamp_tip_4g));
            this.titleTv.setText(R.string.device_light_red_blue_flash_lamp_tip_4g);
            this.textTv.setText(R.string.device_light_red_blue_flash_lamp_details_tip_4g);
        } else if (view.getId() == R.id.ll_fault_2) {
            light_state = "指示灯红蓝交替闪烁（缓慢）";
            setTitle(getString(R.string.device_light_red_blue_slow_lamp_tip_4g));
            this.titleTv.setText(R.string.device_light_red_blue_slow_lamp_tip_4g);
            this.textTv.setText(R.string.device_light_red_blue_slow_lamp_details_tip_4g);
        } else if (view.getId() == R.id.ll_fault_3) {
            light_state = "指示灯红蓝同时闪烁（紫色）";
            setTitle(getString(R.string.device_light_red_blue_steady_on_tip_4g));
            this.titleTv.setText(R.string.device_light_red_blue_steady_on_tip_4g);
            this.textTv.setText(R.string.device_light_red_blue_steady_on_details_tip_4g);
        } else if (view.getId() == R.id.ll_fault_4) {
            light_state = "红灯亮起";
            setTitle(getString(R.string.device_light_red_steady_on_tip_4g));
            this.titleTv.setText(R.string.device_light_red_steady_on_tip_4g);
            this.textTv.setText(R.string.device_light_red_steady_on_details_tip_4g);
        } else if (view.getId() == R.id.ll_fault_5) {
            light_state = "灯未亮起";
            setTitle(getString(R.string.device_light_off_tip_4g));
            this.titleTv.setText(R.string.device_light_off_tip_4g);
            this.textTv.setText(R.string.device_light_off_details_tip_4g);
        } else if (view.getId() == R.id.ll_fault_1_wifi) {
            light_state = "红灯亮起";
            findViewById(R.id.customer_ll).setVisibility(View.VISIBLE);
            setTitle(getString(R.string.wifi_device_light_red_steady_on_tip));
            this.textRedTv.setText(R.string.wifi_device_wifi_password_error);
            this.titleTv.setText(R.string.wifi_device_light_red_steady_on_tip);
            // Removes the red headline plus its newline from the full details, since textRedTv
            // already shows it. For example, details "X\nY" where X is the headline leave "Y". If
            // the exact "X\n" is absent, the text is left unchanged.
            this.textTv.setText(getString(R.string.wifi_device_light_red_steady_on_details_tip).replace(getString(R.string.wifi_device_wifi_password_error) + "\n", ""));
        } else if (view.getId() == R.id.ll_fault_2_wifi) {
            light_state = "红灯闪烁";
            findViewById(R.id.customer_ll).setVisibility(View.VISIBLE);
            setTitle(getString(R.string.wifi_device_light_red_flash_tip));
            this.textRedTv.setText(R.string.wifi_device_wifi_no_singal);
            this.titleTv.setText(R.string.wifi_device_light_red_flash_tip);
            this.textTv.setText(getString(R.string.wifi_device_light_red_flash_details_tip).replace(getString(R.string.wifi_device_wifi_no_singal) + "\n", ""));
        } else if (view.getId() == R.id.ll_fault_3_wifi) {
            light_state = "红蓝灯同时闪烁";
            findViewById(R.id.customer_ll).setVisibility(View.VISIBLE);
            setTitle(getString(R.string.wifi_device_light_red_blue_flash_tip));
            this.textRedTv.setText(R.string.wifi_device_server_unreachable);
            this.titleTv.setText(R.string.wifi_device_light_red_blue_flash_tip);
            this.textTv.setText(getString(R.string.wifi_device_light_red_blue_flash_details_tip).replace(getString(R.string.wifi_device_server_unreachable) + "\n", ""));
        } else if (view.getId() == R.id.ll_fault_4_wifi) {
            light_state = "红蓝灯常亮";
            findViewById(R.id.customer_ll).setVisibility(View.VISIBLE);
            setTitle(getString(R.string.wifi_device_light_red_blue_steady_on_tip));
            this.textRedTv.setText(R.string.wifi_device_wifi_ip_error);
            this.titleTv.setText(R.string.wifi_device_light_red_blue_steady_on_tip);
            this.textTv.setText(getString(R.string.wifi_device_light_red_blue_steady_on_details_tip).replace(getString(R.string.wifi_device_wifi_ip_error) + "\n", ""));
        }
        // The pane switch runs for every branch. doBack relies on the list being GONE to detect
        // that a detail is open.
        this.ledStatusLl.setVisibility(View.GONE);
        this.detailLl.setVisibility(View.VISIBLE);
    }
}
