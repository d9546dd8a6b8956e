package cn.sylato.mvvm.binding.viewadapter.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.BindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;

/**
 * Binding adapters that connect a view's clicks, focus and touches to a view model's commands.
 */
public class ViewAdapter {
    /**
     * Clicks within this time of the last accepted one are dropped when throttling.
     */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * requireAll is false
     *
     * @param view            the view
     * @param clickCommand    the command run on each accepted click
     * @param isThrottleFirst true drops clicks that follow an accepted one within CLICK_INTERVAL
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (isThrottleFirst && lastClick != 0 && now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                clickCommand.execute();
            }
        });
    }

    /**
     * A click command that always drops repeated clicks within CLICK_INTERVAL.
     */
    @BindingAdapter(value = {"onThrottleClickCommand"}, requireAll = false)
    public static void onThrottleClickCommand(View view, final BindingCommand clickCommand) {
        onClickCommand(view, clickCommand, true);
    }

    /**
     * Reports each focus change of the view to the command.
     */
    @BindingAdapter(value = {"onFocusChangeCommand"}, requireAll = false)
    public static void onFocusChangeCommand(View view, final BindingCommand<Boolean> onFocusChangeCommand) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onFocusChangeCommand != null) {
                    onFocusChangeCommand.execute(hasFocus);
                }
            }
        });
    }

    /**
     * Hands the view to the command when a touch starts on it; the touch is not consumed.
     */
    @BindingAdapter(value = {"onTouchCommand"}, requireAll = false)
    public static void setOnTouchListener(View view, final BindingCommand<View> onTouchCommand) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (onTouchCommand != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    onTouchCommand.execute(v);
                }
                return false;
            }
        });
    }
}
