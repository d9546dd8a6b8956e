/*
 * Binds share-permission rows from ShareJsonBean data to checkbox items and tracks the selected
 * permission ids as decimal strings in pOutList. setData loads the rows and the device found by
 * uid, and drops ids 4 and 6. setPermissionState replaces the selection from a comma-separated id
 * string. getView labels each row, hides some rows by id and by the device PTZ flag, and sets each
 * checkbox from pOutList. pOutList is the state these share: setPermissionState seeds it, each
 * checkbox change listener edits it, and getPermission or the public field reads it back.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.callback.OnItemCheckListener;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionListAdapter extends BaseAdapter {

    private final String TAG = "PermissionListAdapter";
    /**
     * Rows to display, rebuilt by setData; getCount, getItem and getView all index into this list.
     */
    private List<ShareJsonBean.SharePermission.Result.Data> permissionLists = new ArrayList<ShareJsonBean.SharePermission.Result.Data>();
    /**
     * Selected ids as strings such as "3". The change listener keeps each id at most once, but
     * setPermissionState copies its input as given.
     */
    public List<String> pOutList = new ArrayList<String>();
    private Context mContext;
    private String permissionListName;
    private OnItemCheckListener checkListener;
    /**
     * Split result of the last setPermissionState call. Only isHasThisPermission reads it, so
     * checkbox edits made after that call do not show up there.
     */
    private String[] permissions;
    /**
     * Set by setData; while it is null, the PTZ row stays visible.
     */
    private Device device;
    private String uid;

    public PermissionListAdapter(Context cn) {
        this.mContext = cn;
    }

    public PermissionListAdapter(Context cn, OnItemCheckListener checkListener) {
        this.mContext = cn;
        this.checkListener = checkListener;
    }

    /**
     * Any layout used here must provide a TextView pre_name_tv, a CheckBox pre_status_checkbox and
     * a RelativeLayout with id item, because getView casts those views.
     */
    private @LayoutRes int itemLayoutRes = R.layout.item_permission_list;
    public PermissionListAdapter(Context cn, OnItemCheckListener checkListener, @LayoutRes int layoutRes) {
        this(cn, checkListener);
        this.itemLayoutRes = layoutRes;
    }


    @Override
    public int getCount() {
        return permissionLists.size();
    }

    @Override
    public Object getItem(int position) {
        return permissionLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getPermission(){
        return pOutList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout once and caches its views in the holder tag; a recycled
        // row reuses those cached views.
        PermissionItemViewHolder vh = null;
        if (convertView == null) {
            vh = new PermissionItemViewHolder();
            convertView = View.inflate(mContext, itemLayoutRes, null);
            vh.nameText = (TextView) convertView.findViewById(R.id.pre_name_tv);
            vh.statusCheckBox = (CheckBox) convertView.findViewById(R.id.pre_status_checkbox);
            vh.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);
            convertView.setTag(vh);
        } else {
            vh = (PermissionItemViewHolder) convertView.getTag();
        }

        ShareJsonBean.SharePermission.Result.Data temp = permissionLists.get(position);
        if(temp != null) {
            int permissionId = temp.getId();

            // Ids outside 1 to 7 leave the label untouched, so a recycled row would keep the
            // previous row's text.
            switch (permissionId) {
                case 1:
                    vh.nameText.setText(R.string.setting_share_permission_ptz);
                    break;
                case 2:
                    vh.nameText.setText(R.string.setting_share_permission_audio);
                    break;
                case 3:
                    vh.nameText.setText(R.string.setting_share_permission_playback);
                    break;
                case 4:
                    vh.nameText.setText(R.string.setting_share_permission_alarm);
                    break;
                case 5:
                    vh.nameText.setText(R.string.setting_share_permission_message);
                    break;
                case 6:
                    vh.nameText.setText(R.string.setting_share_permission_lock);
                    break;
                case 7:
                    vh.nameText.setText(R.string.setting_share_permission_settings);
                    break;
                default:
                    break;
            }
        }

        PermissionItemViewHolder finalVh = vh;
        // Both listeners are set again on every bind and replace those of the row this view showed
        // before, so they always use the current position.
        vh.statusCheckBox.setOnClickListener(v -> {
            boolean checked = finalVh.statusCheckBox.isChecked();
            if(null != checkListener){
                checkListener.onCheckItem(v, position, checked);
            }
        });

        // 添加监听器
        vh.statusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Looks the row up when the change happens. Its id is stored as a string so it matches
            // the entries that setPermissionState writes.
            ShareJsonBean.SharePermission.Result.Data temp1 = permissionLists.get(position);
            try{
                String id = String.valueOf(temp1.getId());
                if (isChecked==true){
                    if (!pOutList.contains(id)) {
                        pOutList.add(id);
                        LogUtils.iTag(TAG, "CheckedChange pOutList.add:" + id);
                    }
                }else{
                    if (pOutList.contains(id)) {
                        // id is a String, so this is List.remove(Object), which removes the
                        // matching entry rather than an index.
                        pOutList.remove(id);
                        LogUtils.iTag(TAG, "CheckedChange pOutList.remove:" + id);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        // Ids 4 and 6 are hidden, id 1 depends on the device's ptz flag, and other rows are shown.
        if(temp != null) {
            if(temp.getId() == 1 ) {
                // With no device loaded the row is shown; only a known device whose ptz equals 0
                // hides it.
                if(device != null && device.deviceInfo.ptz == 0){
                    vh.itemLayout.setVisibility(View.GONE);
                }else{
                    vh.itemLayout.setVisibility(View.VISIBLE);
                }
            }else if(temp.getId() == 4 ) {
                vh.itemLayout.setVisibility(View.GONE);
            }else if(temp.getId() == 6 ) {
                vh.itemLayout.setVisibility(View.GONE);   // 隐藏电子锁权限
            }else{
                vh.itemLayout.setVisibility(View.VISIBLE);
            }
        }

        if (temp != null) {
            boolean deviceContains = pOutList.contains(String.valueOf(temp.getId()));
            // Runs after both listeners are attached, so setting the box to the current selection
            // also fires the change listener, which leaves pOutList as it is.
            vh.statusCheckBox.setChecked(deviceContains);
        }
        return convertView;
    }

    public class PermissionItemViewHolder {
        public TextView nameText;
        public CheckBox statusCheckBox;
        public RelativeLayout itemLayout;
    }

    /**
     * Checks the ids from the last setPermissionState string and skips empty entries. For "1,,3",
     * a query for 3 returns true and one for 2 returns false. Entries must be plain decimal
     * integers, because a non-numeric one makes Integer.valueOf throw NumberFormatException.
     * Returns false before any setPermissionState call.
     */
    public boolean isHasThisPermission(int id){
        boolean hasPermission = false;
        if (permissions != null) {
            for(int i=0;i<permissions.length;i++) {
                String str = permissions[i];
                if(!str.equals("")){
                    int permissionId = Integer.valueOf(str);
                    if(permissionId == id){
                        hasPermission = true;
                        break;
                    }
                }
            }
        }

        return hasPermission;
    }

    /**
     * array must not be null; null elements are skipped. The device is looked up first so the log
     * line and later getView passes see it. The rows are then replaced, not appended.
     */
    public void setData(List<ShareJsonBean.SharePermission.Result.Data> array, String uid) {

        device = DeviceManagerment.getDevice(uid);
        DeviceManagerment.setRouterListsPtzState();

        permissionLists.clear();
        for (ShareJsonBean.SharePermission.Result.Data temp : array) {
            if(temp != null) {
                if(temp.getId() != 6 && temp.getId() != 4){
                    permissionLists.add(temp);                              // 除去锁权限和报警权限
                }
            }
        }
        if(device != null){
            LogUtils.dTag(TAG, "set permissionList size: "+ permissionLists.size() + "，deviceInfo.ptz: " + device.deviceInfo.ptz + ",deviceInfo.lock=" + device.deviceInfo.lock + ",uid="+uid + ",device="+device);
        }
        notifyDataSetChanged();
    }

    /**
     * str must not be null. For "1,3,5", pOutList becomes "1", "3", "5", replacing any earlier
     * selection, and an empty str leaves one empty entry. Ids with no matching row stay in the
     * list and are still returned by getPermission.
     */
    public void setPermissionState(String str) {      //设置默认状态
        permissionListName = str;
        pOutList.clear();
        permissions = str.split(",");

        for(int i=0;i<permissions.length;i++){
            pOutList.add(permissions[i]);
        }
        LogUtils.dTag(TAG, "setPermissionState:" + str);
        notifyDataSetChanged();
    }

}
