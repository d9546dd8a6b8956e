/*
 * Handles the result of the camera permission request started from TicketActivity. A grant sets
 * the activity's flag and opens the video recorder at once. A denial clears the flag and shows a
 * dialog whose confirm button calls jumpPermissionPage.
 */
package cn.sylato.activity.feedback;

import cn.sylato.UBell.R;
import cn.sylato.util.IntentUtils;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

public class CameraPermissionCallback implements PermissionUtils.SimpleCallback {
    private final TicketActivity activity;

    public CameraPermissionCallback(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        LogUtils.eTag("TicketActivity", "CAMERA onGranted");
        // Setting hasShoot before launching means later goToShoot calls skip the permission
        // request.
        activity.hasShoot = true;
        TicketActivity.launchShootPicker(activity);
    }

    @Override
    public void onDenied() {
        LogUtils.eTag("TicketActivity", "CAMERA onDenied");
        activity.hasShoot = false;
        DialogUtil.getInstance().showCommTipDialog(activity, null,
                activity.getString(R.string.comm_permission_tip_camera),
                activity.getString(R.string.comm_cancel),
                activity.getString(R.string.comm_notify_tip_yes),
                null,
                v -> new IntentUtils(activity).jumpPermissionPage());
    }
}
