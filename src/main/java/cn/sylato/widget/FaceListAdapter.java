/*
 * Lists FaceResult entries, each row showing a name, a thumbnail fetched from the entry's URL by
 * the shared ImageLoader, a modify link and a delete button. Taps on those two are passed to an
 * optional listener with the row position, and they are ignored while no listener is set. setData
 * copies the entries into the adapter's own list and refreshes.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.FaceResult;

import com.blankj.utilcode.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class FaceListAdapter extends BaseAdapter
{

	private Context mContext;
	private onSwipeListener mOnSwipeListener;
	private List<FaceResult> faceList = new ArrayList<>();
	public FaceListAdapter(Context context) {

		this.mContext = context;
	}

	public void setData(List<FaceResult> tmp)
	{
		faceList.clear();
		faceList.addAll(tmp);

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return faceList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return faceList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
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
	 * Callbacks receive the row position, which indexes the list given in the last setData call.
	 */
	public interface onSwipeListener
	{
		void onDel(int position);
		void onModify(int position);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{


		FaceItemHolder holder = null;

		if (convertView == null)
		{
			holder = new FaceItemHolder();

			View view = View.inflate(mContext, R.layout.item_face_list, null);
			holder.faceNameTv = (TextView) view.findViewById(R.id.face_name_tv);
			holder.faceImageIv = (ImageView) view.findViewById(R.id.face_image_iv);
			holder.faceModifyTv = (TextView) view.findViewById(R.id.face_modify_tv);
			RelativeLayout item = (RelativeLayout) view.findViewById(R.id.item);
			holder.deleteBtn = (Button) view.findViewById(R.id.btnDelete);
			holder.itemView = view;
			view.setTag(holder);
			convertView = view;
		}
		else
		{
			holder = (FaceItemHolder) convertView.getTag();
		}

		// The click listeners below capture this position and are rebound on every bind, so a
		// recycled row does not report an earlier position.
		final FaceResult result = faceList.get(position);
		holder.faceNameTv.setText(result.getFaceName());

		// camera_thumbnail is shown when a thumbnail fails to load, and loaded thumbnails are kept
		// in the memory cache.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnFail(R.mipmap.camera_thumbnail);
		builder.cacheInMemory(true);
		DisplayImageOptions options = builder.build();

		// Logs each thumbnail URL under a debug tag before it is loaded.
		LogUtils.dTag("kai..face Thumburl", result.getFaceThumburl());
		ImageLoader.getInstance().displayImage(result.getFaceThumburl(), new ImageViewAware(holder.faceImageIv), options);

		holder.faceModifyTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				// The null check lets rows be shown and tapped before setOnDelListener is called.
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onModify(position);
				}
			}
		});



		holder.deleteBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onDel(position);
				}
			}
		});

		return convertView;
	}

	public final class FaceItemHolder
	{
		public View itemView;

		public TextView faceNameTv;

		public ImageView faceImageIv;

		public TextView faceModifyTv;

		public Button deleteBtn;
	}

}
