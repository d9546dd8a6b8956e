/*
 * Shows a one-button tip with the view model's message. For the network error message no handler
 * is attached, so the screen stays open. For any other message, OK dismisses the dialog, saves the
 * user name with an empty password, posts two sticky events and finishes.
 */
package cn.sylato.login.register;

import androidx.lifecycle.Observer;

import cn.sylato.login.R;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;

import com.cysatec.widget.DialogUtil;

public class TipDialogObserver implements Observer<String> {
    private final RegisterNameMvActivity activity;

    public TipDialogObserver(RegisterNameMvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String msg) {
        // The message is compared by text with the login_neterror string. If it matches, a null
        // listener is passed and DialogUtil's own button handling applies; otherwise the finishing
        // handler below is used.
        RegisterNameMvActivity.setShowTipDialog(activity, DialogUtil.getInstance().showCommTipDialog(activity, 0, null, msg, true, null, activity.getString(R.string.comm_ok), 0, null, msg.equals(activity.getString(R.string.login_neterror)) ? null : v -> {
            RegisterNameMvActivity.getShowTipDialog(activity).dismiss();
            activity.getHelper().saveConfig("LOGIN_USER_NAME", activity.viewModel.userName.get());
            // The password is stored as empty, so only the account name is carried to the login
            // screen.
            activity.getHelper().saveConfig("USER_PASSWORD", "");
            // 登录界面填充账号
            RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_FILLUSER);
            //我的显示账号
            RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_REG_SHOWUSER_EVENT);
            // The activity finishes after the sticky events are posted, so screens that come back
            // into view can still receive them.
            activity.finish();
        }, 0));
    }
}
