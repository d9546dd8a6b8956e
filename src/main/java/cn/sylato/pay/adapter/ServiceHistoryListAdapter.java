/*
 * Renders a list of payment orders as rows in a ListView-style adapter. Each row shows the order
 * number, price, creation time, service subject, ICCID and linked devices, plus a status label
 * derived from the refund, paid, subscription and expiry fields. setData replaces the backing list
 * and triggers a redraw. getView reuses a ServiceViewHolder kept in the row's tag and then rebinds
 * the fields for the requested position. The pay and cancel buttons carry their row position in
 * their own tag and forward clicks to the OnItemViewClickListener passed to setItemClickListener,
 * which must be set before a button is tapped because the click handlers call it without a null
 * check.
 */
package cn.sylato.pay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.pay.R;
import cn.sylato.pay.data.PayOrderItem;
import cn.sylato.util.DateUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.StringUtils;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.sylato.serverapi.type.UbiaApiType_OrderInfo;
import com.sylato.serverapi.type.UbiaApiType_OrderProductInfo;
import com.sylato.serverapi.type.UbiaApiType_OrderSubscription;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ServiceHistoryListAdapter  extends BaseAdapter {
    private Context mContext;
    /**
     * Owned by the adapter: setData copies the caller's elements into this list rather than
     * keeping the caller's list, so later changes to that list are not seen until setData is
     * called again.
     */
    private List<PayOrderItem> payOrderItems = new ArrayList<>();
    private OnItemViewClickListener listener;

    public ServiceHistoryListAdapter(Context context){
        mContext = context;
    }


    /**
     * Adds the day count to the creation time with Calendar.add, which carries into the month and
     * year. For example, a creation on Dec 30 with days 5 ends on Jan 4 at the same time of day.
     * The result is true only once the current time is strictly past that end, so days 0 counts as
     * expired as soon as any time has passed since creation.
     */
    private boolean isExpired(long create_time, int days) {
        long nowDateInMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(create_time);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return nowDateInMillis > calendar.getTimeInMillis();
    }

    @Override
    public int getCount() {
        return payOrderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return payOrderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids change whenever setData reorders or replaces the items.
        return position;
    }

    /**
     * Appends two rows per device: the device nickname, or the raw uid when DeviceManagerment has
     * no device for it, with a 16dp top gap, then "UID:" plus the uid with a 6dp gap. The caller
     * clears the container first, so repeated calls for one row do not pile up.
     */
    private void addDeviceInfoView(LinearLayout listView, String deviceId) {
        Device mDevice = DeviceManagerment.getDevice(deviceId);
        String deviceName = deviceId;
        if (mDevice != null) {
            deviceName = mDevice.deviceInfo.nickName;
        }
        TextView deviceNameTv = new TextView(mContext);
        // The size is passed in raw pixels, so the dimension value is used as-is with no further
        // sp scaling.
        deviceNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24));
        deviceNameTv.setTextColor(mContext.getColor(R.color.black_cc_or_white));
        deviceNameTv.setText(deviceName);

        LinearLayout.LayoutParams deviceNameTvParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        deviceNameTvParam.setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.dp_16), 0, 0);

        listView.addView(deviceNameTv, deviceNameTvParam);

        TextView uidTextView = new TextView(mContext);
        uidTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24));
        uidTextView.setTextColor(mContext.getColor(R.color.black_cc_or_white));
        uidTextView.setText("UID:" + deviceId);

        LinearLayout.LayoutParams deviceUidTvParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        deviceUidTvParam.setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.dp_6), 0, 0);

        listView.addView(uidTextView, deviceUidTvParam);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only NumberFormatException and Resources.NotFoundException are caught. In those cases
        // the view is returned as far as it was bound; any other exception propagates to the list.
        try {
            final ServiceViewHolder holder;
            if (convertView == null) {
                holder = new ServiceViewHolder();
                convertView = View.inflate(mContext, R.layout.item_service_history_new,
                        null);
                holder.orderText = (TextView) convertView.findViewById(R.id.device_order_tv);

                holder.serviceNameText = (TextView) convertView.findViewById(R.id.service_name_tv);
                holder.dateText = (TextView) convertView.findViewById(R.id.service_date_tv);
                holder.priceText = (TextView) convertView.findViewById(R.id.service_price_tv);
                holder.stateText = (TextView) convertView.findViewById(R.id.service_state_tv);
                holder.durationText = (TextView) convertView.findViewById(R.id.service_duration_tv);
                holder.iccidText = (TextView) convertView.findViewById(R.id.device_iccid_tv);
                holder.nextPaymentText = (TextView) convertView.findViewById(R.id.service_subscription_next_payment_time);
                holder.makePaymentBtn = (TextView) convertView.findViewById(R.id.make_payment_btn);
                holder.cancelOrderBtn = (TextView) convertView.findViewById(R.id.cancel_order_btn);
                holder.deviceText = (TextView) convertView.findViewById(R.id.device_text);

                // The colon is appended once, when the row is first inflated. Doing it on every
                // bind would add another colon each time the row is recycled.
                StringBuilder deviceStringBuilder = new StringBuilder(holder.deviceText.getText()).append(":");
                holder.deviceText.setText(deviceStringBuilder);
                holder.deviceList = (LinearLayout) convertView.findViewById(R.id.device_list);

                convertView.setTag(holder);
            } else {
                holder = (ServiceViewHolder) convertView.getTag();
            }

            // The position is read back from the tag at click time, so a recycled row reports the
            // position it was last bound to rather than one captured earlier.
            holder.makePaymentBtn.setTag(position);
            holder.makePaymentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) holder.makePaymentBtn.getTag();
                    getListener(ServiceHistoryListAdapter.this).onMakePaymentClick(position);
                }
            });

            holder.cancelOrderBtn.setTag(position);
            holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) holder.cancelOrderBtn.getTag();
                    getListener(ServiceHistoryListAdapter.this).onCancelOrderClick(position);
                }
            });

            // A recycled row still holds the previous order's device entries, so they are removed
            // before new ones are appended.
            holder.deviceList.removeAllViews();

            UbiaApiType_OrderInfo item = payOrderItems.get(position).getOrderInfo();

            UbiaApiType_OrderSubscription sub_info = payOrderItems.get(position).getOrderSubscription();

            UbiaApiType_OrderProductInfo info = null;
            List<UbiaApiType_OrderProductInfo> lisProcunt = item.products;

            // Hidden by default on every bind; it becomes visible only when the first product has
            // a non-empty icc_id.
            holder.iccidText.setVisibility(View.GONE);
            String text;
            if(lisProcunt != null && !lisProcunt.isEmpty())
            {
                // Only the first product is shown; an empty list is treated like a missing one
                // and leaves info null.
                info = lisProcunt.get(0);

                if (!StringUtils.isEmpty(info.icc_id)) {
                    holder.iccidText.setVisibility(View.VISIBLE);
                    text = "ICCID:" + info.icc_id;
                    holder.iccidText.setText(text);
                }

                String deviceName = mContext.getString(R.string.comm_device_name);
                if(info.device_uids != null && info.device_uids.size() > 0) {
                    holder.deviceText.setVisibility(View.VISIBLE);
                    holder.deviceList.setVisibility(View.VISIBLE);
                    for (String uid: info.device_uids) {
                        addDeviceInfoView(holder.deviceList, uid);
                    }
                }else{
                    holder.deviceText.setVisibility(View.GONE);
                    holder.deviceList.setVisibility(View.GONE);
                }
            }



            // create_utc is in seconds. Multiplying by 1000L converts it to milliseconds in long
            // arithmetic, so 86400 becomes 86,400,000 ms with no int overflow.
            long createTime = item.order_base_info.create_utc * 1000L;

            String date = DateUtil.formatToNormalStyle(createTime);
            text = mContext.getString(R.string.pay_order_time) + ":" + date;
            holder.dateText.setText(text);

            // Shared by the subscription next-payment text and the one-time expiry text. Only one
            // of those branches runs for a given item.
            StringBuilder builderEnd = new StringBuilder();

            if (info != null) {
                // next_pay_time_utc_ms is already in milliseconds, so it is formatted without
                // scaling. The next-payment line is shown only when both sub_info and that time
                // are present.
                if (info.is_subscription) {
                    holder.durationText.setText(mContext.getString(R.string.pay_subscription));
                    if(sub_info != null){
                        Long next_pay_time = sub_info.next_pay_time_utc_ms;
                        if(next_pay_time != null){
                            String nextPaymentTime = DateUtil.formatToEventDateStyle(next_pay_time);
                            holder.nextPaymentText.setVisibility(View.VISIBLE);
                            builderEnd.append(mContext.getString(R.string.pay_next_payment_time)).append(":").append(nextPaymentTime);

                            holder.nextPaymentText.setText(builderEnd);
                        }else{
                            holder.nextPaymentText.setVisibility(View.GONE);
                        }
                    }else {
                        holder.nextPaymentText.setVisibility(View.GONE);
                    }

                } else {
                    // A one-time purchase ends at creation plus info.days. For example, days 30 on
                    // a Mar 1 order gives Mar 31. The text is shown only for days above 0;
                    // otherwise the duration is cleared.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(createTime);

                    calendar.add(Calendar.DAY_OF_YEAR, info.days);
                    String endDate = DateUtil.formatToNormalStyle(calendar.getTimeInMillis());
                    holder.nextPaymentText.setVisibility(View.GONE);

                    if (info.days > 0) {
                        builderEnd.append(mContext.getString(R.string.main_share_expire_time_a)).append(endDate);
                        holder.durationText.setText(builderEnd.toString());
                    } else {
                        holder.durationText.setText("");
                    }

                }
            }

            text = String.format(mContext.getString(R.string.my_cloud_trade_no),
                    item.order_base_info.order_id);
            holder.orderText.setText(text);

            String currency = item.order_base_info.order_currency;
            // The amount and currency code are joined with no separator, so 9.9 and USD display as
            // "9.9USD".
            holder.priceText.setText(item.order_base_info.order_amount + item.order_base_info.order_currency);

            boolean isPaid = item.order_base_info.is_paid;
            boolean isRefund = item.order_base_info.is_refunded;
            // info is still null when the order has no product, so such an order counts as
            // neither a subscription nor expired.
            boolean isSubscription = info != null && info.is_subscription;
            boolean isExpired = info != null && isExpired(createTime, info.days);
            // Status precedence: refunded wins regardless of payment. A subscription is then
            // unpaid, deactivated once a cancel time exists, or otherwise activated. A
            // non-subscription is unpaid, or, when paid, deactivated only if it has a positive day
            // count and is past its end.
            if (isRefund) {
                holder.stateText.setText(R.string.comm_refunded);
                holder.stateText.setTextColor(mContext.getResources().getColor(R.color.comm_text_gray_99));
            } else if (isSubscription) {
                if (!isPaid) {
                    holder.stateText.setText(R.string.my_cloud_unpay);
                    holder.stateText.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                   if(sub_info != null && sub_info.cancel_time_utc_ms != null ){
                       holder.stateText.setText(R.string.pay_deactived);
                       holder.stateText.setTextColor(mContext.getResources().getColor(R.color.comm_text_gray_99));
                   }else{
                       holder.stateText.setText(R.string.pay_activated);
                       holder.stateText.setTextColor(mContext.getResources().getColor(R.color.skin_color_primary_blue_00c2f3));

                       // Replaces the subscription label set earlier in this pass, so an active,
                       // uncancelled subscription shows the in-progress text instead.
                       holder.durationText.setText(mContext.getString(R.string.comm_device_subscription_in_progress));
                   }
                }
            } else if (!isPaid) {
                holder.stateText.setText(R.string.my_cloud_unpay);
                holder.stateText.setTextColor(mContext.getResources().getColor(R.color.red));
            } else if (!isPaid) {
                holder.stateText.setText(R.string.my_cloud_unpay);
                holder.stateText.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                // A paid one-time order with days 0 or less, or with no product, always shows as
                // activated.
                if (info != null && info.days > 0 && isExpired) {
                    holder.stateText.setText(R.string.pay_deactived);
                    holder.stateText.setTextColor(mContext.getResources().getColor(R.color.comm_text_gray_99));
                } else {
                    holder.stateText.setText(R.string.pay_activated);
                    holder.stateText.setTextColor(mContext.getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                }
            }

            // Visibility depends only on the paid flag, so an unpaid order shows both buttons even
            // when it is refunded.
            if(!isPaid) {
                holder.makePaymentBtn.setVisibility(View.VISIBLE);
                holder.cancelOrderBtn.setVisibility(View.VISIBLE);
            }else{
                holder.makePaymentBtn.setVisibility(View.GONE);
                holder.cancelOrderBtn.setVisibility(View.GONE);
            }

            String serviceType = mContext.getString(R.string.comm_service_type);
            // When the order has no product, the label ends with the colon and no subject.
            String subject = info != null ? info.subject : "";
            holder.serviceNameText.setText(serviceType + ":" + subject);

            return convertView;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Clears before copying, so the list always mirrors the last data passed in. Passing null
     * throws from addAll after the list has already been emptied.
     */
    public void setData(List<PayOrderItem> data) {
        payOrderItems.clear();
        payOrderItems.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemViewClickListener mListener) {
        listener = mListener;
    }

    /**
     * Returns the field as is, which is null until setItemClickListener has been called.
     */
    public static OnItemViewClickListener getListener(ServiceHistoryListAdapter adapter) {
        return adapter.listener;
    }

    public interface OnItemViewClickListener {
        public void onMakePaymentClick(int pos);

        public void onCancelOrderClick(int pos);
    }

    /**
     * One instance per inflated row, stored in the row's tag and fetched again on reuse.
     */
    public class ServiceViewHolder {
        public TextView serviceNameText;
        public TextView durationText;
        public TextView dateText;
        public TextView priceText;
        public TextView stateText;

        public TextView orderText;
        public TextView iccidText;

        public TextView nextPaymentText;
        public TextView makePaymentBtn;
        public TextView cancelOrderBtn;
        public TextView deviceText;

        public LinearLayout deviceList;
    }
}
