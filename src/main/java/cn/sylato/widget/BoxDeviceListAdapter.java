/*
 * Lists devices by nickname and a status line. setData copies the given list into the adapter's
 * own list and redraws, and getView fills recycled rows through a view holder.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.UBell.R;

import com.cysatec.Device;

import java.util.ArrayList;
import java.util.List;

public class BoxDeviceListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<Device> deviceList = new ArrayList<Device>();

    private Context mContext;
    @Override
    public void onClick(View v) {

    }

    public void setData(List<Device> list) {
        // Clearing and copying means later changes to the caller's list do not show until setData
        // is called again.
        deviceList.clear();
        deviceList.addAll(list);
        notifyDataSetChanged();
    }

    public BoxDeviceListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoxItemViewHolder holder;
        try {
            if (convertView == null) {
                holder = new BoxItemViewHolder();
                convertView = View.inflate(mContext, R.layout.item_box_list, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                holder.statusText = (TextView) convertView.findViewById(R.id.status_tv);
                convertView.setTag(holder);
            } else {
                holder = (BoxItemViewHolder) convertView.getTag();
            }

            Device item = deviceList.get(position);
            int status = item.deviceInfo.status;
            // A status above 2 is shown as its number, so 3 shows as "3". Statuses 0, 1 and 2 show
            // the "added" string instead.
            if (status > 2) {
                holder.statusText.setText(String.valueOf(status));
            } else {
                holder.statusText.setText(R.string.setting_share_added);
            }
            holder.nameText.setText(item.deviceInfo.nickName);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public final class BoxItemViewHolder {
        public TextView nameText;
        public TextView statusText;
    }
}
