/*
 * Shows a single-choice list whose rows, current text, title and purpose code arrive as intent
 * extras, and sets a tip line for some codes. Tapping a row marks it in the adapter, records its
 * index and posts a sticky RxBus event whose type depends on the code. Only six codes produce an
 * event, and any other code makes a tap change only the list. The screen stays open after a choice
 * and closes only through back.
 */
package cn.sylato.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.mv.data.busevent.SettingAovBatteryEvent;
import cn.sylato.mv.data.busevent.SettingAovTimeEvent;
import cn.sylato.mv.data.busevent.SettingEnvEvent;
import cn.sylato.mv.data.busevent.SettingLightEvent;
import cn.sylato.mv.data.busevent.SettingPfEvent;
import cn.sylato.mv.data.busevent.SettingTriggerEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.settings.R;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.SelectListAdapter;

public class SettingSelectActivity extends BaseSingleActivity{
	private TextView titleTv;
	private TextView tipTv;
	private ListView selectList;
	private String[] itemInfo;
	private SelectListAdapter listAdapter;
	/**
	 * Index of the last tapped row, sent as the event result alongside that row's text.
	 */
	private int result;
	
	public static final int HUMANDET_CODE = 21;
	public static final int PIR_CODE = 2;
	public static final int CARRIER_CODE = 21;
	public static final int UCONMODE_CODE = 22;
	public static final int RETRY_CODE = 20;
	public static final int TIMEOUT_CODE = 19;
	public static final int PLUGOUT_CODE = 18;
	public static final int PIR_ALARM_CODE = 17;
	public static final int DELAY_CODE = 16;
	public static final int EV_CODE = 15;
	public static final int WORKMODE_CODE = 14;
	public static final int QUALITY_CODE = 13;
	public static final int CALL_CODE = 11;
	public static final int TIMEZONE_CODE = 10;
	public static final int POWER_CODE = 9;
	public static final int RECORD_CODE = 8;
	public static final int ALARM_CODE = 7;
	public static final int MD_CODE = 6;
	public static final int AOV_BATTERY = 5;
	public static final int PF_CODE = 4;
	public static final int AOV_CODE = 3;
	public static final int ENV_CODE = 1;
	public static final int LIGHT_CODE = 26;
	public static final int RECORD_DURATION_CODE = 23;
	public static final int SLEEP_MODE = 24;
	public static final int MUTE_CODE = 25;
	public static final int UNIT_CODE = 27;
	public static final int SD_CODE = 28;
	/**
	 * Defaults to 0 when the extra is absent; 0 matches no constant, so no tip is set and select
	 * posts nothing.
	 */
	private int code;
	private String selText;
	private String title;
	private String mDevUID;
	
	
	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers with the app-wide ActivityManager before super.onCreate runs.
		ActivityManager.getAppManager().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_select);
		itemInfo = getIntent().getStringArrayExtra("item");
		code = getIntent().getIntExtra("code", 0);
		selText = getIntent().getStringExtra("text");
		title = getIntent().getStringExtra("title");
		mDevUID = getIntent().getStringExtra("uid");
		
		listAdapter = new SelectListAdapter(this, itemInfo,selText);
		selectList = (ListView) findViewById(R.id.setting_select_list);
		titleTv = (TextView) findViewById(R.id.title);
		tipTv = (TextView) findViewById(R.id.tip_tv);
		
		selectList.setAdapter(listAdapter);
		selectList.setOnItemClickListener(new ItemClickListener());
		
		titleTv.setText(title);
		
		// Each check is independent, and the codes tested are distinct, so at most one tip
		// applies. ENV_CODE sets no tip but still posts an event, while PIR_CODE gets a tip but
		// posts no event.
		if(PIR_CODE == code){
			tipTv.setText(R.string.setting_page10_alarm_pirmode_tip);
		}
		if(LIGHT_CODE == code){
			tipTv.setText(R.string.player_fill_light_mode_tip);
		}
		if(AOV_CODE == code){
			tipTv.setText(R.string.setting_aov_setting_tip);
		}

		if(AOV_BATTERY == code){
			tipTv.setText(R.string.setting_when_the_device_battery_is_lower);
		}

		if(DELAY_CODE == code){
			tipTv.setText(R.string.setting_motion_schedule_tip);
		}
		if(PF_CODE == code){
			tipTv.setText(R.string.player_positioning_frequency_tip);
		}
		
	}
	
	public class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The same position indexes itemInfo, so the adapter's name always matches result. The
			// name is set before notifyDataSetChanged so the redraw uses the new choice.
			result = position;
			listAdapter.name = itemInfo[position];
			listAdapter.notifyDataSetChanged();
			select();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen directly and consumes the key, as back(View) does; nothing is
		// posted on the way out.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Posts one event whose type depends on code. For example, with code 26 and the third row
	 * tapped, a SettingLightEvent carries itemInfo[2] and result 2. The activity is not finished
	 * here, so each further tap posts another event.
	 */
	public void select(){
		if(code == LIGHT_CODE){
			SettingLightEvent notification = new SettingLightEvent();
			notification.setName(listAdapter.name);
			notification.setResult(result);
			RxBus.getDefault().postSticky(notification);
		}
		if(code == DELAY_CODE){
			SettingTriggerEvent notification = new SettingTriggerEvent();
			notification.setName(listAdapter.name);
			notification.setResult(result);
			RxBus.getDefault().postSticky(notification);
		}
		if(code == ENV_CODE){
			SettingEnvEvent notification = new SettingEnvEvent();
			notification.setName(listAdapter.name);
			notification.setResult(result);
			RxBus.getDefault().postSticky(notification);
		}
		if(code == AOV_CODE){
			SettingAovTimeEvent notification = new SettingAovTimeEvent();
			notification.setName(listAdapter.name);
			notification.setResult(result);
			RxBus.getDefault().postSticky(notification);
		}
		if(code == AOV_BATTERY){
			SettingAovBatteryEvent notification = new SettingAovBatteryEvent();
			notification.setName(listAdapter.name);
			notification.setResult(result);
			RxBus.getDefault().postSticky(notification);
		}
		if(code == PF_CODE){
			SettingPfEvent notification = new SettingPfEvent();
			notification.setName(listAdapter.name);
			notification.setResult(result);
			RxBus.getDefault().postSticky(notification);
		}
	}
}
