/*
 * Pass-through screen that forwards to the right destination and then closes itself. onCreate
 * reads a device_uid extra, looks the device up in the local DeviceDB and opens the live preview
 * route for it. An unknown uid goes to login instead. With no uid at all, gotoLiveView falls back
 * to the ap_name extra, opening the preview with that name, or login when that is missing too.
 * Navigation and finish run inside a zero-delay Handler post.
 */
package cn.sylato.activity;

import HeavenTao.Media.RouteBuilder;
import HeavenTao.Media.StringFormatUtil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import cn.sylato.base.BaseSingleActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.blankj.utilcode.util.LogUtils;

@SuppressLint("Registered")
public class LiveViewTemp extends BaseSingleActivity {
    /**
     * Built from the class simple name plus this instance's hash code in hex, and used for the
     * navigation log in gotoLiveView.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private Device device;

    @Override
    public boolean isTypefaceScale() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null uid skips the database entirely and goes straight to the ap_name path of
        // gotoLiveView.
        String uid = getIntent().getStringExtra("device_uid");
        LogUtils.dTag("guo..", StringFormatUtil.concat("uid=", uid));
        if (uid == null) {
            gotoLiveView(null);
            return;
        }
        initData(uid);
    }

    /**
     * 根据uid查找设备并跳转到实时视频界面,找不到设备时回到登录界面.
     */
    private void initData(String uid) {
        try {
            // The lookup runs only while no device is cached in the field, and a found device
            // stays cached for later calls.
            if (device == null) {
                device = new DeviceDB(this).getLocalDevice(uid);
            }
            if (device != null) {
                gotoLiveView(device);
            } else {
                // An unknown uid sends the user to the login route and closes this screen at once,
                // without going through the delayed post.
                ARouter.getInstance().build("/login/login").navigation();
                finish();
            }
        } catch (Exception e) {
            // Any exception from the lookup or navigation is only printed, and finish is not
            // reached on that path.
            e.printStackTrace();
        }
    }

    private void gotoLiveView(final Device dev) {
        // new Handler() binds to the calling thread's looper, so with zero delay the body runs on
        // a later pass, after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dev == null) {
                    String ap_name = getIntent().getStringExtra("ap_name");
                    if (ap_name != null) {
                        // All three branches below open the same preview route with ap_name, so
                        // "a_b_4", "a_b_c" and "a" all reach it. Lost routes are logged by
                        // NavigationErrorLogger.
                        if (ap_name.split("_").length == 3) {
                            if (ap_name.split("_")[2].equals("4")) {
                                RouteBuilder.buildPostcard("/player/live/activity/preview", "ap_name", ap_name).navigation(LiveViewTemp.this, new NavigationErrorLogger());
                            } else {
                                RouteBuilder.buildPostcard("/player/live/activity/preview", "ap_name", ap_name).navigation(LiveViewTemp.this, new NavigationErrorLogger());
                            }
                        } else {
                            RouteBuilder.buildPostcard("/player/live/activity/preview", "ap_name", ap_name).navigation(LiveViewTemp.this, new NavigationErrorLogger());
                        }
                    } else {
                        // Reached only when both the device and ap_name are missing, so the
                        // ap_name passed here is null.
                        ARouter.getInstance().build("/login/login").withString("ap_name", ap_name).navigation();
                    }
                } else {
                    LogUtils.dTag(TAG, "goto LiveActivity");
                    // bird_img is read from this screen's intent and passed along as is, possibly
                    // null.
                    ARouter.getInstance().build("/player/live/activity/preview").withString("device_uid", dev.getUid())
                            .withString("bird_img", getIntent().getStringExtra("bird_img")).navigation();
                }
                // Runs after whichever navigation was started above, so this screen leaves the
                // stack once the route is launched.
                finish();
            }
        }, 0);
    }

}
