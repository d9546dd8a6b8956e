/*
 * Shows a list of strings in an Android list view, one text row per entry. Row views are reused
 * through a holder stored as each view's tag. Callers supply the list with setData, which also
 * stores a selection index and a flag and then asks the view to redraw. Until setData is called,
 * getCount reports zero.
 */
package cn.sylato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylato.UBell.R;

import java.util.List;

public class SellectListAdapter extends BaseAdapter {

    Context context;
    List<String> devices;
    int sel = 0;
    boolean  isHighlight;
    List<String> choseString;
    public SellectListAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before setData supplies one.
        return null == devices ?0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
       // A new row inflates the layout and caches its text view in a holder set as the view's tag.
       // A reused row reads the holder back and skips the lookup.
       if (convertView == null){
           holder = new ViewHolder();
           convertView = View.inflate(context, R.layout.sel_mode_list_item, null);
           holder.itemName=(TextView) convertView.findViewById(R.id.tv_mode_item_name);
           convertView.setBackgroundResource(R.drawable.addev_bg_sel_mode);
           convertView.setTag(holder);
       }
        else {
           holder = (ViewHolder) convertView.getTag();
       }

       String itemName = this.devices.get(position);
       holder.itemName.setText(itemName);
        // The background is set again on every bind, so a reused row always shows this drawable
        // whatever it showed before.
        convertView.setBackgroundResource(R.drawable.addev_bg_sel_mode);
        return convertView;
    }

    public class ViewHolder{
        public TextView itemName;

    }

    public void setData(List<String> devices, int sel, boolean isHighlight) {
        // The list is kept by reference, so later changes to it appear only after another
        // notifyDataSetChanged.
        this.devices = devices;
        this.sel = sel;
        this.isHighlight = isHighlight;
        notifyDataSetChanged();
    }

    public void setSellectPosition(int sel){
        this.sel = sel;
        notifyDataSetChanged();
    }
}
