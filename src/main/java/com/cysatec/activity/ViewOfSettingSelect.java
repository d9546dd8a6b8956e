/*
 * Shows a single-choice list passed in through the launching intent and hands the tapped row's
 * index back to the caller as the activity result. onCreate reads the extras first and then builds
 * the list, title and tip text from them, so initExtraData must run before initView. A tap stores
 * the index in result, moves the adapter's highlight to that row and immediately finishes through
 * select.
 */
package com.cysatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.SelectListAdapter;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import java.util.Arrays;

public class ViewOfSettingSelect extends BaseSingleActivity{
    private String[] itemInfo;
    private String titleName;
    private String selText;
    private int code;
    private int result;
    private String mDevUID;
    private final String TAG = "SettingSelect";
    private SelectListAdapter listAdapter;
    private ListView selectList;
    private TextView tipTv;
    private Device device;

    /**
     * Reads the options, the mode code that picks the tip text, the currently selected label and
     * the title. code defaults to 0 when the extra is absent, and 0 matches no tip branch.
     */
    private void initExtraData(){
        itemInfo = getIntent().getStringArrayExtra("item");
        code = getIntent().getIntExtra("code",0);
        selText = getIntent().getStringExtra("text");
        titleName = getIntent().getStringExtra("title");

        mDevUID = getIntent().getStringExtra("device_uid");

        LogUtils.dTag(TAG, "selText:" + selText + ",code:" + code + ",titleName=" + titleName);
        if(itemInfo!=null && itemInfo.length > 0){
            LogUtils.dTag(TAG, "itemInfo:" + Arrays.toString(itemInfo));
        }
    }

    private void initView(){
        listAdapter = new SelectListAdapter(this,itemInfo,selText);
        selectList = findViewById(R.id.setting_select_list);
        tipTv = findViewById(R.id.tip_tv);
        selectList.setAdapter(listAdapter);
        // device stays null when the uid is missing or unknown. Only the cloud-duration branch
        // checks for that.
        device = DeviceManagerment.getDevice(mDevUID);
        selectList.setOnItemClickListener(new ListViewItemClickListener());
        // A missing title falls back to the notification string, which also keeps titleName
        // non-null for the equals check below.
        if(TextUtils.isEmpty(titleName)){
            titleName =  getString(R.string.my_notificaton);
        }
        setTitle(titleName);
        // Codes 2 and 26 are the only ones with a fixed tip; for any other code tipTv is left
        // unchanged here.
        if(2 == code){
            tipTv.setText(R.string.setting_page10_alarm_pirmode_tip);
        }
        if(26 == code){
            tipTv.setText(R.string.player_fill_light_mode_tip);
        }

        // The cloud-duration tip is chosen by the title text rather than by code, so the caller
        // must pass exactly that string as the title.
        if(titleName.equals(getString(R.string.comm_cloud_video_record_duration))){
            if(device == null){
                return;
            }
            tipTv.setTextColor(getResources().getColor(R.color.red));
            // Device type 11 is treated like the T31L/T40L models: only the 4G flow tip applies
            if(DeviceUtil.isT31L(device.deviceInfo) || DeviceUtil.isT31LNew(device.deviceInfo) || DeviceUtil.isT40L(device.deviceInfo) || device.deviceInfo.deviceType == 11){
                if(device.deviceInfo.is4GDevice){
                    tipTv.setText(R.string.setting_cloud_time_flow_tip);
                }
                return;
            }

            // Other models get the flow tip on 4G and the power tip otherwise.
            if(device.deviceInfo.is4GDevice){
                tipTv.setText(R.string.setting_cloud_time_flow_tip);
            }else{
                tipTv.setText(R.string.setting_cloud_time_power_tip);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting_select);
        initExtraData();
        initView();
    }



    /**
     * Returns result with RESULT_OK. result stays 0 if no row was tapped, so calling this directly
     * reports the first item.
     */
    public void select(View view){
        Intent data = new Intent();
        data.putExtra("result",result);
        setResult(RESULT_OK,data);
        finish();
    }

    public class ListViewItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            result = index;
            // Setting name to the tapped label and refreshing lets the adapter mark the new choice
            // before the activity closes.
            listAdapter.name = itemInfo[result];
            listAdapter.notifyDataSetChanged();
            select(null);
        }
    }
}
