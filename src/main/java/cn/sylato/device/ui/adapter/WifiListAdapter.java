/*
 * Feeds a list widget with Wi-Fi networks. setData copies a WifiInfo list into the adapter's own
 * list and triggers a redraw. getView fills each row with the SSID, a signal icon chosen from the
 * RSSI and a status label. Rows are recycled through the ViewHolder stored in each view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package cn.sylato.device.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseAdapter {
    private Context mContext;
    private List<WifiInfo> wifiInfos = new ArrayList<>();
    /**
     * Indexed by the level from currentWifi: 0 to 3 run from the weakest signal to the strongest,
     * and 4 is a transparent image for a non-negative RSSI.
     */
    private int[] wiFiViewRec = {R.mipmap.wifi_00, R.mipmap.wifi_01, R.mipmap.wifi_02, R.mipmap.wifi_03, R.mipmap.full_transparent};

    public WifiListAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Maps RSSI in dBm to a level: -45 gives 3, -55 gives 2, -65 gives 1, and -70 or lower gives
     * 0. The comparisons are strict, so -50 falls to 2. Zero or positive values keep the default
     * of 4.
     */
    private int currentWifi(int rssi) {
        int wifiLevel = 4;
        if (rssi < 0) {
            if (rssi > -50) {
                wifiLevel = 3;
            } else if (rssi > -60) {
                wifiLevel = 2;
            } else if (rssi > -70) {
                wifiLevel = 1;
            } else {
                wifiLevel = 0;
            }
        }
        return wifiLevel;
    }

    @Override
    public int getCount() {
        return wifiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wifi_list, null);
            holder = new ViewHolder();
            holder.ssidTv = convertView.findViewById(R.id.ssid_tv);
            holder.rssiIv =  convertView.findViewById(R.id.rssi_iv);
            holder.statusTv = convertView.findViewById(R.id.status_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WifiInfo info = wifiInfos.get(position);
        holder.ssidTv.setText(info.ssid);
        holder.rssiIv.setBackgroundResource(wiFiViewRec[currentWifi(info.rssi)]);
        // Both branches are needed because a recycled row would otherwise keep the label
        // visibility of the row it last showed.
        if(info.valid==2){
            holder.statusTv.setVisibility(View.VISIBLE);
        }else{
            holder.statusTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The list is copied, so later changes to the caller's list reach the adapter only on the next
     * setData. A null argument makes addAll throw after the old data has already been cleared.
     */
    public void setData(List<WifiInfo> listWiFiInfo) {
        wifiInfos.clear();
        wifiInfos.addAll(listWiFiInfo);
        notifyDataSetChanged();
    }


    public final class ViewHolder {
        public TextView ssidTv ;
        public ImageView rssiIv;
        public TextView statusTv;
    }
}
