/*
 * Feeds a list of friend entries to an AdapterView, one row per entry from the
 * item_friend_list_share layout. setData replaces the adapter's own list and triggers a redraw.
 * getView then reuses recycled rows through a holder kept in the view tag and fills a name line
 * and an identifier line for each position. A delete callback can be stored and read back through
 * its setter and getter.
 */
package cn.sylato.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.home.R;
import cn.sylato.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */

public class FriendListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; setData clears and refills it rather than keeping a reference to
     * the caller's list.
     */
    private List<FriendJsonBean.Friend> mList = new ArrayList<>();
    private Context mContext;

    public FriendListAdapter(Context mContext) {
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

    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FriendViewHolder holder = null;
        View view = null;
        // A new row is inflated only when there is nothing to recycle, and its two text views are
        // looked up once and cached in the holder tag.
        if (convertView == null) {
            holder = new FriendViewHolder();
            view = View.inflate(mContext, R.layout.item_friend_list_share, null);
            holder.nameView = (TextView) view.findViewById(R.id.name_tv);
            holder.idView = (TextView) view.findViewById(R.id.id_tv);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FriendViewHolder) convertView.getTag();
        }

        FriendJsonBean.Friend shareJson = mList.get(position);
        // An empty or missing user name falls back to the app name string.
        holder.nameView.setText(!StringUtils.isEmpty(shareJson.getFriend_user_name()) ? shareJson.getFriend_user_name() : mContext.getString(R.string.app_name));
        String friendAccount = shareJson.getFriend_account();
        if (!StringUtils.isEmpty(friendAccount)) {
            // An account containing the marker aws$ gets a fixed parenthesised label appended, and
            // any other non-empty account is shown as is. An empty account is replaced by the
            // numeric ID, so ID 42 shows as 42.
            if (friendAccount.contains("aws$")) {
                holder.idView.setText(friendAccount + "(Amazon)");
            } else {
                holder.idView.setText(friendAccount);
            }
        } else {
            holder.idView.setText(shareJson.getId() + "");
        }

        return view;
    }

    public interface onSwipeListener {
        public void onDel(int pos);
    }

    public class FriendViewHolder {
        public TextView nameView;
        public TextView idView;
    }

    public void setData(List<FriendJsonBean.Friend> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
