/*
 * Backs an expandable list in which each group is a friend and each child row is a device shared
 * with or by that friend. Children form a flat sequence: each shared device takes one slot,
 * followed directly by one slot per named child camera under it. For that reason getChildrenCount
 * and getChild must walk the list by the same rules. getGroupView and getChildView inflate or
 * reuse rows through view holders kept as view tags, and rebind click handlers on every bind. They
 * hand each user action to the single onSwipeListener set through setOnDelListener, while setData
 * replaces the whole list and redraws.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  好友列表适配器
 */
public class FriendExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Groups in display order; a group position indexes straight into this list, and setData
     * copies into it rather than replacing it.
     */
    private List<FriendJsonBean.Friend> friendLists = new ArrayList<>();
    private onSwipeListener mOnSwipeListener;
    private Context mContext;
    /**
     * A device's is_orig equal to IS_OWNER selects the shared-out layout; any other value,
     * IS_SHARED included, selects the shared-in layout.
     */
    private final int IS_OWNER = 1;
    private final int IS_SHARED = 2;
    private final int STATE_WAITE = 0;//待接受
    private final int STATE_CONFIRM = 1;//已分享
    public FriendExpandListAdapter(Context context){
        this.mContext = context;
    }
    /**
     * Maps a flat child position to a device by walking the friend's shared devices with a running
     * slot counter. Example: device A with named cameras c1 and c2, then device B, gives positions
     * 0 A, 1 c1, 2 c2, 3 B. A device's own slot returns that device, and a camera slot returns a
     * new ShareDevices built from the camera. A missing friend, an empty device list or a position
     * past the end gives null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            if (friendLists==null||groupPosition>=friendLists.size()){
                return null;
            }
            FriendJsonBean.Friend friendData = friendLists.get(groupPosition);
            if (friendData==null||friendData.getShare_devices()==null||friendData.getShare_devices().isEmpty()){
                return null;
            }
            // count is the slot of the device now examined; it rises once per counted camera and
            // once more after each device, so the next device lands one past its last camera.
            int count = 0;
            List<FriendJsonBean.ShareDevices> share_devices = friendData.getShare_devices();
            for (int i=0;i<share_devices.size();i++){
                FriendJsonBean.ShareDevices shareDeviceData = share_devices.get(i);
                if (childPosition == count){
                    return shareDeviceData;
                }
                if (shareDeviceData==null||shareDeviceData.getZj_children_devices()==null||shareDeviceData.getZj_children_devices().isEmpty()){
                    count++;
                    continue;
                }
                try {
                    for (int j=0;j<shareDeviceData.getZj_children_devices().size();j++){
                        FriendJsonBean.ShareZjDevice zjDevice = shareDeviceData.getZj_children_devices().get(j);
                        // Child cameras lacking a name or uid take no slot here, and
                        // getChildrenCount skips them the same way.
                        if (zjDevice!=null&&null!=zjDevice.getName()&&zjDevice.getDevice_uid()!=null){
                            count++;
                            if (count ==childPosition ){
                                LogUtils.dTag("Friend","子摄像头 index："+count+",childPosition="+childPosition+","+zjDevice.getName()+",uid="+zjDevice.getDevice_uid());
                                // The camera is wrapped as a ShareDevices carrying the parent's
                                // id, uuid and is_orig, so getChildView can bind every child
                                // alike; status -1 makes it render as a plain label with no
                                // accept, cancel or permission actions.
                                FriendJsonBean.ShareDevices zjDeviceData = new FriendJsonBean.ShareDevices();
                                zjDeviceData.zj_children_devices = null;
                                zjDeviceData.setDevice_uid(zjDevice.getDevice_uid());
                                zjDeviceData.setName(zjDevice.getName());
                                zjDeviceData.setId(shareDeviceData.getId());
                                zjDeviceData.setUuid(shareDeviceData.getUuid());
                                zjDeviceData.setStatus(-1);
                                zjDeviceData.setIs_orig(shareDeviceData.getIs_orig());
                                return zjDeviceData;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Steps from the last camera slot, or from the device itself when it has no
                // counted cameras, to the next device's slot.
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the index within the group, so ids repeat across groups and
        // hasStableIds returns false.
        return childPosition;
    }

    /**
     * Binds one child row. Rows are reused through convertView, so all four click handlers and
     * every visibility are set again on each call; otherwise a recycled row would keep the
     * handlers and layout of the device it showed before. Handlers capture this row's account,
     * uid, id and uuid; accept sends onVerifyShare with 1 and the shared-in cancel sends it with
     * 2. A null child returns the recycled row unchanged.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder = null;
        try {
            if (convertView == null){
                // Inflated with a null parent, so layout parameters on the layout's root element
                // are not applied from the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list_details,null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            }else{
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            FriendJsonBean.ShareDevices deviceBean = (FriendJsonBean.ShareDevices) getChild(groupPosition,childPosition);
            if (deviceBean==null){
                return convertView;
            }
            int is_orig = deviceBean.getIs_orig();
            int status = deviceBean.getStatus();
            String deviceName = deviceBean.getName();
            String friend_account = friendLists.get(groupPosition).getFriend_account();
            int deviceId = deviceBean.getId();
            String device_uid = deviceBean.getDevice_uid();
            String uuid = deviceBean.getUuid();
            childViewHolder.shareOutCancelTv.setOnClickListener(view -> {
                if (null!=mOnSwipeListener){
                    mOnSwipeListener.onCancel(friend_account,device_uid);
                }
            });
            childViewHolder.permissionTv.setOnClickListener(view -> {
                if (mOnSwipeListener!=null){
                    mOnSwipeListener.onClickPermission(deviceId,device_uid,groupPosition,childPosition);
                }
            });
            childViewHolder.shareInCancelTv.setOnClickListener(view -> {
                if (mOnSwipeListener!=null){
                    mOnSwipeListener.onVerifyShare(uuid,2);
                }
            });
            childViewHolder.acceptTv.setOnClickListener(view -> {
                if (mOnSwipeListener!=null){
                    mOnSwipeListener.onVerifyShare(uuid,1);
                }
            });
            childViewHolder.deviceNameTv.setVisibility(View.VISIBLE);
            childViewHolder.deviceNameTv.setText(deviceName);
            // Entries built for child cameras: only the label naming the share direction is shown,
            // with no action area.
            if (status ==-1){
                childViewHolder.acceptedTv.setVisibility(View.GONE);
                childViewHolder.shareOutLayout.setVisibility(View.GONE);
                childViewHolder.shareInLayout.setVisibility(View.GONE);
                childViewHolder.shareTypeTv.setVisibility(View.VISIBLE);
                if (is_orig==IS_OWNER){//我的
                    childViewHolder.shareTypeTv.setText(mContext.getString(R.string.my_shated_a));
                }else{
                    childViewHolder.shareTypeTv.setText(mContext.getString(R.string.my_bean_shared));
                }
            }else{
                childViewHolder.shareTypeTv.setVisibility(View.VISIBLE);
                if (is_orig==IS_OWNER){//我的
                    childViewHolder.shareOutLayout.setVisibility(View.VISIBLE);
                    childViewHolder.shareInLayout.setVisibility(View.GONE);
                    childViewHolder.shareTypeTv.setText(mContext.getString(R.string.my_shated_a));
                    childViewHolder.deviceNameTv.setText(deviceName);
                    childViewHolder.acceptedTv.setVisibility(View.GONE);
                }else{
                    childViewHolder.shareTypeTv.setText(mContext.getString(R.string.my_bean_shared));
                    childViewHolder.deviceNameTv.setText(deviceName);
                    childViewHolder.shareOutLayout.setVisibility(View.GONE);
                    // A pending shared-in device gets the accept and decline controls; any other
                    // status shows only the accepted label.
                    if (status==STATE_WAITE){//待接受
                        childViewHolder.shareInLayout.setVisibility(View.VISIBLE);
                        childViewHolder.acceptedTv.setVisibility(View.GONE);
                    }else{//已分享
                        childViewHolder.shareInLayout.setVisibility(View.GONE);
                        childViewHolder.acceptedTv.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts one per shared device plus every child camera entry that has a name and uid,
        // matching the entries getChild resolves.
        int count = 0;
        try {
            if (friendLists==null||groupPosition>=friendLists.size()){
                return count;
            }
            FriendJsonBean.Friend friendData = friendLists.get(groupPosition);
            if (friendData==null||friendData.getShare_devices()==null||friendData.getShare_devices().isEmpty()){
                return count;
            }
            List<FriendJsonBean.ShareDevices> share_devices = friendData.getShare_devices();
            int num = share_devices.size();
            // Every device takes a slot even when its entry is null, matching getChild, which
            // returns that null entry at its slot.
            count = num;
            for (int i=0;i<num;i++){
                FriendJsonBean.ShareDevices shareDeviceData = share_devices.get(i);
                if (shareDeviceData==null||shareDeviceData.getZj_children_devices()==null||shareDeviceData.getZj_children_devices().isEmpty()){
                    continue;
                }
                for (int j=0;j<shareDeviceData.getZj_children_devices().size();j++){
                    FriendJsonBean.ShareZjDevice zjDevice = shareDeviceData.getZj_children_devices().get(j);
                    if (zjDevice!=null&&null!=zjDevice.getName()&&zjDevice.getDevice_uid()!=null){
                        count++;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public int getGroupCount() {
        return friendLists.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it show at the next
     * refresh.
     */
    public List<FriendJsonBean.Friend> getData() {
        return friendLists;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friendLists.get(groupPosition);
    }

    /**
     * Group ids are plain positions, so they shift when groups are added or removed.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds one friend header, showing the user name (or the app name when it is empty) and the
     * account (or the numeric id when the account is empty). Tapping the row asks the listener to
     * expand, and tapping the icon or name asks for a remark edit with the friend's uuid and
     * current name. Handlers are set again on each bind because rows are reused.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        try {
            GroupViewHolder groupViewHolder = null;
            if (convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list_title,null);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            }else{
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            String friend_user_name = friendLists.get(groupPosition).getFriend_user_name();
            String uuid = friendLists.get(groupPosition).getUuid();
            String friend_account = friendLists.get(groupPosition).getFriend_account();
            groupViewHolder.nameTv.setText(StringUtils.isEmpty(friend_user_name)?mContext.getString(R.string.app_name):friend_user_name);
            groupViewHolder.rootLayout.setOnClickListener(view -> {
                mOnSwipeListener.onExpand(groupPosition);
            });
            groupViewHolder.friendIcon.setOnClickListener(view -> {
                mOnSwipeListener.onRemark(groupPosition,uuid,friend_user_name);
            });
            groupViewHolder.nameTv.setOnClickListener(view -> {
                mOnSwipeListener.onRemark(groupPosition,uuid,friend_user_name);
            });

            int friendId = friendLists.get(groupPosition).getId();
            friendLists.get(groupPosition).getId();
            try {
                // Every branch shows a nonempty account as it is; only an empty account falls back
                // to the friend's id.
                if (!StringUtils.isEmpty(friend_account)){
                    if (friend_account.contains("aws$")){
                        groupViewHolder.idTv.setText(friend_account);
                    }
                    if (friend_account.contains("apple$")){
                        groupViewHolder.idTv.setText(friend_account);
                    }else {
                        groupViewHolder.idTv.setText(friend_account);
                    }
                }else{
                    groupViewHolder.idTv.setText(""+friendId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupViewHolder.deleteBtn.setOnClickListener(view -> {
                // Closes whichever swipe menu the library reports as open before the listener
                // handles the delete.
                SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                if (viewCache!=null){
                    viewCache.smoothClose();
                }
                mOnSwipeListener.onDel(groupPosition);
            });
            // The arrow is hidden when the friend has no shared devices. A null share list counts
            // as having none.
            if (friendLists.get(groupPosition).getShare_devices()==null||friendLists.get(groupPosition).getShare_devices().isEmpty()){
                groupViewHolder.arrowImg.setVisibility(View.GONE);
            }else{
                groupViewHolder.arrowImg.setVisibility(View.VISIBLE);
                // isExpanded comes from the list on each bind, so the arrow direction is refreshed
                // whenever the group toggles.
                if (isExpanded){
                    groupViewHolder.arrowImg.setBackgroundResource(R.drawable.ic_share_point_up);
                }else{
                    groupViewHolder.arrowImg.setBackgroundResource(R.drawable.ic_share_point_down);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children report as selectable so the list delivers their clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Receives every user action in the list, with positions and the ids captured when the row was
     * bound. onVerifyShare gets 1 for accept and 2 for decline; onClickPermission gets the device
     * id, uid, group position and child position.
     */
    public interface onSwipeListener {
        void onExpand(int position);
        void onDel(int position);
        void onRemark(int position, String uuid, String name);
        void onClickPermission(int zjCameraId,String zjCameraUid,int position,int position2);
        void onVerifyFriend(String inviter_account, int status);
        void onVerifyShare(String uuid, int status);

        void onCancel(String friend_account, String device_uuid);
    }

    /**
     * One listener serves all rows. Header handlers call it directly while child handlers check
     * for null, so it must be set before groups are shown.
     */
    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Looks up the header's views once per inflated row, so rebinding a reused row skips
     * findViewById.
     */
    public class GroupViewHolder{
        public TextView nameTv;
        public TextView idTv;
        public Button deleteBtn;
        public ImageView arrowImg;
        public ImageView friendIcon;
        public SwipeMenuLayout swipeMenuLayout;
        public RelativeLayout rootLayout;
        public View itemView;
        public GroupViewHolder(View itemView) {
            this.itemView = itemView;
            this.nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            this.idTv = (TextView) itemView.findViewById(R.id.id_tv);
            this.deleteBtn = (Button) itemView.findViewById(R.id.delete_btn);
            this.arrowImg = (ImageView) itemView.findViewById(R.id.arrow_img);
            this.swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sm_layout);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
            this.friendIcon = (ImageView) itemView.findViewById(R.id.friend_icon);
        }
    }

    /**
     * Looks up the child row's views once per inflated row; the shared-out and shared-in layouts
     * are the two action areas whose visibility getChildView switches.
     */
    public class ChildViewHolder{
        public TextView shareTypeTv;
        public TextView deviceNameTv;
        public TextView shareOutCancelTv;
        public TextView permissionTv;
        public TextView acceptTv;
        public TextView shareInCancelTv;
        public TextView acceptedTv;
        public LinearLayout shareOutLayout;
        public LinearLayout shareInLayout;
        public ChildViewHolder(View itemView) {
            this.permissionTv = (TextView) itemView.findViewById(R.id.share_out_permission_tv);
            this.deviceNameTv = (TextView) itemView.findViewById(R.id.device_name_tv);
            this.shareTypeTv = (TextView) itemView.findViewById(R.id.share_type_tv);
            this.shareOutLayout = (LinearLayout) itemView.findViewById(R.id.share_out_ll);
            this.shareInLayout = (LinearLayout) itemView.findViewById(R.id.share_in_ll);
            this.acceptedTv = (TextView) itemView.findViewById(R.id.share_in_accepted_tv);
            this.acceptTv = (TextView) itemView.findViewById(R.id.share_in_accept_tv);
            this.shareInCancelTv = (TextView) itemView.findViewById(R.id.share_in_cancel_tv);
            this.shareOutCancelTv = (TextView) itemView.findViewById(R.id.share_out_cancel_tv);
        }
    }

    /**
     * Copies the given list into the adapter's own list and redraws; the caller's list is not
     * kept, so later changes to it need another setData.
     */
    public void setData(List<FriendJsonBean.Friend> data) {
        friendLists.clear();
        friendLists .addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Renames the friend at position in place and redraws; position must lie within the list,
     * since get throws otherwise.
     */
    public void updataRemarkName(int position, String uuid, String name) {
        if (friendLists==null){
            return;
        }
        FriendJsonBean.Friend friend = friendLists.get(position);
        if (friend==null){
            return;
        }
        friend.setFriend_user_name(name);
        notifyDataSetChanged();
    }
}
