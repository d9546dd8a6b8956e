/*
 * Feeds a ListView with location names. setData copies the given items into the adapter's own list
 * and asks the view to redraw, and getView binds each row's name through a holder kept in the
 * row's tag. The delete listener is only stored and returned; nothing here calls it.
 */
package cn.sylato.device.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.settings.R;
import cn.sylato.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends BaseAdapter {
    private Context mContext;
    private List<LocationItem> mLists = new ArrayList<>();
    private onSwipeListener mOnSwipeListener;

    public LocationListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Recycled rows reuse the holder from the tag, so findViewById runs only when a row is first
     * inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder locationViewHolder = null;
        if (convertView == null) {
            locationViewHolder = new LocationViewHolder();
            convertView = View.inflate(mContext, R.layout.item_location_list, null);
            locationViewHolder.locationText = convertView.findViewById(R.id.tv_location_one);
            convertView.setTag(locationViewHolder);
        } else {
            locationViewHolder = (LocationViewHolder) convertView.getTag();
        }
        LocationItem item = mLists.get(position);
        // A null or empty name shows as an empty string, so a recycled row never keeps the
        // previous text.
        locationViewHolder.locationText.setText(!StringUtils.isEmpty(item.getLocationName()) ? item.getLocationName() : "");
        return convertView;
    }

    /**
     * Later changes to the caller's list do not show until setData is called again. A null list
     * throws after the clear, leaving the adapter empty and unnotified.
     */
    public void setData(List<LocationItem> list) {
        mLists.clear();
        mLists.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnDelListener(onSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /**
     * Callback that takes a row position; this adapter never invokes it.
     */
    public interface onSwipeListener {
        void onDel(int pos);
    }

    public class LocationViewHolder {
        public TextView locationText;
    }
}
