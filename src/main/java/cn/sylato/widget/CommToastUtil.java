package cn.sylato.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.UBell.databinding.CustomToastBinding;
import cn.sylato.UbiaApplication;

/**
 * The app's toast: the message in the custom_toast layout, with a success icon for flag 2, a fail
 * icon for flag 3 and no icon otherwise. It may be called from any thread.
 */
public class CommToastUtil {
    public static final int FLAG_NONE = 0;
    public static final int FLAG_SUCCESS = 2;
    public static final int FLAG_FAIL = 3;

    private static Toast toast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(int stringId) {
        showToast(UbiaApplication.getInstance(), stringId, FLAG_NONE);
    }

    public static void showToast(String message) {
        showToast(UbiaApplication.getInstance(), message, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int stringId) {
        showToastLong(UbiaApplication.getInstance().getString(stringId));
    }

    public static void showToastLong(String message) {
        showToast(UbiaApplication.getInstance(), message, Toast.LENGTH_LONG);
    }

    /**
     * A short toast of the string resource; flag as in showToast(Context, String, int, int).
     */
    public static void showToast(Context context, int stringId, int flag) {
        showToast(context, context.getString(stringId), Toast.LENGTH_SHORT, flag);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int stringId, int duration, int flag) {
        showToast(context, context.getString(stringId), duration, flag);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToast(Context context, String message, int duration) {
        showToast(context, message, duration, FLAG_NONE);
    }

    /**
     * @param flag FLAG_SUCCESS or FLAG_FAIL put the matching icon before the message
     */
    public static void showToast(Context context, String message, int duration, int flag) {
        show(context, message, duration, flag, 0, 0, 0);
    }

    /**
     * A short toast in the given colours and text size (pixels); 0 keeps the layout's own.
     */
    public static void showToast(Context context, String message, int bgColor, int textColor, int textSizePx) {
        show(context, message, Toast.LENGTH_SHORT, FLAG_NONE, bgColor, textColor, textSizePx);
    }

    private static void show(Context context, String message, int duration, int flag,
                             int bgColor, int textColor, int textSizePx) {
        if (message == null || message.isEmpty()) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable showIt = () -> {
            CustomToastBinding binding = CustomToastBinding.inflate(LayoutInflater.from(appContext));
            binding.tvText.setText(message);
            if (flag == FLAG_SUCCESS) {
                binding.ivIcon.setImageResource(R.drawable.comm_ic_toast_success);
                binding.ivIcon.setVisibility(View.VISIBLE);
            } else if (flag == FLAG_FAIL) {
                binding.ivIcon.setImageResource(R.drawable.comm_ic_toast_fail);
                binding.ivIcon.setVisibility(View.VISIBLE);
            } else {
                binding.ivIcon.setVisibility(View.GONE);
            }
            if (bgColor != 0) {
                binding.getRoot().setBackgroundColor(bgColor);
            }
            if (textColor != 0) {
                binding.tvText.setTextColor(textColor);
            }
            if (textSizePx != 0) {
                binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            }
            // Only one toast is up at a time: a new message replaces the one still showing.
            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(appContext);
            toast.setView(binding.getRoot());
            toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            mainHandler.post(showIt);
        }
    }
}
