/*
 * Shows a list of WifiInfo entries. A row displays its ssid only if that ssid equals one of the
 * items strings, with a signal icon picked by rssi and a check mark when valid is 1. Rows are
 * recycled through CarrierItemHolder tags. getView reads the context and items, which the empty
 * constructor leaves null, so the three-argument constructor is needed before display.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public class CarrierListAdapter extends BaseAdapter
{

	private LayoutInflater mGroupInflater;

	private Context mContext;

	private String[] items;

	private List<WifiInfo> wifiInfos = new ArrayList<>();

	/**
	 * Signal icons are indexed directly by rssi, so rssi must lie from 0 to 4; for example, rssi 3
	 * picks signal_03.
	 */
	private int[] wiFiViewRec = {R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02, R.mipmap.signal_03, R.mipmap.signal_04};

	public CarrierListAdapter(
							  )
	{
		super();

	}

	public CarrierListAdapter(Context mContext, List<WifiInfo> wifiInfos, String[] items) {
		this.mContext = mContext;
		this.items = items;
		mGroupInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is held directly, so setData's clear and addAll change that same list.
		this.wifiInfos = wifiInfos;
	}




	public void setData(List<WifiInfo> tmp)
	{
		wifiInfos.clear();
		wifiInfos.addAll(tmp);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return wifiInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return wifiInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CarrierItemHolder holder = null;

		if (convertView == null)
		{
			holder = new CarrierItemHolder();

			View view = View.inflate(mContext, R.layout.item_carrier_list, null);
			holder.ssidTv = (TextView) view.findViewById(R.id.ssid_tv);
			holder.rssiIv = (ImageView) view.findViewById(R.id.rssi_iv);
			holder.selImg = (ImageView) view.findViewById(R.id.sel_img);
			view.setTag(holder);
			convertView = view;
		}
		else
		{
			holder = (CarrierItemHolder) convertView.getTag();
		}

		WifiInfo item = wifiInfos.get(position);
		// A row whose ssid matches no entry is left blank.
		holder.ssidTv.setText("");
		holder.rssiIv.setBackgroundResource(0);
		holder.selImg.setVisibility(View.INVISIBLE);
		// The loop does not stop at a match, so a later equal entry in items binds the same values
		// again.
		for (int i = 0; i < items.length; i++) {
			if (item.ssid.equals(items[i])) {
				holder.ssidTv.setText(items[i]);
				int rssiIndex = item.rssi;
				holder.rssiIv.setBackgroundResource(wiFiViewRec[rssiIndex]);
				if (item.valid == 1) {
					holder.selImg.setVisibility(View.VISIBLE);
				} else
					holder.selImg.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	public final class CarrierItemHolder
	{
		public TextView ssidTv;
		public ImageView rssiIv;
		public ImageView selImg;
	}
}
