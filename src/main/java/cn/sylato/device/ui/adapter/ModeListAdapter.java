/*
 * Feeds a ListView with strings, reusing each row view through a holder stored as its tag and
 * showing each position's string over a fixed mode-selection background.
 */
package cn.sylato.device.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylato.device.R;

import java.util.List;

/**
 * 模式选择列表适配器
 */
public class ModeListAdapter extends BaseAdapter {
    /**
     * Held by reference from setData, not copied; while it is null, getCount reports 0 rows.
     */
    List<String> devices;
    List<String> choseString;

    int sel = 0;
    boolean isHighlight = false;
    Context context;

    public ModeListAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModeViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed; the holder is stored as the
        // tag so later calls can skip findViewById.
        if (convertView == null) {
            holder = new ModeViewHolder();
            convertView = View.inflate(context, R.layout.addev_sel_mode_list_item, null);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_mode_item_name);
            convertView.setBackgroundResource(R.drawable.addev_bg_sel_mode);
            convertView.setTag(holder);
        } else {
            holder = (ModeViewHolder) convertView.getTag();
        }
        String devName = devices.get(position);
        holder.labelView.setText(devName);

        // The background is set again on every call, so a reused row shows the same drawable
        // whatever it held before.
        convertView.setBackgroundResource(R.drawable.addev_bg_sel_mode);
        return convertView;
    }

    /**
     * Stores the list, selection index and highlight flag, then asks the ListView to redraw all
     * rows.
     */
    public void setData(List<String> data, int sel, boolean isHighlight) {
        devices = data;
        this.sel = sel;
        this.isHighlight = isHighlight;
        this.notifyDataSetChanged();
    }

    public void setSellectPosition(int position) {
        sel = position;
        this.notifyDataSetChanged();
    }


    public class ModeViewHolder {
        public TextView labelView;
    }

}
