/*
 * Feeds the users a device is shared with to an AdapterView, one row per entry from the
 * item_share_user_list layout. setData replaces the internal list, and getView recycles rows
 * through a holder kept in the view tag. Each row shows an alias, an account, a creation time and
 * a cancel-share button. The one click listener given to the constructor is attached to every
 * row's button, and each button carries its row's data as its tag. A private helper reformats a
 * four-digit time string.
 */
package cn.sylato.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.home.R;
import cn.sylato.util.StringUtils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设备共享列表
 */

public class ShareListAdapter extends BaseAdapter {
    private List<ShareJsonBean.ShareDeviceUser.Result.Data> mList = new ArrayList<>();
    private Context mContext;
    /**
     * All rows share this listener, so which row was clicked is known only through the clicked
     * view's tag.
     */
    private View.OnClickListener pauseOnClickListener;

    public ShareListAdapter(Context mContext, View.OnClickListener pauseOnClickListener) {
        this.pauseOnClickListener = pauseOnClickListener;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Any exception while building the row is printed, and the view as it stands at that point
        // is returned instead of the exception propagating.
        try {

            ShareViewHolder holder = null;
            if (convertView == null) {
                holder = new ShareViewHolder();
                view = View.inflate(mContext, R.layout.item_share_user_list, null);
                holder.aliasView = (TextView) view.findViewById(R.id.share_alias_tv);
                holder.roleView = (TextView) view.findViewById(R.id.share_role_tv);
                holder.timeView = (TextView) view.findViewById(R.id.share_time_tv);
                holder.pauseView = (TextView) view.findViewById(R.id.share_pause_tv);
                holder.roleFlagView = (ImageView) view.findViewById(R.id.role_flag_iv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShareViewHolder) convertView.getTag();
            }

            ShareJsonBean.ShareDeviceUser.Result.Data shareJson = mList.get(position);
            if (null != shareJson) {
                // Tagging the button with its entry lets the single shared listener tell which
                // share was clicked.
                holder.pauseView.setTag(shareJson);
                // Both branches set visibility and text because rows are recycled; without the
                // else, a previous entry's alias would stay on screen.
                if (!StringUtils.isEmpty(shareJson.getTo_user_name())) {
                    holder.aliasView.setVisibility(View.VISIBLE);
                    holder.aliasView.setText(shareJson.getTo_user_name());
                } else {
                    holder.aliasView.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(shareJson.getTo_user_account())) {
                    holder.roleView.setText(shareJson.getTo_user_account());
                } else {
                    holder.roleView.setText("");
                }
                holder.timeView.setText(shareJson.getCreate_at());
                holder.pauseView.setOnClickListener(pauseOnClickListener);
                holder.pauseView.setEnabled(true);
                holder.pauseView.setText(R.string.setting_share_cancel);
                holder.pauseView.setVisibility(View.VISIBLE);

            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public class ShareViewHolder {
        public TextView aliasView;
        public ImageView roleFlagView;
        public TextView roleView;
        public TextView timeView;
        public TextView pauseView;
    }

    public void setData(List<ShareJsonBean.ShareDeviceUser.Result.Data> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";

    /**
     * Parses the input with the HHmm pattern from its start and formats the result with a colon,
     * so 0930 becomes 09:30.
     */
    private String strToDate(String dateString) {
        Date date = null;
        DateFormat inputSdf = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
        ParsePosition parsePosition = new ParsePosition(0);
        date = inputSdf.parse(dateString, parsePosition);
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }
}
