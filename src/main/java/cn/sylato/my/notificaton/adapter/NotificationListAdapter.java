/*
 * Shows one row per device, with its nickname and a notification checkbox, followed by a single
 * footer row. Rows read deviceInfo.nickName and notice. Taps are forwarded to the
 * SellectItemClickListener: a checkbox tap sends 1/0 with the row position, and a footer tap sends
 * 0 with position -1. setData swaps the list and redraws every row.
 */
package cn.sylato.my.notificaton.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.callback.SellectItemClickListener;
import cn.sylato.my.R;

import com.cysatec.Device;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Device> devList;
    private static final int TYPE_ITEM  = 0;
    private static final int TYPE_FOOTER = 1;
    private SellectItemClickListener mItemListener;
    private Context mContext;
    public NotificationListAdapter(@NonNull Context context, List<Device> deviceList, SellectItemClickListener listener) {
        devList = deviceList;
        mItemListener = listener;
        mContext = context;
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the footer. For example, 3 devices give 4 items, with position 3 being
        // the footer. A null list gives 0 items, so no footer appears.
        return devList==null ?0 :devList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer. This relies on getItemCount adding
        // exactly one slot after the devices.
        if(position==devList.size()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<Device> list) {
        this.devList=list;
        notifyDataSetChanged();
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // -1 tells the listener that this tap does not belong to a device position.
            footerViewHolder.notiRl.setOnClickListener((v)->{
                if(mItemListener!=null){
                    mItemListener.clickButton(footerViewHolder.notiRl, 0, -1);
                }
            });
        }else {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            DeviceInfo info = devList.get(position).deviceInfo;

           String nickname =  info.nickName ;
            int notice = info.notice;

           // Only a notice value of 1 shows as checked; any other value shows as unchecked.
           if(notice==1){
               itemViewHolder.notiCheckBox.setChecked(true);
           }else {
               itemViewHolder.notiCheckBox.setChecked(false);
           }

            itemViewHolder.deviceName.setText(nickname);
            itemViewHolder.notiCheckBox.setOnClickListener((v)->{

                if(mItemListener!=null){
                    // Read inside the click handler, after the checkbox has toggled, so 1 means
                    // the user just turned notifications on.
                    boolean isCheck = itemViewHolder.notiCheckBox.isChecked();

                    mItemListener.clickButton(itemViewHolder.notiCheckBox, isCheck?1:0, position);
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer and the device rows use different layouts, matching the types from
        // getItemViewType.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.noti_setting,parent,false));
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noti_setting, parent, false));
    }

    /**
     * Holds the name label and notification checkbox for one device row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;
        public CheckBox notiCheckBox;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceName = (TextView) itemView.findViewById(R.id.tv_devicename);
            notiCheckBox =  (CheckBox) itemView.findViewById(R.id.checkbox_noti);
        }
    }

    /**
     * Holds the clickable footer row, whose taps are reported with position -1.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout notiRl;

        public FooterViewHolder(View itemView) {
            super(itemView);
            notiRl=(RelativeLayout)itemView.findViewById(R.id.setting_noti_rl);
        }
    }
}
