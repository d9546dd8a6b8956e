/*
 * Shows an array of strings, one per item_apn_auth_list row, and gives the row at selectItem the
 * selected state on both the row and its text, for the layout's selectors to show. selectItem
 * starts at -1, so no row is selected until setSellectItem is called.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.UBell.R;

/**
 * Single-choice list of short texts (APN authentication methods and the like) for a dialog's
 * list view; the item set with setSellectItem is shown selected.
 */
public class AuthMethodAdapter extends BaseAdapter {

    private final String[] items;
    private final LayoutInflater inflater;
    private int selectItem = -1;

    public AuthMethodAdapter(Context context, String[] items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSellectItem(int position) {
        this.selectItem = position;
        // Rebinding every row clears the selected state of the previous row and sets it on the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives an empty list, so getItem and getView are not called on it.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, which is why the selected state is set on every bind, not
            // only when a row is created.
            convertView = inflater.inflate(R.layout.item_apn_auth_list, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.text1);
        textView.setText(items[position]);
        convertView.setSelected(position == selectItem);
        textView.setSelected(position == selectItem);
        return convertView;
    }
}
