/*
 * Feeds a list of Country entries to an AbsListView, one row per entry showing the name, dialing
 * code and flag image. Rows are inflated once and then recycled, and an ItemHolder stored as the
 * view tag caches the child view lookups. setData replaces the list with a copy and asks the view
 * to redraw.
 */
package com.sylato.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends BaseAdapter {
    private LayoutInflater mGroupInflater;

    public List<Country> countryList;
    private Context context;
    public String name;

    public CountryListAdapter(Context context, List<Country> countryList) {
        this.context = context;
        this.mGroupInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.countryList = countryList;
    }

    @Override
    public int getCount() {

        // A null list reports zero rows, so the view shows nothing instead of failing.
        return countryList != null ? countryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Gives null for every position, so callers read entries from the public countryList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    @Override
    public View getView(int position, View v, ViewGroup parent) {
        try {
            ItemHolder holder;
            // Rows are inflated without a parent, so explicit full-width, wrap-height layout
            // params are set here.
            if (v == null) {
                v = mGroupInflater.inflate(R.layout.item_country, null);
                holder = new ItemHolder();
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(params);
                v.setTag(holder);
                holder.name = (TextView) v.findViewById(R.id.tv_name);
                holder.code = (TextView) v.findViewById(R.id.tv_code);
                holder.flag = (ImageView) v.findViewById(R.id.iv_flag);

            } else {
                holder = (ItemHolder) v.getTag();

            }

            Country country = countryList.get(position);
            holder.name.setText(country.name);
            // A code of 0 is shown as blank; for example, 44 is displayed as "+44".
            if (country.code != 0) {
                holder.code.setText("+" + country.code);
            } else {
                holder.code.setText("");
            }
            holder.flag.setBackgroundResource(country.flag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;

    }

    public void setData(List<Country> countries) {
        // Copies into a fresh list, so later changes to the caller's list do not alter the rows; a
        // null argument throws in addAll.
        countryList = new ArrayList<Country>();

        countryList.addAll(countries);
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views so that recycled rows skip findViewById.
     */
    public class ItemHolder {
        public TextView name;
        public TextView code;
        public ImageView flag;
    }
}
