/*
 * Lists 4G card packages as rows of a plain list. setData stores the caller's list as it is and
 * builds a position-to-selected map in which only position 0 starts selected. getView colors each
 * row's background from that map and shows the check image only on the first row. It also writes
 * the name, the price with its currency code, a struck-through original price and the note.
 * getCount returns 0 until setData has stored a list, so getView never runs before the map exists.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.Card4GPackages;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;
import java.util.List;

public class SimCardServiceListAdapter extends BaseAdapter {
    /**
     * Position to selected state, replaced on each setData with non-null data. getView only reads
     * it.
     */
    public HashMap<Integer, Boolean> statusHashMap;
    private List<Card4GPackages.Resp.DataBean.PackagesBean> serviceLists;
    private Context mContext;

    // 构造器
    public SimCardServiceListAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getCount() {
        return serviceLists != null ? serviceLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so package data is reached only through the list given
        // to setData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageViewHolder packageViewHolder = null;
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simcard_packages,null);
                packageViewHolder = new PackageViewHolder(convertView);
                convertView.setTag(packageViewHolder);
            } else {
                packageViewHolder = (PackageViewHolder) convertView.getTag();
            }
            // The check image marks only position 0, whatever the selection map says.
            if (position == 0) {
                packageViewHolder.checkImg.setVisibility(View.VISIBLE);
            } else {
                packageViewHolder.checkImg.setVisibility(View.GONE);
            }

            // The Boolean is unboxed in the if below. A position missing from the map throws, and
            // the catch leaves the row without its background and text updated.
            Boolean nowStatus = statusHashMap.get(position);
            LogUtils.dTag("guo..","nowStatus=" + nowStatus);
            if (nowStatus) {
                packageViewHolder.selectLayout.setBackgroundResource(
                        R.drawable.radius_button_theme_2_backgroud);
            } else {
                packageViewHolder.selectLayout.setBackgroundResource(
                        R.drawable.radius_button_white_backgroud);
            }

            packageViewHolder.nameText.setText(serviceLists.get(position).getName());

            LogUtils.dTag("guo..","getPrice:" + serviceLists.get(position).getPrice());
            // A null currency makes the string switch throw. The outer catch absorbs it, leaving
            // price, original price and note as the recycled row had them.
            String currency = serviceLists.get(position).getCurrency();
            int mode = -1;
                switch (currency) {
                    case "EUR":
                        mode = 0;
                        break;
                    case "AUD":
                        mode = 1;
                        break;
                    case "CAD":
                        mode = 2;
                        break;
                    case "USD":
                        mode = 3;
                        break;
                    case "CNY":
                        mode = 4;
                        break;
                    case "TRY":
                        mode = 5;
                        break;
                }

                // Every mode writes the price followed by a code. The default uses the raw
                // currency value, so price "9.90" with "GBP" gives "9.90 GBP".
                switch (mode) {
                    case 0:
                        packageViewHolder.priceText.setText(
                                String.format("%s %s", serviceLists.get(position).getPrice(),
                                        "EUR"));
                        break;
                    case 1:
                        packageViewHolder.priceText.setText(
                                String.format("%s %s", serviceLists.get(position).getPrice(),
                                        "AUD"));
                        break;
                    case 2:
                        packageViewHolder.priceText.setText(
                                String.format("%s %s", serviceLists.get(position).getPrice(),
                                        "CAD"));
                        break;
                    case 3:
                        packageViewHolder.priceText.setText(
                                String.format("%s %s", serviceLists.get(position).getPrice(),
                                        "USD"));
                        break;
                    case 4:
                        packageViewHolder.priceText.setText(
                                String.format("%s %s", serviceLists.get(position).getPrice(),
                                        "CNY"));
                        break;
                    case 5:
                        packageViewHolder.priceText.setText(
                                String.format("%s %s", serviceLists.get(position).getPrice(),
                                        "TRY"));
                        break;
                    default:
                        packageViewHolder.priceText.setText(
                                String.format("%s %s", serviceLists.get(position).getPrice(),
                                        serviceLists.get(position).getCurrency()));
                        break;
                }
            //画线
            packageViewHolder.opText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Shown only when non-empty, as the label, a colon and the value, such as
            // "<label>:19.90". Otherwise the text is cleared so a recycled row does not keep an
            // old value.
            if (!StringUtils.isEmpty(serviceLists.get(position).getOriginal_price())) {
                packageViewHolder.opText.setText(mContext.getString(R.string.comm_setting_4g_original_price) + ":" + serviceLists.get(
                        position).getOriginal_price());
            } else {
                packageViewHolder.opText.setText("");
            }

            packageViewHolder.noteText.setText(serviceLists.get(position).getNote());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * With null data, the map becomes empty while the previous list stays and no change is
     * notified.
     */
    public void setData(List<Card4GPackages.Resp.DataBean.PackagesBean> data) {
        statusHashMap = new HashMap<>();
        if (data != null) {
            // Keeps the caller's list itself, so its later changes appear on the next refresh.
            this.serviceLists = data;
            for (int i = 0; i < data.size(); i++) {
                // For example, three packages give {0: true, 1: false, 2: false}.
                if (i == 0) {
                    statusHashMap.put(i, true);
                } else {
                    statusHashMap.put(i, false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public final class PackageViewHolder {
        public final TextView nameText;
        public final TextView priceText;
        public final ImageView checkImg;
        public final TextView noteText;
        public final RelativeLayout selectLayout;
        public final TextView opText;

        public PackageViewHolder(View view) {
            selectLayout = (RelativeLayout) view.findViewById(R.id.cloud_save_sel_ll);
            this.nameText = (TextView) view.findViewById(R.id.service_name_tv);
            this.noteText = (TextView) view.findViewById(R.id.service_note_tv);
            this.priceText = (TextView) view.findViewById(R.id.service_price_tv);
            this.checkImg = (ImageView) view.findViewById(R.id.service_check_img);
            opText = view.findViewById(R.id.service_op_tv);
        }
    }
}
