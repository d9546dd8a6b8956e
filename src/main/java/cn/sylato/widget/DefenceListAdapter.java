/*
 * Feeds a ListView with PIR schedule tasks, one row per PirTime.Task. getView() reuses rows
 * through DefenceViewHolder and fills each one with the task's valid time ranges, its weekdays
 * decoded from a bitmask, and an on/off checkbox taken from task.valid. Row taps, delete-button
 * taps and checkbox changes are passed on, with the row position, to the onSwipeListener and
 * onCheckBoxListener set from outside. setData() replaces the list and triggers a redraw, and
 * setSwipeEnable() together with the list size decides whether rows can be swiped open.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.PirTime;
import cn.sylato.util.UbiaUtil;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DefenceListAdapter extends BaseAdapter {

	public List<PirTime.Task> taskList = new ArrayList<>();
	public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";
	private View.OnClickListener pauseOnClickListener;
	private onSwipeListener mOnSwipeListener;
	private onCheckBoxListener mOnCheckBoxListener;
	/**
	 * When 1, row titles use the recording-time string; any other value uses the active-time
	 * string.
	 */
	private int sleepMode;
	private Context mContext;
	/**
	 * 是否允许侧滑
	 */
	private boolean isSwipeEnable = true;

	public DefenceListAdapter(Context context, int sleepMode) {
		this.sleepMode=sleepMode;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public Object getItem(int index) {
		return taskList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public onCheckBoxListener getOnDelListener() {
		return mOnCheckBoxListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup vg) {
		DefenceViewHolder tag;
		// Any exception while binding is printed, and the row is returned as far as it was filled.
		try {
			if (convertView == null) {
				tag = new DefenceViewHolder();
				convertView = View.inflate(mContext, R.layout.item_defence_list, null);
				tag.timeTv = convertView.findViewById(R.id.time_tv);
				tag.dateTv = convertView.findViewById(R.id.date_tv);
				tag.alarmCb = convertView.findViewById(R.id.alarm_cb);
				tag.timeTitle = convertView.findViewById(R.id.time_title);
				tag.deleteBtn =  convertView.findViewById(R.id.btnDelete);
				tag.swipeLayout =  convertView.findViewById(R.id.swipe_layout);
				tag.rootView = convertView.findViewById(R.id.rootView);
				convertView.setTag(tag);
			} else {
				tag = (DefenceViewHolder) convertView.getTag();
			}
			if(sleepMode==1) {
				tag.timeTitle.setText(R.string.setting_pir_active_time_record);
			}else{
				tag.timeTitle.setText(R.string.setting_pir_active_time);
			}

			// Swiping, and with it deletion, is blocked while the list holds one task or fewer, or
			// when it is turned off through setSwipeEnable().
			tag.swipeLayout.setSwipeEnable(taskList.size()>1&&isSwipeEnable);
			PirTime.Task task = taskList.get(position);
			if(task!=null) {
				List<PirTime> alarmlist = task.timeList;
				StringBuilder stringBuilder = new StringBuilder();

				// Only entries with valid == 1 are shown; each becomes HH:mm-HH:mm followed by a
				// space, e.g. start 8:05 and end 17:30 give "08:05-17:30 ".
				for (int k = 0; k < alarmlist.size(); k++) {
					PirTime tmPir = alarmlist.get(k);
					if (tmPir.valid == 1) {
						String setTimeString = tmPir.startHour + "";
						String setTimeMinString = tmPir.startMin + "";
						// A single-digit value gets a leading zero, so 8 becomes "08".
						if (setTimeString.length() == 1) {
							setTimeString = "0" + setTimeString;
						}
						if (setTimeMinString.length() == 1) {
							setTimeMinString = "0" + setTimeMinString;
						}

						if (Locale.getDefault().getLanguage().equals("ar")) { // 阿语，需转大写数字
							setTimeString = UbiaUtil.decimalToArabic(setTimeString);
							setTimeMinString = UbiaUtil.decimalToArabic(setTimeMinString);

						}
						// A line break goes before the entry at index 2, so up to two ranges sit
						// on the first line; no break is added when that entry is not valid.
						if(k==2) {
							stringBuilder.append("\n");
						}
						stringBuilder.append(setTimeString);
						stringBuilder.append(":");
						stringBuilder.append(setTimeMinString);
                        stringBuilder.append("-");
						String setTimeString1 = tmPir.endHour + "";
						String setTimeMinString1 = tmPir.endMin + "";
						if (setTimeString1.length() == 1) {
							setTimeString1 = "0" + setTimeString1;
						}
						if (setTimeMinString1.length() == 1) {
							setTimeMinString1 = "0" + setTimeMinString1;
						}

						if (Locale.getDefault().getLanguage().equals("ar")) { // 阿语，需转大写数字
							setTimeString1 = UbiaUtil.decimalToArabic(setTimeString1);
							setTimeMinString1 = UbiaUtil.decimalToArabic(setTimeMinString1);

						}
                        stringBuilder.append(setTimeString1);
                        stringBuilder.append(":");
                        stringBuilder.append(setTimeMinString1);
                        stringBuilder.append(" ");
					}
				}
				tag.timeTv.setText(stringBuilder.toString());
				int[] weeks = new int[7];
				StringBuilder dateStr = new StringBuilder();
				// Bit i of task.day marks one weekday, from bit 0 for Sunday to bit 6 for
				// Saturday; e.g. day 34 (bits 1 and 5) gives Monday and Friday.
				for (int i = 0; i <= 6; i++) {
					if (((task.day >> i) & 0x1) == 1) {
						weeks[i] = 1;
						switch (i) {
							case 0:
								dateStr.append(mContext.getString(R.string.comm_Sunday));
								dateStr.append(" ");
								break;
							case 1:
								dateStr.append(mContext.getString(R.string.comm_Monday));
								dateStr.append(" ");
								break;
							case 2:
								dateStr.append(mContext.getString(R.string.comm_Tuesday));
								dateStr.append(" ");
								break;
							case 3:
								dateStr.append(mContext.getString(R.string.comm_Wednesday));
								dateStr.append(" ");
								break;
							case 4:
								dateStr.append(mContext.getString(R.string.comm_Thursday));
								dateStr.append(" ");
								break;
							case 5:
								dateStr.append(mContext.getString(R.string.comm_Friday));
								dateStr.append(" ");
								break;
							case 6:
								dateStr.append(mContext.getString(R.string.comm_Saturday));
								dateStr.append(" ");
								break;
							default:
								break;
						}
					}
				}
				// The old listener is removed before setChecked(); otherwise restoring a recycled
				// row's state would report a change for the position that row showed before.
				tag.alarmCb.setOnCheckedChangeListener(null);
				tag.dateTv.setText(dateStr.toString());
				if(task.valid==1)
				{
					tag.alarmCb.setChecked(true);
				}else{
					tag.alarmCb.setChecked(false);
				}
				// The lambda captures this call's position, so the callback reports the row
				// currently bound to this view.
				tag.alarmCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
					mOnCheckBoxListener.onCheck(position, isChecked);
				});
				tag.deleteBtn.setOnClickListener(view -> {
					if (mOnSwipeListener != null) {
						// Closes the swipe menu held in the library's view cache before the
						// deletion is reported.
						SwipeMenuLayout swipeMenuLayout = SwipeMenuLayout.getViewCache();
						if (swipeMenuLayout != null) {
							swipeMenuLayout.smoothClose();
						}
						mOnSwipeListener.onDel(position);
					}
				});

				tag.rootView.setOnClickListener(view -> {
					if (mOnSwipeListener != null) {
						mOnSwipeListener.onItemClick(position);
					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 设置适配数据
	 *
	 * @param list 数据集合
	 */
	public void setData(List<PirTime.Task> list) {
		// Copies the given items into the adapter's own list, so later changes to the caller's
		// list are not seen until setData() is called again.
		taskList.clear();
		taskList.addAll(list);
		notifyDataSetChanged();
	}

	public void setOnCheckListener(onCheckBoxListener lis) {
		mOnCheckBoxListener = lis;
	}

	public void setOnDelListener(onSwipeListener lis) {
		mOnSwipeListener = lis;
	}

	/**
	 * Applies to rows bound after this call; visible rows change only after notifyDataSetChanged()
	 * or a redraw.
	 */
	public void setSwipeEnable(boolean swipeEnable) {
		isSwipeEnable = swipeEnable;
	}

	/**
	 * 复用ViewHolder
	 */
	public class DefenceViewHolder {
		public TextView timeTv;
		public TextView dateTv;
		public TextView timeTitle;
		public CheckBox alarmCb;
		public Button deleteBtn;
		public SwipeMenuLayout swipeLayout;
		public LinearLayout rootView;
	}

	public interface onSwipeListener {
		/**
		 * 点击事件
		 *
		 * @param position
		 */
		void onItemClick(int position);

		/**
		 * 删除
		 *
		 * @param position
		 */
		void onDel(int position);
	}

	public interface onCheckBoxListener {
		void onCheck(int position, boolean isChecked);
	}

}
