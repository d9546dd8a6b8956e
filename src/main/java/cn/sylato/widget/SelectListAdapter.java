/*
 * Binds an array of option strings to rows of item_select_list for a single-choice list, marking
 * the row whose text equals name and showing a hint line under options it recognises. getCount
 * sizes the list from DataSource, and getView builds or reuses a row through ItemHolder, then sets
 * the mark, the hint and the text, in that order. DataSource and name are public fields read on
 * every getView call, so a caller that changes them must have the list redraw before the change
 * shows.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;

import java.util.Locale;

public class SelectListAdapter extends BaseAdapter {

	/**
	 * Option texts in display order; a row's position is used directly as an index into this
	 * array.
	 */
	public String[] DataSource;
	/**
	 * Text of the chosen option, compared with equals against each entry, so it must match
	 * exactly, including case.
	 */
	public String name;
	private LayoutInflater mGroupInflater;
	private Context context;
	public SelectListAdapter(Context context, String[] datas,String name) {
		this.context = context;
		this.name = name;
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DataSource = datas;
		
	}

	/**
	 * A null DataSource gives an empty list rather than a failure.
	 */
	public int getCount() {
		if(DataSource != null)
			return DataSource.length;
		else
			return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * Ids are just positions, so they follow the slot and not the option if DataSource is
	 * reordered.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Cached views of one row, stored as the row's tag so a reused row skips the findViewById
	 * lookups. In getView, N receives the option text, TI is the selection mark and DE holds the
	 * hint.
	 */
	public class ItemHolder{
		public TextView N;
		public TextView DE;
		public ImageView TI;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder;
		try {
			if (convertView == null) {
				// Inflated with a null parent, so the layout root's own params are dropped; the
				// AbsListView params set next make the row full width and as tall as its content.
				convertView = mGroupInflater.inflate(R.layout.item_select_list, null);
				itemHolder = new ItemHolder();
				convertView
						.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				convertView.setTag(itemHolder);
				itemHolder.N = (TextView) convertView.findViewById(R.id.item_text);
				itemHolder.TI = (ImageView) convertView.findViewById(R.id.item_img);
				itemHolder.DE = (TextView) convertView.findViewById(R.id.deli_text);
				// Applied only when a row is first built; a reused row keeps the gravity it was
				// given then.
				if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())==View.LAYOUT_DIRECTION_RTL) {
					itemHolder.N.setGravity(Gravity.RIGHT);
					itemHolder.DE.setGravity(Gravity.RIGHT);
				}
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}
			// TI uses INVISIBLE rather than GONE, so unmarked rows keep the mark's space and the
			// texts stay aligned. Example: DataSource {"Low","High"} with name "High" shows the
			// mark on row 1 and hides it on row 0. A null name makes equals throw, which the catch
			// below absorbs, leaving the row unbound.
			if (name.equals(DataSource[position])) {
				itemHolder.TI.setVisibility(ImageView.VISIBLE);
			} else {
				itemHolder.TI.setVisibility(ImageView.INVISIBLE);
			}
			// Hints are chosen by comparing the entry with localized resource strings, so
			// DataSource must hold text from the same resources and locale. The first matching
			// branch wins, and each one sets DE back to VISIBLE, undoing a GONE left on a reused
			// row.
			if (DataSource[position].equals(context.getString(R.string.player_fill_light_mode_auto)) || DataSource[position]
					.equals(context.getString(R.string.player_fill_light_mode_auto_vision))) {
				itemHolder.DE.setVisibility(View.VISIBLE);
				itemHolder.DE.setText(R.string.player_fill_light_mode_auto_tip);
			}else if (DataSource[position].equals(context.getString(R.string.player_fill_light_mode_super_vision))) {
				itemHolder.DE.setVisibility(View.VISIBLE);
				itemHolder.DE.setText(R.string.player_fill_light_mode_super_vision_tip);
			}else if (DataSource[position].equals(context.getString(R.string.player_fill_light_mode_infrared)) || DataSource[position]
					.equals(context.getString(R.string.player_fill_light_mode_infrared_vision))) {
				itemHolder.DE.setVisibility(View.VISIBLE);
				itemHolder.DE.setText(R.string.player_fill_light_mode_infrared_tip);
			}else if (DataSource[position].equals(context.getString(R.string.player_fill_light_mode_write)) || DataSource[position]
					.equals(context.getString(R.string.player_fill_light_mode_write_vision))) {
				itemHolder.DE.setVisibility(View.VISIBLE);
				itemHolder.DE.setText(R.string.player_fill_light_mode_write_tip);
			}else if (DataSource[position].equals(context.getString(R.string.player_fill_light_mode_close)) || DataSource[position]
					.equals(context.getString(R.string.player_fill_light_mode_close_vision))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.player_fill_light_mode_close_tip);
            }else if (DataSource[position].equals(context.getString(R.string.setting_notification_mode_text))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.setting_notification_mode_text_note);
            }else if (DataSource[position].equals(context.getString(R.string.setting_notification_mode_cache))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.setting_notification_mode_cache_note);
            }else if (DataSource[position].equals(context.getString(R.string.setting_notification_mode_full))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.setting_notification_mode_full_note);
            }else if (DataSource[position].equals(context.getString(R.string.setting_notification_mode_silent))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.setting_notification_mode_silent_note);
            }else if (DataSource[position].equals(context.getString(R.string.setting_normal_mode))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.setting_video_vision_nomal_note);
            }else if (DataSource[position].equals(context.getString(R.string.setting_video_environment_night))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.setting_video_vision_night_note);
            }else if (DataSource[position].equals(context.getString(R.string.setting_workmode_oneway))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.main_device_only_records_videos_save);
            }else if (DataSource[position].equals(context.getString(R.string.setting_workmode_twoway))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.main_live_streaming_changes_can_performed);
            }else if (DataSource[position].equals(context.getString(R.string.event_type_F))) {
				itemHolder.DE.setVisibility(View.VISIBLE);
				itemHolder.DE.setText(R.string.setting_the_device_remains_in_continuous_recording_mode);
			}else if (DataSource[position].equals(context.getString(R.string.setting_trigger_alarm))) {
				itemHolder.DE.setVisibility(View.VISIBLE);
				itemHolder.DE.setText(R.string.setting_the_device_remains_in_sleep_mode_under_normal_conditions);
			}else if (DataSource[position].equals(context.getString(R.string.setting_workmode_twoway))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(R.string.main_live_streaming_changes_can_performed);
            }else if (DataSource[position].equals(context.getString(R.string.setting_auto))) {
                itemHolder.DE.setVisibility(View.VISIBLE);
                itemHolder.DE.setText(context.getString(R.string.setting_automatically_adjust_capture_interval_based_on_battery_level));
            }else {
				// Entries with no hint hide DE with GONE, so the row shrinks to the name line.
				itemHolder.N.setTypeface(Typeface.DEFAULT);
				itemHolder.DE.setVisibility(View.GONE);
			}
			itemHolder.N.setText(DataSource[position]);
		} catch (Exception e) {
			// Any failure while binding, such as a position past the array end, is only printed;
			// the view is returned in whatever state it had reached.
			e.printStackTrace();
		}

		return convertView;
	}
}
