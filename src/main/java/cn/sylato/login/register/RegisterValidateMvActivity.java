/*
 * Hosts the code-validation step of registration. It takes the registering name and a token from
 * the launching intent, fills the region label and hides the keyboard whenever the view model
 * asks. It also joins the ActivityManager stack so the password step can close it after a
 * successful registration.
 */
package cn.sylato.login.register;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.login.BR;
import cn.sylato.login.R;
import cn.sylato.login.repository.LoginViewModelFactory;
import cn.sylato.login.util.ScrollKeyboardHelper;
import cn.sylato.util.ActivityManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.eldania.uboxpro.databinding.ActivityMvRegisteValidateBinding;

public class RegisterValidateMvActivity extends BaseCommActivity<ActivityMvRegisteValidateBinding, RegisterValidateViewModel> {

    @Override
    public RegisterValidateViewModel initViewModel() {
        // The view model comes from the shared LoginViewModelFactory rather than from the base
        // class's default creation.
        return ViewModelProviders.of(this, LoginViewModelFactory.getInstance(getApplication())).get(RegisterValidateViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_register_validate;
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
        viewModel.regName = getIntent().getStringExtra("name");
        // The "name" and "token" extras are copied into the view model before fillLocal and the
        // scroll helper run; a missing extra leaves its field null.
        viewModel.token = getIntent().getStringExtra("token");
        viewModel.fillLocal();
        ScrollKeyboardHelper.setup(this,binding.registerScroll);
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.hideSoftInputEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                KeyboardUtils.hideSoftInput(RegisterValidateMvActivity.this);
            }
        });
    }
}
