/*
 * Binds a list of SettingItem objects to settings rows, reusing each row's ItemHolder from its
 * tag. The row whose name equals the localized motion-detection label also shows an on/off label
 * driven by the motion field, which setMotion changes before redrawing. After each bind, a
 * one-time layout listener makes the note a single line whenever the name wraps.
 */
package cn.sylato.device.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.settings.R;

import java.util.List;

public class SettingMainAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every getView call; null gives zero rows.
     */
    public List<SettingItem> DataSource;
    private LayoutInflater mGroupInflater;

    public SettingMainAdapter(Context context, List<SettingItem> DataSource) {
        this.context = context;
        mGroupInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.DataSource = DataSource;
    }

    /**
     * A value of -1 or any other negative leaves the on/off text unset, 0 shows off, and any
     * positive value shows on.
     */
    public int motion = -1;

    @Override
    public int getCount() {
        if (DataSource != null) {
            return DataSource.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read DataSource by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        try {
            if (convertView == null) {
                convertView = mGroupInflater.inflate(R.layout.item_setting_main, null);
                holder = new ItemHolder();
                // The row is inflated without a parent, so it gets list layout params here: full
                // width and the height of its content.
                convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                convertView.setTag(holder);

                holder.rootView = (LinearLayout) convertView.findViewById(R.id.root);
                holder.settingNameView = (TextView) convertView.findViewById(R.id.tv_setting_name);
                holder.settingNoteView = (TextView) convertView.findViewById(R.id.tv_setting_note);
                holder.motionView = (TextView) convertView.findViewById(R.id.tv_motion);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            String settingName = DataSource.get(position).getSettingName();
            String settingNode = DataSource.get(position).getSettingNode();

            //设置中动检部分
            if (settingName.equals(context.getString(R.string.setting_motion_detection))) {
                holder.motionView.setVisibility(View.VISIBLE);
                if (motion >= 0) {
                    if (motion == 0) {
                        holder.motionView.setText(R.string.setting_off);
                    } else {
                        holder.motionView.setText(R.string.setting_on);
                    }
                }
            } else {
                holder.motionView.setVisibility(View.GONE);
            }

            holder.settingNameView.setText(settingName);
            holder.settingNoteView.setText(settingNode);

            final TextView nameView = holder.settingNameView;
            final TextView noteView = holder.settingNoteView;

            // Line counts exist only after layout, so the check waits for the next pass, and the
            // listener removes itself after one call.
            nameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    nameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (nameView.getLineCount() > 1) {
                        noteView.setSingleLine();
                    } else {
                        noteView.setSingleLine(false);
                    }
                }
            });

        } catch (Exception ex) {
            // Any binding error is printed and the row is returned as it stands, which is null if
            // inflation itself failed.
            ex.printStackTrace();
        }
        return convertView;
    }

    /**
     * Redraws every row so the motion label picks up the new value.
     */
    public void setMotion(int motion) {
        this.motion = motion;
        notifyDataSetChanged();
    }

    /**
     * Cached in each row's tag so views are looked up once per inflated row.
     */
    public class ItemHolder {
        LinearLayout rootView;
        public TextView settingNameView, settingNoteView, motionView;
    }
}
