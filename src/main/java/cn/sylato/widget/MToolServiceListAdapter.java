/*
 * Lists service packages, each row showing a title and a price, and tracks which rows are selected
 * in the public statusHashMap, keyed by position. setData takes the list and resets the map so
 * that only position 0 starts selected. Selected rows get the theme background and the rest get
 * the white one. Callers may change map entries and then call notifyDataSetChanged to move the
 * selection.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.MTool;

import java.util.HashMap;
import java.util.List;

public class MToolServiceListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MTool.ServiceList.Result.DataBean.ServicesBean> serviceLists;
    public HashMap<Integer, Boolean> statusHashMap;
    public MToolServiceListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter, because getItem always returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // The list has zero rows until setData supplies a non-null list.
        return serviceLists != null ? serviceLists.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MToolItemHolder holder = null;
        // Any failure while binding is caught, such as unboxing a missing map entry, and the view
        // is returned as it stands.
        try {
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simcard_packages, null);
                holder = new MToolItemHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (MToolItemHolder) convertView.getTag();
            }
            // The check image is hidden for every row, whether or not it is selected.
            holder.checkImg.setVisibility(View.GONE);

            boolean isSelected = statusHashMap.get(position);
            View selRl = holder.selRl;
            if(isSelected) {
                selRl.setBackgroundResource(R.drawable.radius_button_theme_2_backgroud);
            }
            else {
                holder.checkImg.setVisibility(View.GONE);
                selRl.setBackgroundResource(R.drawable.radius_button_white_backgroud);
            }
            holder.serviceNameTv.setText(serviceLists.get(position).getTitle());
            double uSD = serviceLists.get(position).getPrice_usd();
            TextView servicePriceTv = holder.servicePriceTv;
            // A non-zero USD price adds a dollar part. If cny prints as 30 and usd is 4.5, the
            // text is ￥30/$ 4.5, while a usd of 0 shows only ￥30.
            if(uSD != 0) {
                servicePriceTv.setText(String.format("￥%s/$ %s", serviceLists.get(position).getPrice_cny(), serviceLists.get(position).getPrice_usd()));
            }
            else {
                servicePriceTv.setText(String.format("￥%s", serviceLists.get(position).getPrice_cny()));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public final class MToolItemHolder {

        public final RelativeLayout selRl;

        public final TextView serviceNameTv;
        public final TextView servicePriceTv;

        public final ImageView checkImg;
        public MToolItemHolder(View convertView) {
            selRl = convertView.findViewById(R.id.cloud_save_sel_ll);

            serviceNameTv = convertView.findViewById(R.id.service_name_tv);
            TextView serviceNoteTv = convertView.findViewById(R.id.service_note_tv);
            servicePriceTv = convertView.findViewById(R.id.service_price_tv);
            checkImg = convertView.findViewById(R.id.service_check_img);
            TextView serviceOpTv = convertView.findViewById(R.id.service_op_tv);
        }
    }

    public void setData(List<MTool.ServiceList.Result.DataBean.ServicesBean> tmp)
    {
        // A fresh map is made on each call, so earlier selections are dropped.
        statusHashMap = new HashMap<>();

        // With a null list, the map stays empty, the previous list is kept and no refresh is
        // requested.
        if(tmp != null)
        {
            serviceLists = tmp;
            for(int i = 0; i < tmp.size(); i++){
                // Only the first package starts selected; for example, three packages map to true,
                // false, false.
                if(i == 0) {
                    statusHashMap.put(i, true);
                }else{
                    statusHashMap.put(i, false);
                }
            }
            notifyDataSetChanged();
        }
    }
}
