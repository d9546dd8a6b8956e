/*
 * Feeds a list view with one row per issue name from the given array. Row views are reused through
 * a ViewHolder kept in their tag, and the check image shows only on the row at index sel.
 */
package cn.sylato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylato.UBell.R;

/**
 * The issue types of a support ticket, in the drop-down under the ticket title; the type picked
 * before shows its check mark.
 */
public class TickerProblemMenuAdapter extends BaseAdapter {

    Context context;
    String[] problems;
    /**
     * Index of the checked row; a value outside the array, such as -1, checks no row.
     */
    int sel;

    public TickerProblemMenuAdapter(@NonNull Context context, String[] problems, int sel) {
        this.context = context;
        this.problems = problems;
        this.sel = sel;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of failing.
        return null == problems ? 0 : problems.length;
    }

    @Override
    public Object getItem(int position) {
        return problems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its two views are looked up once, then kept in the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_select_list, null);
            holder.itemName = convertView.findViewById(R.id.item_text);
            holder.itemCheck = convertView.findViewById(R.id.item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemName.setText(problems[position]);
        // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked rows line
        // up.
        holder.itemCheck.setVisibility(position == sel ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public class ViewHolder {
        public TextView itemName;
        public ImageView itemCheck;
    }
}
