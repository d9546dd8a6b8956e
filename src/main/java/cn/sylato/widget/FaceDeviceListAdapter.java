/*
 * Shows one row per device entry with its name and the start and end times of its face service, or
 * an unopened label when no start time is set. setData copies the given entries into the adapter's
 * own list and refreshes, and rows are recycled through FaceDeviceItemHolder tags.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.DeviceServiceJsonBean;

import java.util.ArrayList;
import java.util.List;

public class FaceDeviceListAdapter extends BaseAdapter
{

	private Context mContext;
	private List<DeviceServiceJsonBean.Data.SList> deviceInfos = new ArrayList<>();

	public FaceDeviceListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * dataList must be non-null, because the old entries are cleared before it is read.
	 */
	public void setData(List<DeviceServiceJsonBean.Data.SList> dataList) {
		deviceInfos.clear();
		deviceInfos.addAll(dataList);
		notifyDataSetChanged();
 	}
	@Override
	public int getCount()
	{
		return deviceInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return deviceInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FaceDeviceItemHolder holder = null;

		if (convertView == null)
		{
			holder = new FaceDeviceItemHolder();

			View view = View.inflate(mContext, R.layout.item_face_status, null);
			holder.deviceNameTv = (TextView) view.findViewById(R.id.device_name_tv);
			holder.startTimeTv = (TextView) view.findViewById(R.id.start_time_tv);
			holder.endTimeTv = (TextView) view.findViewById(R.id.end_time_tv);
			view.setTag(holder);
			convertView = view;
		}
		else
		{
			holder = (FaceDeviceItemHolder) convertView.getTag();
		}
		// Every entry needs non-null getService and getFaceID results, since the start time is
		// read through them on each bind.
		holder.deviceNameTv.setText(deviceInfos.get(position).getName());
		// A null start time means the service is not open. The end time is cleared.
		if (deviceInfos.get(position).getService().getFaceID().getService_start() == null) {
			holder.startTimeTv.setText(R.string.my_cloud_ai_unopen);
			holder.endTimeTv.setText("");

		}
		else {
			// Start and end are shown as the strings the entry holds, with no formatting.
			holder.startTimeTv.setText(deviceInfos.get(position).getService().getFaceID().getService_start());
			holder.endTimeTv.setText(deviceInfos.get(position).getService().getFaceID().getService_end());
		}
		return convertView;
	}


	public final class FaceDeviceItemHolder
	{
		public TextView deviceNameTv;
		public TextView startTimeTv;
		public TextView endTimeTv;

	}
}
