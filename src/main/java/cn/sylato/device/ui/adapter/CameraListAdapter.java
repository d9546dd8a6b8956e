/*
 * Lists camera devices in a RecyclerView by nickname, each row with a remove button that reports
 * its position to the SellectItemClickListener. setData replaces the whole list and refreshes
 * every row. The owner flag set through setDeviceShareOwner decides, at bind time, whether the
 * remove buttons are visible.
 */
package cn.sylato.device.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.callback.SellectItemClickListener;
import cn.sylato.device.R;

import com.cysatec.Device;

import java.util.ArrayList;
import java.util.List;

public class CameraListAdapter extends RecyclerView.Adapter<CameraListAdapter.ViewHolder> {


    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameTv;
        public ImageView removeBtn;

        public ViewHolder (@NonNull View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_camera_name);
            removeBtn = (ImageView) itemView.findViewById(R.id.iv_remove_camera);
        }
    }

    private Context mContext;
  
    /**
     * Owned list: setData copies the caller's elements into it rather than keeping the caller's
     * list.
     */
    private List<Device> cameraLists = new ArrayList<>();
    private String onlineName;
    private SellectItemClickListener mListener;
    private int selPositon = -1;
    private boolean isOwnerRouter = true;
    private boolean isFromCameraPlayer = false;
    
  
    @Override
    public int getItemCount() {
        return cameraLists == null ? 0 : cameraLists.size();
    }
  
    @NonNull
    @Override
    public CameraListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relay_camera_list, parent, false);
        return new CameraListAdapter.ViewHolder(view);
    }
  
    @Override
    public void onBindViewHolder(@NonNull CameraListAdapter.ViewHolder holder, int position) {
        Device child = cameraLists.get(position);
        // The title stays empty unless the device, its uid, its deviceInfo and the nickname are
        // all non-null.
        String title = "";
        if (child != null) {
            if (child.getUid() != null) {
                if(child.deviceInfo!=null){
                    if(child.deviceInfo.nickName!=null){
                        title = child.deviceInfo.nickName;
                    }
                }
            }
        }
        holder.nameTv.setText(title);
        // The bound position is captured and sent as both position arguments, so it reflects the
        // row's position at bind time.
        holder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.clickButton(view, position, position);
                }
            }
        });
        // Visibility is set in both branches on every bind because holders are reused; a change to
        // the owner flag shows only after rows are rebound.
        if(isOwnerRouter==false){
            holder.removeBtn.setVisibility(android.view.View.GONE);
        }else{
            holder.removeBtn.setVisibility(android.view.View.VISIBLE);
        }

    }
  
    public CameraListAdapter(Context context ,SellectItemClickListener l) {
        mContext = context;
        mListener = l;
    }
  
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<Device> devices) {
        // Clearing happens before addAll, so a null devices list leaves the adapter empty before
        // it throws; notifyDataSetChanged rebinds every row because no diff is computed.
        cameraLists.clear();

        cameraLists.addAll(devices);
        notifyDataSetChanged();
    }
  

    public void setDevicePlayerFrom(boolean isCameraPlayer) {
        isFromCameraPlayer = isCameraPlayer;
    }

    public void setDeviceShareOwner(boolean isOwner){
        isOwnerRouter = isOwner;
    }

}
