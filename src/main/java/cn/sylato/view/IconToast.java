/*
 * Shows a short message with an icon in a popup centred over a given view, then closes it two
 * seconds later. The layout is inflated from the application context and measured before display
 * so its size is known. It is then shown through a post on the anchor. Dismissal is scheduled on a
 * Handler bound to the calling thread's looper, so the call must come from a thread that has one.
 */
package cn.sylato.view;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;

import com.blankj.utilcode.util.LogUtils;

/**
 * 带图标的提示弹窗
 */
public class IconToast {
    public static void showToast(View anchor, int iconResId, String message) {
        LogUtils.dTag("IconToast", "showToast() " + message);

        LayoutInflater inflater = LayoutInflater.from(UbiaApplication.getInstance().getApplicationContext());
        View popupView = inflater.inflate(R.layout.layout_icon_toast, null);

        // 设置 ImageView 或带 padding 的 View
        ImageView imageView = popupView.findViewById(R.id.toast_icon);
        imageView.setBackgroundResource(iconResId); // 图标资源

        // 设置文字
        TextView messageView = popupView.findViewById(R.id.toast_message);
        messageView.setText(message);

        // 创建 PopupWindow
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false // 不获取焦点，不阻挡事件
        );
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false); // 不获取焦点

        // ✅ 获取 anchor 的屏幕坐标
        int[] location = new int[2];
        // Coordinates are read now, before the post, so the popup uses the anchor's position at
        // call time.
        anchor.getLocationOnScreen(location);

        // Centre of the anchor on screen: an anchor at (100, 200) sized 80x40 gives (140, 220).
        int anchorX = location[0] + anchor.getWidth() / 2;
        int anchorY = location[1] + anchor.getHeight() / 2;

        // ✅ 测量 popupView 的宽高
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = popupView.getMeasuredWidth();
        int measuredHeight = popupView.getMeasuredHeight();

        // ✅ 显示到 anchor 中央
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Offsetting by half the measured size centres the popup; a 60x30 popup on the
                // example centre is placed at (110, 205).
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                        anchorX - measuredWidth / 2,
                        anchorY - measuredHeight / 2);
            }
        });


        // 延迟 2 秒后自动关闭
        new Handler().postDelayed(() -> {
            // Dismisses even when the anchor has left the window, so the popup never stays open.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }, 2000);

    }
}
