/*
 * Holds a dialog together with a list adapter for picking a device. The adapter is filled by
 * setData with the device list, the selected row, a highlight switch and the context used for
 * resources and image loading, and updateData appends single devices to that same list. getView
 * fills recycled rows through a view holder, showing the name, model number, an image loaded by
 * Glide, a video-guide button and a check mark on the selected row.
 */
package cn.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.util.StringUtils;

import com.cysatec.Device;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class BleDialog extends Dialog {
    /**
     * The dialog only stores this adapter for callers to get and set.
     */
    private ListAdapter listAdapter;

    public BleDialog(@NonNull Context context) {
        super(context);
    }

    public static class ListAdapter extends BaseAdapter{
        /**
         * Nothing in the adapter reads choseString.
         */
        List<String> choseString;
        List<Device> devices;
        /**
         * The row position that shows the check icon. A value matching no position shows no check
         * on any row.
         */
        int sel;
        boolean isHighlight;
        Context context;
        @Override
        public int getCount() {
                // A null list counts as empty, so the list can be shown before setData is called.
                return devices == null ? 0 :devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Shared by every row that has a video URL. The row's device is stored as the view's tag,
         * so the listener can tell which device was clicked.
         */
        View.OnClickListener onVideoGuideOnClick;
        public void setOnVideoGuideOnClick(View.OnClickListener onVideoGuideOnClick) {
            this.onVideoGuideOnClick = onVideoGuideOnClick;
        }
        /**
         * Returns a stateful filter that passes only the first element for each key. For example,
         * keys "A", "B", "A" give true, true, false. The seen map lives as long as the predicate,
         * so reusing one predicate across streams keeps earlier keys excluded, and a null key
         * throws from ConcurrentHashMap.
         */
        public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
            Map<Object, Boolean> seen = new ConcurrentHashMap<>(16);
            return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BleItemViewHolder holder;
            if (convertView == null) {
                holder = new BleItemViewHolder();
                // Rows are inflated with the application context and no parent. The adapter's own
                // context is only used for colors and for Glide.
                convertView = View.inflate(UbiaApplication.getInstance().getApplicationContext(), R.layout.select_ble_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.setting_item_tv);
                holder.checkIcon  = (ImageView) convertView.findViewById(R.id.setting_item_iv);
                holder.modelNumText = (TextView) convertView.findViewById(R.id.modelnum_item_tv);
                holder.icon = (ImageView) convertView.findViewById(R.id.setting_item_icon);
                holder.icon = (ImageView) convertView.findViewById(R.id.setting_item_icon);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.setting_item_video_iv);
                holder.videoLayout = convertView.findViewById(R.id.setting_item_video_ll);
                // Red text is only set when a row is first created, and it is never reset. A
                // recycled row keeps the color it was created with.
                if (isHighlight) {
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.red));
                }
                convertView.setBackgroundResource(R.color.white);
                convertView.setTag(holder);
            } else {
                holder = (BleItemViewHolder) convertView.getTag();
            }
            Device device = devices.get(position);
            String name = device.deviceInfo.nickName;
            // Appending "" turns a null name into the text "null" instead of failing.
            holder.nameText.setText(name + "");
            holder.modelNumText.setText(device.deviceInfo.modelNum + "");
            // The same alert image is shown while the picture loads and if the load fails.
            Glide.with(context).load(device.deviceInfo.imgUrl).placeholder(R.mipmap.nty_alert).error(R.mipmap.nty_alert).into(holder.icon);
            if (!StringUtils.isEmpty(device.deviceInfo.videoUrl)) {
                holder.videoLayout.setVisibility(View.VISIBLE);
                // The click listener is removed when there is no URL, so a recycled row cannot
                // fire for a device without a video.
                holder.videoLayout.setTag(device);
                holder.videoLayout.setOnClickListener(onVideoGuideOnClick);
            } else {
                holder.videoLayout.setOnClickListener(null);
                holder.videoLayout.setVisibility(View.GONE);
            }
            if ( position == sel) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether
                // or not they are selected.
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * The caller's list is stored as is, not copied, so updateData adds to that same list.
         * This must be called before any row is drawn, because getView uses devices and context.
         */
        public void setData(List<Device> data, int sel,boolean isHighlight,Context context){
            this.devices = data;
            this.sel = sel;
            this.isHighlight = isHighlight;
            this.context = context;
            notifyDataSetChanged();
        }
        public void updateData(Device data){
            // The duplicate check uses Device.equals. The adapter is refreshed even when nothing
            // was added.
            if(!this.devices.contains(data)) {
                this.devices.add(data);
            }
            notifyDataSetChanged();
        }
        public final class BleItemViewHolder {
            public TextView nameText;
            public ImageView checkIcon;
            public TextView modelNumText;
            public ImageView icon;
            public LinearLayout videoLayout;
        }
    };

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    public BleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BleDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
