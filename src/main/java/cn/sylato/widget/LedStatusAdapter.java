/*
 * Shows one list row per LED state of a device, choosing a still image or an animated GIF for each
 * row by searching the row's state_id for fixed keys, and always showing the row's text. Rows are
 * recycled through the ItemHolder kept in each view's tag, so every bind first resets the shared
 * views to defaults and then applies the matched branch. The pos field marks the selected row: the
 * check mark is visible on that row and on the last row. Calling select() moves the selection and
 * rebinds the visible rows.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.result.ResultTypeAndDevLightState;

import com.cunoraz.gifview.library.GifView;

public class LedStatusAdapter extends BaseAdapter {

    /**
     * Obtained once from the context's system service in the constructor and reused for every
     * inflated row.
     */
    private LayoutInflater mGroupInflater;
    private Context context;
    /**
     * May be null; getCount() then reports 0 rows, so getView() is never asked for a position.
     */
    public ResultTypeAndDevLightState DataSource;
    /**
     * Index of the selected row; getView() compares each position against it to show or hide the
     * check mark.
     */
    public int pos;

    public LedStatusAdapter(Context mContext, ResultTypeAndDevLightState devStatus, int keepcheckposition) {
        this.context = mContext;
        this.mGroupInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pos = keepcheckposition;
        DataSource = devStatus;
    }

    @Override
    public int getCount() {
        if (DataSource != null) {
            return DataSource.getDev_light_states().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its index, so ids change whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding, such as a null state_id or an index past the list, is
        // printed and swallowed, and whatever convertView holds at that point is returned.
        try {

            ItemHolder holder = null;
            if (convertView == null) {
                // Inflated with a null root, so layout_ attributes on the row's root element are
                // not applied and the list's default row parameters are used.
                convertView = mGroupInflater.inflate(R.layout.item_led_stauts_list, null);
                holder = new ItemHolder();
                convertView.setTag(holder);

                holder.statusImage = (ImageView) convertView.findViewById(R.id.item_img);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.item_check);
                holder.gifView = (GifView) convertView.findViewById(R.id.item_gif);
                holder.ledText = (TextView) convertView.findViewById(R.id.item_text);


            } else
                holder = (ItemHolder) convertView.getTag();

            // These three resets run on every bind because a recycled row keeps the previous
            // position's state; for example, a row reused after the upload-video row would
            // otherwise keep its right-arrow background and its video icon.
            holder.checkImage.setBackgroundResource(R.drawable.ic_comm_selected);
            holder.statusImage.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.VISIBLE);
            // Matching uses contains() and the first hit wins, so a state_id holding two keys
            // takes the earlier branch. If no key matches, the row shows its text with no image or
            // animation.
            if (DataSource.getDev_light_states().get(position).getState_id().contains("红灯常亮")) {
                // Still-image branches show statusImage and hide the GIF that the reset above made
                // visible.
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.led_status_1_pic);
                holder.gifView.setVisibility(View.GONE);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("红灯慢闪")) {
                // Animated branches only set the GIF resource; statusImage stays hidden and the
                // GIF stays visible from the reset.
                holder.gifView.setGifResource(R.drawable.led_status_2_gif);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("红蓝交替[快]")) {
                holder.gifView.setGifResource(R.drawable.led_status_3_gif);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("蓝灯常亮")) {
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.led_status_4_pic);
                holder.gifView.setVisibility(View.GONE);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("蓝灯快闪")) {
                holder.gifView.setGifResource(R.drawable.led_status_5_gif);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("红蓝交替[慢]")) {
                holder.gifView.setGifResource(R.drawable.led_status_6_gif);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("灯不亮")) {
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.led_status_7_pic);
                holder.gifView.setVisibility(View.GONE);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("红蓝同时亮")) {
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.led_status_8_pic);
                holder.gifView.setVisibility(View.GONE);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("红灯快闪")) {
                holder.gifView.setGifResource(R.drawable.led_status_9_gif);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("红蓝灯同时闪烁")) {
                holder.gifView.setGifResource(R.drawable.led_status_10_gif);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else if (DataSource.getDev_light_states().get(position).getState_id().contains("其他状态")) {
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.led_status_12_pic);
                holder.gifView.setVisibility(View.GONE);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            }else if (DataSource.getDev_light_states().get(position).getState_id().contains("上传视频")) {
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.comm_ic_video);
                holder.gifView.setVisibility(View.GONE);
                // Only this branch replaces the check mark's background; the reset at the top of
                // getView() restores it for any other state.
                holder.checkImage.setBackgroundResource(R.drawable.ic_title_right);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            } else {
                // No key matched: statusImage is already hidden by the reset, and hiding the GIF
                // leaves a text-only row.
                holder.gifView.setVisibility(View.GONE);
                holder.ledText.setText((DataSource.getDev_light_states().get(position)).getText_content());
            }


            // The check mark shows on the selected row and always on the last row; with 5 rows and
            // pos 2, rows 2 and 4 both show it.
            if (pos == position||position==getCount()-1) {
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {

                holder.checkImage.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the four child views of an inflated row so recycled rows skip repeated findViewById
     * lookups.
     */
    public class ItemHolder {
        public ImageView statusImage;
        public ImageView checkImage;
        public GifView gifView;
        public TextView ledText;
    }

    /**
     * Stores the new selection, and notifyDataSetChanged() makes the list call getView() again so
     * the check marks move.
     */
    public void select(int p) {
        pos = p;
        this.notifyDataSetChanged();
    }
}
