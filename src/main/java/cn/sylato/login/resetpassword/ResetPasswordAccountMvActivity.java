/*
 * Hosts the account step of password reset, a bound layout whose view model collects the account
 * and verification code. During setup it registers itself with ActivityManager, seeds the account
 * from the "account" intent extra, sets the send-code label and title, and attaches
 * ScrollKeyboardHelper to the scroll view. It observes the view model's dialog event and shows
 * each message in a tip dialog with a single OK button.
 */
package cn.sylato.login.resetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.login.BR;
import cn.sylato.login.R;
import cn.sylato.login.databinding.ActivityMvResetPasswordAccountBinding;
import cn.sylato.login.util.ScrollKeyboardHelper;
import cn.sylato.util.ActivityManager;

import com.cysatec.widget.DialogUtil;

public class ResetPasswordAccountMvActivity extends BaseCommActivity<ActivityMvResetPasswordAccountBinding, ResetPasswordAccountViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_reset_password_account;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
        ActivityManager.getAppManager().addActivity(this);
    }

    @Override
    public void initData() {
        super.initData();
        // If the caller sent no "account" extra, getStringExtra yields null and the account field
        // holds null rather than an empty string.
        viewModel.accountName.set(getIntent().getStringExtra("account"));
        viewModel.sendCodeText.set(getString(R.string.login_send_code));
        binding.titleBar.title.setText(R.string.login_reset);
        ScrollKeyboardHelper.setup(this, binding.resetPasswordScroll);
    }

    @Override
    public void initViewObservable() {
        //显示ViewModel发来的提示弹框
        viewModel.uc.showDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                showTipDialog(str);
            }

            private void showTipDialog(String str) {
                Context context = ResetPasswordAccountMvActivity.this;
                DialogUtil.getInstance().showCommTipDialog(context, str, context.getString(R.string.comm_ok), null);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent delivered to this running activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
