/*
 * Shows a two-button choice with the view model's message. One handler dismisses the dialog and
 * continues registration while the screen stays open. The other resets the country, saves the user
 * name with an empty password, posts two sticky events and finishes the activity.
 */
package cn.sylato.login.register;

import androidx.lifecycle.Observer;

import cn.sylato.login.R;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;

import com.cysatec.widget.DialogUtil;

public class SwitchDialogObserver implements Observer<String> {
    private final RegisterNameMvActivity activity;

    public SwitchDialogObserver(RegisterNameMvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String msg) {
        // The dialog reference is stored before the handlers can run, so both handlers dismiss it
        // through the shared getter.
        RegisterNameMvActivity.setShowTipDialog(activity, DialogUtil.getInstance().showCommTipDialog(activity, 0, null, msg, true, activity.getString(R.string.login_register_re), activity.getString(R.string.login_register_contiune), activity.getResources().getColor(R.color.skin_color_primary_blue_00c2f3), view -> {
            // This path only dismisses the dialog and asks the view model to request a temporary
            // token and register; nothing is saved and the activity stays open.
            RegisterNameMvActivity.getShowTipDialog(activity).dismiss();
            //继续注册
            activity.viewModel.requestTemporaryTokenAndRegister();
        }, view -> {
            //关闭重新选择
            activity.viewModel.resetCountry();
            RegisterNameMvActivity.getShowTipDialog(activity).dismiss();
            activity.getHelper().saveConfig("LOGIN_USER_NAME", activity.viewModel.userName.get());
            // The password is saved as empty, so the login screen is filled with the account name
            // only.
            activity.getHelper().saveConfig("USER_PASSWORD", "");
            // 登录界面填充账号
            RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_FILLUSER);
            //我的显示账号
            RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_REG_SHOWUSER_EVENT);
            activity.finish();
        }, 0));
    }
}
