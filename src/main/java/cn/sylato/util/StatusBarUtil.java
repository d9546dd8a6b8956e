/*
 * Makes the status bar translucent and paints a colored tint view behind it. It then makes the
 * first child of the content frame fit system windows, so the layout is padded below the bar.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sylato.UBell.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class StatusBarUtil {

    public static void setStatusBarLayoutStyle(Context context){
        // The cast fails if the context is not an Activity.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar);//通知栏所需颜色
        ViewGroup contentFrameLayout = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View parentView = contentFrameLayout.getChildAt(0);
        // The content frame has no child until a layout is set, so this step only takes effect
        // when called after setContentView.
        if (parentView != null) {
            parentView.setFitsSystemWindows(true);
        }
    }

}
