/*
 * Base class for player fragments built on a data-binding view and a view model. It adds an
 * ActivityHelper that is created on first use, orientation checks, and a permission tip dialog
 * whose confirm action opens the permissions page through IntentUtils.
 */
package cn.sylato.player.base;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.player.R;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.IntentUtils;

import com.cysatec.widget.DialogUtil;

import java.util.Timer;

public abstract class BasePlayerFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseCommFragment<V, VM> {

    private ProgressDialog progressDialog;
    public Timer timer;
    private ActivityHelper mHelper;

    @Override
    public ActivityHelper getHelper() {
        // Built on first call with the activity attached at that moment, then reused for this
        // fragment's lifetime.
        if (mHelper == null) {
            mHelper = new ActivityHelper(getActivity());
        }
        return mHelper;
    }

    /**
     * isLand and isPortrait can both return false when the configuration reports an undefined
     * orientation.
     */
    public boolean isLand(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 权限弹窗
     */
    public void showPermissionTip(String msg){
        // No title is given, and only the last listener is non-null. It creates IntentUtils with
        // the current activity when the button is clicked, not when the dialog is shown.
        DialogUtil.getInstance().showCommTipDialog(getActivity(), null, msg, getString(R.string.comm_cancel), getString(R.string.comm_notify_tip_yes), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils intentUtils = new IntentUtils(getActivity());
                intentUtils.jumpPermissionPage();
            }
        });
    }
}
