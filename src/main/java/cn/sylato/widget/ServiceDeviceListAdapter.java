/*
 * Shows one row per device with the state of its cloud storage, bird detection and Alexa services,
 * taken from ItemsBean entries passed to setData. getView binds each row in a fixed order: first
 * the device name and Alexa visibility from the locally known Device, then the cloud storage row,
 * then the bird detection row, and finally the Alexa text and color. Service status follows the 0
 * unopened, 1 valid, 2 expired scheme noted in the code. The UbiaApplication.isSupportSubscription
 * flag decides whether subscription state text can replace a date range. getLastSnap and
 * getLoacalBitmap separately load a device's last snapshot JPEG from external storage.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.DeviceServiceNewJsonBean.ItemsBean;
import cn.sylato.util.ListUtils;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServiceDeviceListAdapter extends BaseAdapter {
	
	/**
	 * The adapter's own list of rows; setData refills it instead of keeping the caller's list, so
	 * later changes to that list do not reach the adapter.
	 */
	private List<ItemsBean> serviceInfoList = new ArrayList<>();
	private Context mContext;
	//格式化日期
	public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";

	public ServiceDeviceListAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return serviceInfoList.size();
	}

	public Object getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the current list.
		return serviceInfoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads <external storage>/LastSnapshot/<UID>/<UID>.jpg. Returns null when the file is absent,
	 * cannot be decoded, or any exception occurs along the way.
	 */
	public Bitmap getLastSnap(DeviceInfo dev) {
		Bitmap mBitmap = null;
		try {
			File f=new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/LastSnapshot/" + dev.UID + "/"
					+ dev.UID + ".jpg");
			if(f.exists()){
					LogUtils.iTag("images", "snapshot is not null");
					LogUtils.iTag("images", "snapshot:" + f.getAbsoluteFile());
					LogUtils.iTag("images",
							"snapshot url:" + f.getAbsoluteFile());
					mBitmap = getLoacalBitmap(f.getAbsoluteFile() + "");
					LogUtils.iTag("images", "lastbitmap====" +mBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	/**
	 * Decodes the file at the given path and closes the stream in finally, whether or not decoding
	 * succeeds. A missing file gives null, and BitmapFactory also gives null for data it cannot
	 * decode.
	 */
	public Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			try {
				return BitmapFactory.decodeStream(fis);
			} finally {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceItemHolder viewHolder;

		if (null == convertView) {
			viewHolder = new ServiceItemHolder();
			convertView = View.inflate(mContext, R.layout.item_service_status,
					null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.device_name_tv);
			viewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnail_img);
			viewHolder.ucloudStatusView = (TextView) convertView.findViewById(R.id.ucloud_status_tv);
			viewHolder.alexaStatusView = (TextView) convertView.findViewById(R.id.alexa_status_tv);
			viewHolder.birdStatusView = (TextView) convertView.findViewById(R.id.bird_status_tv);
			// The holder is kept as the tag so a reused row skips the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServiceItemHolder) convertView.getTag();
		}

		// The device may be unknown locally. In that case the name is cleared and the first Alexa
		// block is skipped with the Alexa row shown, but the service rows below are still bound.
		ItemsBean serviceInfo = serviceInfoList.get(position);
		// The device is looked up by the UID from the service entry. The result decides the shown
		// name and whether the Alexa row stays visible.
		Device device = DeviceManagerment.getDevice(serviceInfo.getUid());
		if (device != null) {
			String deviceName = device.deviceInfo.nickName;
			viewHolder.nameView.setText(deviceName);

			//Alexa服務：是否支援云存
			if(device.deviceInfo.alexaSupport == 1) {
				viewHolder.alexaStatusView.setVisibility(View.VISIBLE);
				ItemsBean.ServicesBean.AlexaBean alexaService = serviceInfo.getServices().getAlexa();
				int servicesStatus = alexaService.getStatus();
				//0: 未开通; 1:有效期内; 2:过期
				if (servicesStatus > 0) {
					// Dates arrive with '-' separators and are shown with '/', so a 'YYYY-MM-DD'
					// value becomes 'YYYY/MM/DD'. They fill the my_cloud_device_state pattern as
					// start, then end.
					String date = String.format(mContext.getString(R.string.my_cloud_device_state), alexaService.getService_start().replace("-", "/"),
							alexaService.getService_end().replace("-", "/"));
					date = mContext.getString(R.string.my_cloud_save) + " " + date;
					viewHolder.alexaStatusView.setText(date);
					viewHolder.alexaStatusView.setTextColor(mContext.getResources().getColor(R.color.yellow));
				}else{
					viewHolder.alexaStatusView.setText(R.string.my_cloud_alexa_unopen);
				}
			}else{
				viewHolder.alexaStatusView.setVisibility(View.GONE);
			}
		} else {
			viewHolder.nameView.setText("");
			viewHolder.alexaStatusView.setVisibility(View.VISIBLE);
		}

		//云存常规服务
		ItemsBean.ServicesBean.UcloudBean ucloudService = serviceInfo.getServices().getUcloud();
		ItemsBean.ServicesBean.AlexaBean alexaService = serviceInfo.getServices().getAlexa();
		ItemsBean.ServicesBean.BirdDetectionBean birdDetectionService = serviceInfo.getServices().getBirdDetection();

		//0: 未开通; 1:有效期内; 2:过期
		if (ucloudService.getStatus() > 0) {
			String date = String.format(mContext.getString(R.string.my_cloud_device_state), ucloudService.getService_start().replace("-", "/"),
					ucloudService.getService_end().replace("-", "/"));
			//过期显示2
			if (ucloudService.getStatus() == 2){
				viewHolder.ucloudStatusView.setTextColor(mContext.getResources().getColor(R.color.gray_color));
			}else{
				viewHolder.ucloudStatusView.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}
			if (UbiaApplication.isSupportSubscription) {
				// With subscriptions enabled, an auto-subscribe entry replaces the date range with
				// a state text. '4_suspending' and '5_suspended' map to the suspended string, and
				// any other state, null included, maps to in-progress. With no entry the date
				// range stays.
				ItemsBean.ServicesBean.UcloudBean.AutoSubscribeBeanXX autoSubscribe = ListUtils.lastOrNull(ucloudService.getAuto_subscribe());

				if (autoSubscribe != null) {
					String state = autoSubscribe.getState();

					int strId;
					if ("4_suspending".equals(state) || "5_suspended".equals(state)) {
						strId = R.string.comm_device_subscription_suspended;
					} else {
						strId = R.string.comm_device_subscription_in_progress;
					}
					date = mContext.getString(strId);
				}

				viewHolder.ucloudStatusView.setText(mContext.getString(R.string.my_cloud_save) + " " + date);
			} else {
				viewHolder.ucloudStatusView.setText(mContext.getString(R.string.my_cloud_save) + " " + date);
			}
		} else {
			viewHolder.ucloudStatusView.setText(R.string.my_cloud_save_unopen);
			viewHolder.ucloudStatusView.setTextColor(mContext.getResources().getColor(R.color.gray_color));
		}

		// At status 0 the bird detection row is hidden entirely. VISIBLE is set again here because
		// a reused row may have been hidden before.
		if (birdDetectionService.getStatus() > 0) {
			String date = String.format(mContext.getString(R.string.my_cloud_device_state), birdDetectionService.getService_start().replace("-", "/"),
					birdDetectionService.getService_end().replace("-", "/"));
			viewHolder.birdStatusView.setVisibility(View.VISIBLE);
			//过期显示2
			if (birdDetectionService.getStatus() == 2){
				viewHolder.birdStatusView.setTextColor(mContext.getResources().getColor(R.color.gray_color));
			}else{
				viewHolder.birdStatusView.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}

			if (UbiaApplication.isSupportSubscription) {
				ItemsBean.ServicesBean.BirdDetectionBean.AutoSubscribeBeanX autoSubscribe = ListUtils.lastOrNull(birdDetectionService.getAuto_subscribe());

				if (autoSubscribe != null) {
					String state = autoSubscribe.getState();

					int strId;
					if ("4_suspending".equals(state) || "5_suspended".equals(state)) {
						strId = R.string.comm_device_subscription_suspended;
					} else {
						strId = R.string.comm_device_subscription_in_progress;
					}
					date = mContext.getString(strId);
					// When a subscription entry exists, the prefix is the service's own ident
					// instead of the bird plan label.
					viewHolder.birdStatusView.setText(birdDetectionService.getService_ident() + " " + date);
				} else {
					viewHolder.birdStatusView.setText(mContext.getString(R.string.comm_bird_fans_plan) + " " + date);
				}
			} else {
				viewHolder.birdStatusView.setText(mContext.getString(R.string.comm_bird_fans_plan) + " " + date);
			}
		} else {
			viewHolder.birdStatusView.setVisibility(View.GONE);
		}

		//0: 未开通; 1:有效期内; 2:过期
		if (alexaService.getStatus() > 0) {
			String date = String.format(mContext.getString(R.string.my_cloud_device_state), alexaService.getService_start().replace("-", "/"),
					alexaService.getService_end().replace("-", "/"));
			if (alexaService.getStatus() == 2){
				viewHolder.alexaStatusView.setTextColor(mContext.getResources().getColor(R.color.gray_color));
			}else{
				viewHolder.alexaStatusView.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}
			date = "Alexa" + " " + date;
			viewHolder.alexaStatusView.setText(date);
		}else{
			viewHolder.alexaStatusView.setText(R.string.my_cloud_alexa_unopen);
			viewHolder.alexaStatusView.setTextColor(mContext.getResources().getColor(R.color.gray_color));
		}
		return convertView;
	}
	
	/**
	 * Replaces all rows and asks the list to redraw. A null argument makes addAll throw
	 * NullPointerException after the old rows have already been cleared.
	 */
	public void setData(List<ItemsBean> data) {
		serviceInfoList.clear();
		serviceInfoList.addAll(data);
		this.notifyDataSetChanged();
	}

	public class ServiceItemHolder{
		public TextView nameView;
		public TextView alexaStatusView;
		public TextView ucloudStatusView;
		public TextView birdStatusView;
		public ImageView thumbnailView;

	}
}
