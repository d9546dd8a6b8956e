/*
 * NavCallback for ARouter navigation that ignores a successful arrival and, when no route is found
 * for the path, logs that path at error level.
 */
package cn.sylato.activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.LogUtils;

public final class NavigationErrorLogger extends NavCallback {
    @Override
    public final void onArrival(Postcard postcard) { }

    @Override
    public final void onLost(Postcard postcard) {
        LogUtils.e("ARouterError","Failed to navigate: " + postcard.getPath());
    }
}
