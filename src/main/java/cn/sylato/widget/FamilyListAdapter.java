/*
 * A ListView adapter for LocalInfo rows that show a name, a comma-joined location and a swipe-menu
 * delete button. setData replaces the list contents and refreshes the view. Tapping a row reports
 * onModify, and tapping delete first closes the cached open swipe menu and then reports onDel,
 * both with the row position and only when a listener is set.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.LocalInfo;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class FamilyListAdapter extends BaseAdapter {
    /**
     * The adapter keeps its own list; setData copies the given items into it, so later changes to
     * the caller's list are not shown until setData runs again.
     */
    private List<LocalInfo> familyInfoList = new ArrayList<LocalInfo>();
    private Context mContext;

    /**
     * Both callbacks take the adapter position, which the caller can pass to getItem.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onModify(int pos);
    }

    public FamilyListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Despite its name, this sets the one listener that receives both delete and modify.
     */
    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    @Override
    public int getCount() {
        return familyInfoList.size();
    }

    @Override
    public LocalInfo getItem(int position) {
        return familyInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it is not stable when items are removed or reordered.
        return position;
    }

    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public class ViewHolder {
        public TextView nameText;
        public TextView infoText;
        public Button deleteButton;
        public LinearLayout itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Any exception during binding is printed and the row view is still returned.
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_family_list, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.family_name_tv);
                holder.infoText = (TextView) convertView.findViewById(R.id.family_info_tv);
                holder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.relativeLayout);

                convertView.setTag(holder);
            } else {
                // Recycled rows reuse the holder stored in the tag instead of calling findViewById
                // again.
                holder = (ViewHolder) convertView.getTag();
            }

            final LocalInfo mInfo = familyInfoList.get(position);

            holder.nameText.setText(mInfo.getLocalName());
            // Joined with commas and no spaces, in the order country, province, city.
            holder.infoText.setText(mInfo.getCountryName() + "," + mInfo.getProvince() + "," + mInfo.getCity());

            final FamilyListAdapter adapter = this;

            // Listeners are set again on every bind, so a recycled row reports its current
            // position and not the one it had before.
            holder.itemLayout.setOnClickListener(view -> {
                if (adapter.mOnSwipeListener != null) {
                    adapter.mOnSwipeListener.onModify(position);
                }
            });

            holder.deleteButton.setOnClickListener(v -> {
                if (adapter.mOnSwipeListener != null) {
                    //关闭其他已经展开的Item
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    // Closing the open menu before onDel leaves it collapsed before the listener
                    // acts on the removal.
                    if (viewCache != null) {
                        viewCache.smoothClose();
                    }

                    adapter.mOnSwipeListener.onDel(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void setData(List<LocalInfo> data) {
        // data must not be null, since ArrayList.addAll throws on null; an empty list clears the
        // adapter.
        familyInfoList.clear();
        familyInfoList.addAll(data);
        notifyDataSetChanged();
    }
}
