/*
 * Adapts a list of Device groups to an expandable list, where each group's children are the
 * entries of its bellList. Group rows show the group device's nickname and pass row, delete and
 * setting taps to the registered listener by group position. Child rows look up each entry's
 * bellUid in DeviceDB, show a name and an online or offline label, and load a snapshot thumbnail
 * from external storage through the shared ImageLoader. setData replaces the groups and refreshes
 * the view. setOnDelListener must be called before any tap is handled, because the click handlers
 * call the listener with no null check.
 */
package cn.sylato.widget;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.BoxBell;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class BoxListAdapter extends BaseExpandableListAdapter
{
	private Context mContext;
	/**
	 * The adapter's own list of groups; setData copies entries into it rather than holding the
	 * caller's list.
	 */
	private List<Device> boxList = new ArrayList<Device>();

	private onSwipeListener mOnSwipeListener;

	private ImageLoader imageLoader;

	private DeviceDB deviceDB;
	public BoxListAdapter(Context context) {
		this.mContext = context;
		deviceDB = new DeviceDB(mContext);

		imageLoader = ImageLoader.getInstance();
		// Both calls throw IllegalStateException until ImageLoader.init has run, so building this
		// adapter before that throws.
		// Clear the image caches
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Returns the bellList entry at childPosition in group groupPosition, and out-of-range
		// positions throw from List.get.
		return boxList.get(groupPosition).bellList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids are plain positions, so a child id is unique only within its group.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		ChildViewHolder holder = null;
		// A recycled row reuses the ChildViewHolder stored in its tag, so child views are looked
		// up only when a row is first inflated.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_box_list_details, null);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}
		String devUUID = null;
		Device device = null;
		// The -1 marks a status that was never read, and it sends the row to the hidden-status
		// branch below.
		int status = -1;
		try
		{
			// The device is reread from the database by uid on every bind. If any lookup here
			// throws, the recycled view is returned as it is and still shows what it last bound.
			devUUID = boxList.get(groupPosition).bellList.get(childPosition).bellUid;
			device = new DeviceDB(mContext).getDevice(devUUID);
			status = boxList.get(groupPosition).bellList.get(childPosition).state;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return convertView;
		}

		final RecycleImageView thumbnailIv = holder.thumbnailIv;
		View deleteIv = holder.deleteIv;
		try
		{
			// The delete tap passes only childPosition to onDel, without the group position.
			deleteIv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) {
					mOnSwipeListener.onDel(childPosition);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return convertView;
		}

		final TextView statusTv = holder.statusTv;
		String nickName;
		try
		{
			// When the device is known, any status up to 3 other than -1 takes this branch, and
			// only 0 reads offline. For example, status 2 shows the online label with the device
			// nickname, while status 5 or an unknown device hides the label.
			if (device != null && status != -1 && status <= 3)
			{
				nickName = device.deviceInfo.nickName;
				statusTv.setVisibility(View.VISIBLE);
				if (status == 0)
				{
					statusTv.setText(R.string.comm_status_offline);
				}
				else
				{
					statusTv.setText(R.string.comm_status_online);
				}
				statusTv.setBackgroundResource(0);
				

			}
			else
			{
				statusTv.setVisibility(View.GONE);
				// In this branch the delete button's listener set above is replaced, so a tap
				// calls onTip with both positions instead of onDel.
				holder.deleteIv.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view) {
						mOnSwipeListener.onTip(groupPosition, childPosition);
					}
				});
				// With no known device, the raw uid is shown as the name.
				nickName = devUUID;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return convertView;
		}

		final View deviceInfoRl = holder.deviceInfoRl;
		View addRl = holder.addRl;
		try
		{
			// A null uid turns the row into an add entry: the add layout is shown and the device
			// info layout is hidden.
			if (devUUID == null)
			{

				addRl.setVisibility(View.VISIBLE);
				deviceInfoRl.setVisibility(View.GONE);
			}
			else
			{
				addRl.setVisibility(View.GONE);
				deviceInfoRl.setVisibility(View.VISIBLE);
			}

			StringBuilder snapShotPath = new StringBuilder("file://");
			snapShotPath.append(Environment.getExternalStorageDirectory().getAbsolutePath())
					.append("/LastSnapshot/")
					.append(devUUID)
					.append("/").append(devUUID)
					.append(".jpg");
			thumbnailIv.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(snapShotPath.toString(), new ImageViewAware(thumbnailIv), (DisplayImageOptions) null);

			holder.deviceNameTv.setText(nickName);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		try
		{
			// A group position past the end of the list reports no children instead of throwing.
			return boxList.get(groupPosition).bellList.size();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return boxList.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return boxList.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent)
	{
		try
		{
			GroupViewHolder holder = null;

			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_box_list_title, null);
				holder = new GroupViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (GroupViewHolder) convertView.getTag();
			}


			// Any failure while binding a group is caught, and the view is returned as it stands.
			holder.nameTv.setText(boxList.get(groupPosition).deviceInfo.nickName);

			// Listeners are rebound on every bind, so a recycled group row reports its current
			// position.
			holder.rootLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) {
					mOnSwipeListener.onExpand(groupPosition);
				}
			});
			holder.deleteBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) {
					mOnSwipeListener.onDelBox(groupPosition);
				}
			});

			holder.settingBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) {
					mOnSwipeListener.onSetting(groupPosition);
				}
			});

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are positions, so they are not stable when the list is reordered.
		return false;
	}
	/**
	 * Caches a child row's views so getChildView avoids repeated findViewById calls.
	 */
	public final class ChildViewHolder
	{
		public final RecycleImageView thumbnailIv;

		public final TextView deviceNameTv;

		public final RelativeLayout addRl;

		public final RelativeLayout deviceInfoRl;

		public final TextView statusTv;

		public final ImageView deleteIv;
		
		public ChildViewHolder(View convertView) {
			thumbnailIv = (RecycleImageView) convertView.findViewById(R.id.cameraListItemThumbnail);
			deviceNameTv = (TextView) convertView.findViewById(R.id.device_name_tv);
			addRl = (RelativeLayout) convertView.findViewById(R.id.add_rl);
			deviceInfoRl = (RelativeLayout) convertView.findViewById(R.id.device_info_rl);
			statusTv = (TextView) convertView.findViewById(R.id.status_tv);
			deleteIv = (ImageView) convertView.findViewById(R.id.delete_iv);
		}
	}
	
	public final class GroupViewHolder
	{
		public final View rootView;
		public final TextView nameTv;
		public final ImageView settingBtn;



		public final RelativeLayout rootLayout;
		public final ImageView deleteBtn;

		public GroupViewHolder(View view)
		{
			rootView = view;
			nameTv = (TextView) view.findViewById(R.id.name_tv);
			settingBtn = (ImageView) view.findViewById(R.id.setting_btn);
			ImageView arrowImg = (ImageView) view.findViewById(R.id.arrow_img);

			rootLayout = (RelativeLayout)view.findViewById(R.id.root_layout);

			deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	public void setData(List<Device> tmp)
	{
		// Clears and then copies tmp, so later changes to the caller's list do not show until
		// setData is called again.
		boxList.clear();
		boxList.addAll(tmp);

		notifyDataSetChanged();
	}
	public void setOnDelListener(onSwipeListener listener)
	{
		mOnSwipeListener = listener;
	}

	public onSwipeListener getOnDelListener()
	{
		return mOnSwipeListener;
	}
	/**
	 * Child rows fire onDel and onTip, and group rows fire onExpand, onSetting and onDelBox with
	 * the group position.
	 */
	public interface onSwipeListener
	{
		void onDel(int position);
		void onTip(int groupPosition, int childPosition);
		void onExpand(int position);
		void onSetting(int position);
		void onDelBox(int position);

	}
}
