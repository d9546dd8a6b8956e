/*
 * Shows a grid of upload slots from a list of UploadImage entries. An entry with a bitmap shows
 * that bitmap and a visible remove button; an entry without one shows the upload placeholder and
 * hides the button. Both image views in a cell carry the cell position as their tag, so the two
 * shared click listeners can read the tag to find the slot tapped.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.sylato.UBell.R;
import cn.sylato.bean.UploadImage;

import java.util.ArrayList;
import java.util.List;

public class UploadGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Public and changed in place by setData; a caller that edits it directly must call
     * notifyDataSetChanged itself.
     */
    public List<UploadImage> uploadImgs = new ArrayList<>();
    public View.OnClickListener uploadOnclick;
    public View.OnClickListener removeOnclick;

    public UploadGridViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.uploadImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return this.uploadImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell reuses the holder kept in its tag, so the child views are looked up only
        // once per inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(this.mContext, R.layout.item_upload_img, (ViewGroup) null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_img);
            holder.removeButton = (ImageView) convertView.findViewById(R.id.item_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tags and listeners are set on every bind because a recycled view may still hold another
        // position.
        holder.thumbnail.setTag(Integer.valueOf(position));
        holder.removeButton.setTag(Integer.valueOf(position));
        holder.thumbnail.setOnClickListener(this.uploadOnclick);
        holder.removeButton.setOnClickListener(this.removeOnclick);
        UploadImage image = this.uploadImgs.get(position);
        // A null entry leaves a recycled cell showing whatever it displayed last.
        if (image != null) {
            if (this.uploadImgs.get(position).getBitmap() != null) {
                // Clears the upload placeholder that a recycled cell may still carry.
                holder.thumbnail.setBackground(null);
                holder.thumbnail.setImageBitmap(image.getBitmap());
                holder.removeButton.setVisibility(View.VISIBLE);
            } else {
                holder.thumbnail.setImageBitmap(null);
                holder.thumbnail.setBackgroundResource(R.mipmap.upload);
                holder.removeButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * A null list is ignored and the current contents stay; otherwise the entries are copied into
     * this adapter's own list.
     */
    public void setData(List<UploadImage> uploadImgs) {
        if (uploadImgs != null) {
            this.uploadImgs.clear();
            this.uploadImgs.addAll(uploadImgs);
            notifyDataSetChanged();
        }
    }

    public UploadGridViewAdapter(Context meet, View.OnClickListener uploadListener, View.OnClickListener removeListener) {
        this.mContext = meet;
        this.uploadOnclick = uploadListener;
        this.removeOnclick = removeListener;
    }

    public final class ViewHolder {
        public ImageView removeButton;
        public ImageView thumbnail;
    }
}
