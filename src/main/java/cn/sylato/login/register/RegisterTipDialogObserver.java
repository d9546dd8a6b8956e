/*
 * Shows a one-button tip with the view model's message. On OK it closes the dialog, saves the user
 * name with an empty password, broadcasts two sticky events and closes the registration screen.
 */
package cn.sylato.login.register;

import androidx.lifecycle.Observer;

import cn.sylato.login.R;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;

import com.cysatec.widget.DialogUtil;

public class RegisterTipDialogObserver implements Observer<String> {
    private final RegisterNameMvActivity activity;

    public RegisterTipDialogObserver(RegisterNameMvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String msg) {
        // The dialog is stored before any click can happen, so the handler's getShowTipDialog call
        // finds it, unless a later dialog has replaced the shared slot.
        RegisterNameMvActivity.setShowTipDialog(activity, DialogUtil.getInstance().showCommTipDialog(activity, 0, null, msg, true, null, activity.getString(R.string.comm_ok), 0, null, v -> {
            RegisterNameMvActivity.getShowTipDialog(activity).dismiss();
            activity.getHelper().saveConfig("LOGIN_USER_NAME", activity.viewModel.userName.get());
            // The password is saved as empty, so only the account name carries over to login.
            activity.getHelper().saveConfig("USER_PASSWORD", "");
            // 登录界面填充账号
            RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_FILLUSER);
            //我的显示账号
            RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_REG_SHOWUSER_EVENT);
            activity.finish();
        }, 0));
    }
}
