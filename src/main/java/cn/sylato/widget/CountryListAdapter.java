/*
 * Lists LocalInfo entries, each row showing only getCountryName in a recycled text view. Inflation
 * needs the context, which only the two-argument constructor sets.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.LocalInfo;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends BaseAdapter
{

	private LayoutInflater mGroupInflater;
	private Context mContext;

	private List<LocalInfo> localInfos = new ArrayList<>();

	public CountryListAdapter(
							  )
	{
		super();

	}

	public CountryListAdapter(Context mContext, List<LocalInfo> localInfos) {
		this.mContext = mContext;
		mGroupInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list passed in is held directly, so setData clears and refills the caller's own
		// list.
		this.localInfos = localInfos;
	}



	public void setData(List<LocalInfo> tmp)
	{
		localInfos.clear();
		localInfos.addAll(tmp);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return localInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return localInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CountryItemHolder holder = null;

		if (convertView == null)
		{
			holder = new CountryItemHolder();

			View view = View.inflate(mContext, R.layout.item_country_list, null);
			holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
			view.setTag(holder);
			convertView = view;
		}
		else
		{
			holder = (CountryItemHolder) convertView.getTag();
		}

		// The holder taken from the view's tag is reused, so only the text is rebound for each
		// position.
		holder.nameTv.setText(localInfos.get(position).getCountryName());

		return convertView;
	}

	public final class CountryItemHolder
	{

		public TextView nameTv;
	}
}
