/*
 * Lists devices by nickname for a selection dialog and highlights the selected one. A null entry
 * in the list stands for the all-devices option and shows a fixed string instead of a nickname.
 * setData() stores the selected uid and the list, and getView() compares each row against that uid
 * to choose its background.
 */
package cn.sylato.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.UBell.R;

import com.cysatec.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceSelAdapter extends BaseAdapter {

    public List<Device> idList = new ArrayList<>();

    private Context mContext;

    private String selectedUid;


    public DeviceSelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return idList.size();
    }

    @Override
    public Object getItem(int index) {
        return idList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup vg) {
        DeviceViewHolder tag;
        if (convertView == null) {
            tag = new DeviceViewHolder();
            convertView = View.inflate(mContext, R.layout.item_list_device_sel, null);
            tag.idTv = convertView.findViewById(R.id.id_tv);
            convertView.setTag(tag);
        } else {
            tag = (DeviceViewHolder) convertView.getTag();
        }

        // Text is aligned right for right-to-left locales and left otherwise, checked again on
        // each bind.
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (layoutDirection == LayoutDirection.RTL) {// 从右到左的语言
            tag.idTv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        } else {
            tag.idTv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }

        if (idList.get(position)!=null) {
            String dName= idList.get(position).deviceInfo.nickName;
            tag.idTv.setText(dName);

        }else{
            tag.idTv.setText(R.string.pay_cloud_all);
        }

        // A null selectedUid highlights the null (all devices) row; otherwise the row whose uid
        // equals it is highlighted. Background 0 clears any highlight a recycled row may still
        // carry.
        if (selectedUid == null && idList.get(position) == null){
            tag.idTv.setBackgroundResource(R.color.skin_color_dialog_item_select_blue_1a00c2f3);
        } else if (selectedUid != null && idList.get(position) != null
                && TextUtils.equals(selectedUid, idList.get(position).getUid())) {
            tag.idTv.setBackgroundResource(R.color.skin_color_dialog_item_select_blue_1a00c2f3);
        } else {
            tag.idTv.setBackgroundResource(0);
        }

        return convertView;
    }

    /**
     * 设置适配数据
     *
     * @param list 数据集合
     */
    public void setData(List<Device> list, String selectedUid) {
        this.selectedUid = selectedUid;
        // A null list keeps the current items and skips the redraw, while the new selected uid is
        // still stored and shows once rows are next bound.
        if (list != null) {
            idList.clear();
            idList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 复用ViewHolder
     */
    public class DeviceViewHolder {
        public TextView idTv;
    }

}
