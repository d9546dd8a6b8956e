/*
 * Builds an after-sales support ticket. The user picks an issue type from a popup and an
 * indicator-light state from a full-screen dialog, or records a short video instead, and submit
 * hands those choices to FeedbackActivity. Creation fires the contact-info and issue-list requests
 * together. When the lists arrive the issue popup opens by itself, and choosing an issue opens the
 * light dialog until a state has been chosen. The picked indexes live in mIssueTypesPosition and
 * ledStatusPos and are read back in goToFeedback. The chat group id comes from the intent or, if
 * absent, from a lookup made on submit.
 */
package cn.sylato.activity.feedback;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.sylato.UBell.R;
import cn.sylato.adapter.TickerProblemMenuAdapter;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.json.SupportInfo;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.bean.result.ResultTypeAndDevLightState;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.LedStatusAdapter;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class TicketActivity extends BaseSingleActivity implements View.OnClickListener {

	private static final String TAG = "TicketActivity";
	private TextView titleEt;
	private TextView uidEt;
	private Button submitBtn;
	private ImageView statusImg;
	private GifView statusGifImg;
	private EditText input_details;
	private TextView problemTitle;
	private String groupid;
	private LinearLayout contactLl;
	private Dialog bottomLedStatusDialog;
	private TextView ledStatusTv;
	private TextView ledStatusTitle;
	private ImageView ledStatusImg;
	/**
	 * Issue types and light states from getIssueLightState; null until that request succeeds, and
	 * the issue popup returns early while it is null.
	 */
	private ResultTypeAndDevLightState mData;
	private String deviceId;
	/**
	 * Index into mData's issue types; it starts at 0 and is passed to the popup adapter as the
	 * selected row.
	 */
	private int mIssueTypesPosition;
	/**
	 * Index of the chosen light state; -1 means none chosen yet and is handed as such to
	 * LedStatusAdapter.
	 */
	private int ledStatusPos = -1;
	/**
	 * Becomes true on the first light-state pick and never resets, so later issue picks stop
	 * opening the light dialog automatically.
	 */
	private boolean hasLightState;
	/**
	 * Drawables indexed by light-state position; entries 0, 3 and 11 are still pictures and the
	 * rest are GIFs, which is why the item click tests exactly those indexes.
	 */
	int[] ledStatus = { R.drawable.led_status_1_pic, R.drawable.led_status_2_gif, R.drawable.led_status_3_gif, R.drawable.led_status_4_pic, R.drawable.led_status_5_gif, R.drawable.led_status_6_gif,
			R.drawable.led_status_7_gif, R.drawable.led_status_8_gif, R.drawable.led_status_9_gif, R.drawable.led_status_10_gif, R.drawable.led_status_12_gif, R.drawable.led_status_13_pic, };
	private ImageView image_video;

	private static final int REQUEST_VIDEO_CAPTURE = 1;
	/**
	 * MediaStore entry created before the camera is launched; used as the result when the capture
	 * activity returns no data Uri.
	 */
	Uri videoUri;
	/**
	 * Package-visible so CameraPermissionCallback can set it; onResume refreshes it from the real
	 * grant state.
	 */
	boolean hasShoot = false;
	boolean hasStorage = false;

	/**
	 * File path of the recorded video; cleared on every light-state pick, and a non-empty value
	 * alone satisfies the media part of the submit check.
	 */
	private String videoPath = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_new);
		initView();
		// Both requests are asynchronous and independent; neither waits for the other.
		getSupportInfo();
		getIssueLightState();
	}

	/**
	 * Shared by the toolbar back button and the system back key, so both honour the
	 * return_main_on_back extra the same way.
	 */
	private void finishOrReturnMain() {
		if (shouldReturnMainOnBack()) {
			LogUtils.iTag(TAG, "临时客服返回设备列表，deviceId=" + deviceId);
			gotoMain();
			finish();
			return;
		}
		finish();
	}

	private void initView() {
		// group_id may be absent; submit then obtains one through getIMGroup.
		groupid = getIntent().getStringExtra("group_id");
		deviceId = getIntent().getStringExtra("device_id");
		setTitle(getString(R.string.customer_server));
		titleEt = findViewById(R.id.edit_title);
		submitBtn = findViewById(R.id.submit_btn);
		contactLl = findViewById(R.id.contact_ll);
		uidEt = findViewById(R.id.edit_uid);
		statusImg = findViewById(R.id.image_status);
		statusGifImg = findViewById(R.id.gif_led_status);
		ledStatusImg = findViewById(R.id.image_led_status);
		input_details = findViewById(R.id.input_details);
		image_video = findViewById(R.id.image_video);
		ledStatusTv = findViewById(R.id.tv_led_status);
		ledStatusTitle = findViewById(R.id.text_status);
		problemTitle = findViewById(R.id.text_title);
		submitBtn.setOnClickListener(this);
		statusImg.setOnClickListener(this);
		titleEt.setOnClickListener(this);
		findViewById(R.id.image_status_rl).setOnClickListener(this);
		findViewById(R.id.image_title).setOnClickListener(this);
		findViewById(R.id.tv_led_status).setOnClickListener(this);
		uidEt.setText(deviceId);
		// The submit button starts in a muted text colour and only gets the theme colour and blue
		// background after a light state is picked.
		submitBtn.setTextColor(getResources().getColor(R.color.comm_text_black_white_66, null));
	}

	/**
	 * 返回键是否直接返回设备列表。
	 */
	private boolean shouldReturnMainOnBack() {
		return getIntent().getBooleanExtra("return_main_on_back", false);
	}

	@Override
	public void onBackPressed() {
		if (shouldReturnMainOnBack()) {
			finishOrReturnMain();
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Asks for contact details for this device in the device language; the request carries a
	 * one-element uid list.
	 */
	private void getSupportInfo() {
		SupportInfo info = new SupportInfo();
		info.setApp(getString(R.string.app_name));
		List<String> list = new ArrayList<>();
		list.add(deviceId);
		info.setUid(list);
		info.setLang(Locale.getDefault().getLanguage());
		TextView comment = findViewById(R.id.contact_tv_3);
		TextView email = findViewById(R.id.contact_tv_1);
		TextView mobile = findViewById(R.id.contact_tv_2);

		NewApiHttpClient.getInstance().getSupportInfoV2(this, info, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LogUtils.dTag("dbg..", "getSupportInfoV2 response:" + response.toString());
				// Only code 0 is parsed; any other code leaves the layout's texts unchanged.
				if (response.optInt("code") == 0) {
					try {
						SupportInfo.Resp resp = new Gson().fromJson(response.toString(), SupportInfo.Resp.class);
						List<SupportInfo.Resp.DataBean.DeviceProductsBean> device_products = resp.getData().getDevice_products();
						SupportInfo.Resp.DataBean.DefaultSupportInfoBean default_support_info = resp.getData().getDefault_support_info();
						String commentStr = default_support_info.getComment();
						String emailStr = default_support_info.getEmail();
						String mobileStr = default_support_info.getMobile();
						// The first device-specific product entry, if present, replaces all three
						// default values, including with empty fields.
						if (device_products.size() > 0) {
							commentStr = device_products.get(0).getComment();
							emailStr = device_products.get(0).getEmail();
							mobileStr = device_products.get(0).getMobile();
						}
						if (!StringUtils.isEmpty(emailStr)) {
							email.setText(emailStr);
						}

						if (!StringUtils.isEmpty(commentStr)) {
							comment.setText(commentStr);
						}

						// An empty mobile hides its view, while an empty email or comment keeps
						// the text from the layout.
						if (!StringUtils.isEmpty(mobileStr)) {
							mobile.setText(mobileStr);
						} else {
							mobile.setVisibility(View.GONE);
						}
					} catch (Exception e) {

						// Any parse or null failure is swallowed, so the screen keeps its layout
						// text.
						e.printStackTrace();
					}
				}
				super.onSuccess(statusCode, headers, response);
			}
		});
	}

	/**
	 * Looks up the after-sales chat group. When the response carries group info it stores the id
	 * and moves straight on to FeedbackActivity; otherwise the user stays here with the wait
	 * dialog dismissed.
	 */
	private void getIMGroup() {
		Map<String, String> map = new LinkedHashMap<>();
		// The device id is sent under device_sn or device_uid depending on what QRcodeUtil.isSN
		// reports for it.
		if (QRcodeUtil.isSN(deviceId)) {
			map.put("device_sn", deviceId);
		} else {
			map.put("device_uid", deviceId);
		}
		map.put("group_type", "AfterSales");

		NewApiHttpClient.getInstance().getIMGroup(this, map, new GsonHttpResponseHandler<ResultImUserInfos>(ResultImUserInfos.class) {
			public void onStart() {
				showWaitDialog();
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, ResultBase<ResultImUserInfos> bean) {
				if (bean.getData() != null) {
					if (bean.getData().getUbia_group_info() != null) {
						groupid = bean.getData().getUbia_group_info().getOpenim_group_id();
						goToFeedback();
					}
				}

				dismissWaitDialog();
			}

			@Override
			public void onFailure(String msg, Throwable throwable) {
				dismissWaitDialog();
			}
		});
	}

	/**
	 * Loads issue types and light states with is_show_video_state set. On success it stores the
	 * data and opens the issue popup, so every call, including retries from onClick, ends by
	 * showing that popup.
	 */
	private void getIssueLightState() {
		Map<String, Boolean> map = new LinkedHashMap<>();
		map.put("is_show_video_state", true);

		NewApiHttpClient.getInstance().getIssueLightState(new GsonHttpResponseHandler<ResultTypeAndDevLightState>(ResultTypeAndDevLightState.class) {
			public void onStart() {
				super.onStart();
				showWaitDialog();
			}

			@Override
			public void onSuccess(int statusCode, ResultBase<ResultTypeAndDevLightState> bean) {
				if (bean != null && bean.getData() != null) {
					mData = bean.getData();
					mData.setLed_state(ledStatus);
					showDialog();
				}

				dismissWaitDialog();
			}

			@Override
			public void onFailure(String msg, Throwable throwable) {
				Log.i("dbg", "onFailure " + throwable.toString());
				dismissWaitDialog();
			}
		}, map);
	}

	@Override
	public void back(View view) {
		finishOrReturnMain();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_VIDEO_CAPTURE) {
			if (resultCode == RESULT_OK) {
				Uri uri = data != null && data.getData() != null ? data.getData() : null;
				// 未返回 data 时使用拍摄前插入的 Uri
				if (uri == null) {
					uri = videoUri;
				}
				// Resolves the content Uri to a file path through the DATA column so Glide and
				// MediaFileUtil work on a plain path.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				cursor.moveToFirst();
				int column_index = cursor.getColumnIndex(proj[0]);
				videoPath = cursor.getString(column_index);
				LogUtils.dTag(TAG, "photo_path= " + videoPath);
				cursor.close();

				// Only a path that MediaFileUtil classes as video gets a thumbnail; videoPath
				// keeps the value either way.
				if (MediaFileUtil.isVideoType(videoPath)) {
					Glide.with(this).load(videoPath).into(image_video);

				}
			}
		}
	}

	/**
	 * Opens the system video recorder writing into a new MediaStore entry, so the result can be
	 * found through videoUri even without returned data.
	 */
	private void goShootPicker() {
		int videoQuality = 0;
		Intent videoCapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

		// Nothing happens if no app can handle ACTION_VIDEO_CAPTURE.
		if (videoCapture.resolveActivity(getPackageManager()) != null) {
			videoCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);

			ContentValues values = new ContentValues();
			videoUri = TicketActivity.this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			videoCapture.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

			if (Build.MANUFACTURER.equals("Google")) {
				videoCapture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 6);
			} else if (Build.MANUFACTURER.equals("HUAWEI")) {
				videoCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			} else {
				videoCapture.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 5);
			}

			// These limits are set for every manufacturer, so each recording asks for at most 6
			// seconds and 5,242,880 bytes (1024 * 1024 * 5); the quality extra ends as 1 only on
			// HUAWEI and 0 elsewhere.
			videoCapture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 6);
			videoCapture.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 5);
			// Front camera and quick capture are requested through plain string keys that only
			// capture apps reading them act on.
			videoCapture.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_FRONT);
			videoCapture.putExtra("android.intent.extra.quickCapture", true);
			startActivityForResult(videoCapture, REQUEST_VIDEO_CAPTURE);
		}
	}

	private void goToFeedback() {
		// kufu defaults to 2 when the launching intent has none; these extras are passed through
		// unchanged.
		Integer kufu = getIntent().getIntExtra("kufu", 2);
		String kufu_title = getIntent().getStringExtra("kufu_title");
		String deviceid = getIntent().getStringExtra("device_id");
		Intent intent = new Intent();
		intent.setClass(this, FeedbackActivity.class);
		intent.putExtra("kufu", kufu);
		intent.putExtra("group_id", groupid);
		intent.putExtra("kufu_title", kufu_title);
		intent.putExtra("device_id", deviceid);
		intent.putExtra("return_main_on_back", shouldReturnMainOnBack());
		// Issue and light fields are added only when both lists are loaded; they read the stored
		// positions, so the issue is the entry at mIssueTypesPosition and the light state the
		// entry at ledStatusPos.
		if (mData != null && mData.getDev_light_states() != null && mData.getIssue_types() != null) {
			intent.putExtra("issue_type", mData.getIssue_types().get(mIssueTypesPosition).getType_id());
			intent.putExtra("dev_light_state", mData.getDev_light_states().get(ledStatusPos).getState_id());
			intent.putExtra("issue_type_txt", mData.getIssue_types().get(mIssueTypesPosition).getText_content());
			intent.putExtra("dev_light_state_txt", mData.getDev_light_states().get(ledStatusPos).getText_content());
			intent.putExtra("issue_details", input_details.getText().toString());
			intent.putExtra("issue_video", videoPath);
		}

		startActivity(intent);
		// Finishing here removes the ticket form from the back stack, so leaving FeedbackActivity
		// does not return to it.
		finish();
	}

	/**
	 * Each call moves one step. Without storage it requests storage, or on Android 13 and later
	 * only sets the flag. With storage but no camera it requests the camera, whose grant opens the
	 * recorder through CameraPermissionCallback. The recorder opens directly only when both flags
	 * are already set.
	 */
	private void goToShoot() {
		if (hasStorage) {
			if (hasShoot) {
				goShootPicker();
			} else {
				PermissionUtils.permission("CAMERA").callback(new CameraPermissionCallback(this)).request();
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				hasStorage = true;
			} else {
				PermissionUtils.permission(("android.permission.WRITE_EXTERNAL_STORAGE"), "android.permission.READ_EXTERNAL_STORAGE").callback(new PermissionUtils.SimpleCallback() {
					@Override
					public void onDenied() {
						LogUtils.eTag("TicketActivity", "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onDenied");
						hasStorage = false;
					}

					@Override
					public void onGranted() {
						LogUtils.eTag("TicketActivity", "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onGranted");
						hasStorage = true;
					}
				}).request();
			}

		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The issue popup needs mData; when it is null a refetch runs, and its success opens the
		// popup.
		if (id == R.id.image_title || id == R.id.edit_title) {
			if (mData == null) {
				getIssueLightState();
			} else {
				showDialog();
			}
		} else if (id == R.id.image_status || id == R.id.image_status_rl || id == R.id.tv_led_status) {
			// The light dialog is shown at once even while the refetch runs, built from the
			// current mData.
			if (mData == null) {
				getIssueLightState();
			}
			showLedStatusBottomDialog();
		} else if (id == R.id.submit_btn) {
			// Submit needs an issue title plus either a visible light image or GIF or a recorded
			// video path.
			if (!StringUtils.isEmpty(titleEt.getText().toString()) && (statusGifImg.getVisibility() != View.GONE || ledStatusImg.getVisibility() != View.GONE || !TextUtils.isEmpty(videoPath))) {
				// With a group id it goes straight on; otherwise getIMGroup fetches one and calls
				// goToFeedback on success.
				if (!TextUtils.isEmpty(groupid)) {
					goToFeedback();
				} else {
// 获取客服人员信息
					getIMGroup();
				}
			}
		}
	}

	/**
	 * Builds a fresh popup on each call from mData's issue labels; picking one fills the title,
	 * records the index and dismisses it.
	 */
	private void showDialog() {
		if (mData == null) {
			return;
		}

		final String[] issueLabels = new String[mData.getIssue_types().size()];
		for (int i = 0; i < mData.getIssue_types().size(); i++) {
			issueLabels[i] = mData.getIssue_types().get(i).getText_content();
		}

		final PopupWindow popupWindow;

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_problem, null);

		view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
		view.setClipToOutline(true);

		// A focusable popup sized from two dimension resources.
		popupWindow = new PopupWindow(view, (int) getResources().getDimension(R.dimen.dp_514), (int) getResources().getDimension(R.dimen.dp_446), true);
		popupWindow.setContentView(view);
		ListView familyLv = view.findViewById(R.id.family_lv);
		familyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				titleEt.setText(issueLabels[position]);
				mIssueTypesPosition = position;
				popupWindow.dismiss();
				if (!hasLightState) {
					showLedStatusBottomDialog();
				}
			}
		});
		familyLv.setAdapter(new TickerProblemMenuAdapter(this, issueLabels, mIssueTypesPosition));
		int[] location = new int[2];
		titleEt.getLocationOnScreen(location);
		int gravity = Gravity.END;
		// x is the screen width minus the title's left edge, the popup width and dp_80, e.g. 1080
		// - 300 - 514 - 80 = 186 px, applied with END gravity.
		int x = ScreenUtils.getScreenWidth() - location[0] - popupWindow.getWidth() - (int) getResources().getDimension(R.dimen.dp_80);
		popupWindow.showAsDropDown(titleEt, x, 0, gravity);
	}

	public void onResume() {
		super.onResume();

		// While the soft keyboard is open, the contact block and submit button are hidden; onPause
		// removes this listener.
		KeyboardUtils.registerSoftInputChangedListener(getWindow(), height -> {
			contactLl.setVisibility(height > 0 ? View.GONE : View.VISIBLE);
			submitBtn.setVisibility(height > 0 ? View.GONE : View.VISIBLE);
		});
		// Permission flags are read again on each resume, so grants changed outside the app are
		// picked up on return.
		hasShoot = PermissionUtils.isGranted("CAMERA");
		// From Android 10 on, storage is treated as granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			hasStorage = true;
		} else {
			hasStorage = PermissionUtils.isGranted("STORAGE");
		}
	}

	@Override
	public void onPause() {
		// 解除注册
		KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
		super.onPause();
	}

	public void showLedStatusBottomDialog() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Showing and then hiding the soft input ends with the keyboard hidden for input_details'
		// window before the dialog opens.
		imm.showSoftInput(input_details, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(input_details.getWindowToken(), 0);
		View content = getLayoutInflater().inflate(R.layout.dialog_led_status, null);
		// The original padding is captured once, so each inset pass adds insets to the layout
		// padding instead of stacking on earlier results.
		int padL = content.getPaddingLeft();
		int padT = content.getPaddingTop();
		int padR = content.getPaddingRight();
		int padB = content.getPaddingBottom();
		ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
			// System bar, cutout and keyboard insets are applied by hand because decor fitting is
			// turned off for this window below.
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());
			v.setPadding(padL + insets.left, padT + insets.top, padR + insets.right, padB + insets.bottom);
			return WindowInsetsCompat.CONSUMED;
		});

		// The adapter gets ledStatusPos to mark the previous choice; -1 marks none.
		LedStatusAdapter ledStatusAdapter = new LedStatusAdapter(this, mData, ledStatusPos);

		ListView lvContact = content.findViewById(R.id.status_gv);
		((TextView) content.findViewById(R.id.title)).setText(R.string.customer_light_status);

		ImageView back = content.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bottomLedStatusDialog != null) {
					bottomLedStatusDialog.dismiss();
				}
			}
		});
		lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ledStatusAdapter.select(position);
				ledStatusPos = position;
				hasLightState = true;
				// Any earlier video is dropped on each pick, so a video only counts toward submit
				// if the upload-video state is the current choice.
				videoPath=null;
				ResultTypeAndDevLightState data = mData;
				// A state whose id is 上传视频 switches the form to video mode and starts the storage,
				// camera and recorder chain. Other states show their drawable from ledStatus.
				if (data != null && data.getDev_light_states().get(position).getState_id().equals("上传视频")) {
					launchShoot(TicketActivity.this);
					getImageVideo(TicketActivity.this).setVisibility(View.VISIBLE);
					getStatusGifImg(TicketActivity.this).setVisibility(View.GONE);
					getLedStatusImg(TicketActivity.this).setVisibility(View.GONE);
					getLedStatusTv(TicketActivity.this).setVisibility(View.GONE);
				} else {
					getImageVideo(TicketActivity.this).setVisibility(View.GONE);
					getStatusGifImg(TicketActivity.this).setVisibility(View.VISIBLE);
					// Indexes 0, 3 and 11 are the _pic drawables in ledStatus and go to the
					// ImageView; the rest are GIFs for the GifView.
					if (ledStatusPos == 0 || ledStatusPos == 3 || ledStatusPos == 11) {
						getStatusGifImg(TicketActivity.this).setVisibility(View.GONE);
						getLedStatusImg(TicketActivity.this).setVisibility(View.VISIBLE);
						getLedStatusImg(TicketActivity.this).setImageResource(ledStatus[ledStatusPos]);
					} else {
						getStatusGifImg(TicketActivity.this).setVisibility(View.VISIBLE);
						getLedStatusImg(TicketActivity.this).setVisibility(View.GONE);
						getStatusGifImg(TicketActivity.this).setGifResource(ledStatus[ledStatusPos]);
					}
					getLedStatusTv(TicketActivity.this).setVisibility(View.VISIBLE);
					getLedStatusTv(TicketActivity.this).setText(getMData(TicketActivity.this).getDev_light_states().get(getLedStatusPos(TicketActivity.this)).getText_content());
					getLedStatusTv(TicketActivity.this).setTextColor(getResources().getColor(R.color.comm_text_gray_cc));
				}
				if (bottomLedStatusDialog != null && bottomLedStatusDialog.isShowing()) {
					bottomLedStatusDialog.dismiss();
				}
				// Any pick gives submit its enabled look, even before a video exists.
				getSubmitBtn(TicketActivity.this).setTextColor(getResources().getColor(R.color.theme_text_color, null));
				getSubmitBtn(TicketActivity.this).setBackgroundResource(R.drawable.comm_btn_blue);
				getSubmitBtn(TicketActivity.this).setClickable(true);
			}
		});
		lvContact.setAdapter(ledStatusAdapter);

		// The Dialog is created once and reused; only its content view is replaced on each call.
		if (bottomLedStatusDialog == null) {
			bottomLedStatusDialog = new Dialog(this, R.style.Theme_Transparent);
			bottomLedStatusDialog.setCanceledOnTouchOutside(false);
		}
		bottomLedStatusDialog.setContentView(content);
		Window window = bottomLedStatusDialog.getWindow();
		WindowCompat.setDecorFitsSystemWindows(window, false);
		window.setGravity(Gravity.CENTER);
		bottomLedStatusDialog.show();
		// Layout is set after show so the window fills the screen, then insets are requested so
		// the listener runs on the new content.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ViewCompat.requestApplyInsets(content);
	}

	/**
	 * Static accessors return the activity's fields; the light-state click handler reaches its
	 * views through them.
	 */
	public static Button getSubmitBtn(TicketActivity activity) {
		return activity.submitBtn;
	}

	/**
	 * Entry used by CameraPermissionCallback once camera permission is granted.
	 */
	public static void launchShootPicker(TicketActivity activity) {
		activity.goShootPicker();
	}

	public static void launchShoot(TicketActivity activity) {
		activity.goToShoot();
	}

	public static ImageView getImageVideo(TicketActivity activity) {
		return activity.image_video;
	}

	public static ImageView getLedStatusImg(TicketActivity activity) {
		return activity.ledStatusImg;
	}

	public static int getLedStatusPos(TicketActivity activity) {
		return activity.ledStatusPos;
	}

	public static TextView getLedStatusTv(TicketActivity activity) {
		return activity.ledStatusTv;
	}

	public static ResultTypeAndDevLightState getMData(TicketActivity activity) {
		return activity.mData;
	}

	public static GifView getStatusGifImg(TicketActivity activity) {
		return activity.statusGifImg;
	}


}
