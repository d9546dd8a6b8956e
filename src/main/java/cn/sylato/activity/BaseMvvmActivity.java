/*
 * Base for data-bound MVVM activities. On each resume it registers the activity as the current one
 * with the global no-network and low-power-back managers. It also adds a family of showWaitDialog
 * overloads that fill in defaults and forward to the inherited showDialog with the shared wait
 * title.
 */
package cn.sylato.activity;

import androidx.databinding.ViewDataBinding;

import cn.sylato.UBell.R;
import cn.sylato.manager.GlobalPetLowPowerBackDialogManager;
import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.network.GlobalNoNetworkManager;

public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so the managers always hold whichever of these
        // activities was resumed last.
        GlobalNoNetworkManager.getInstance().setCurrentActivity(this);
        GlobalPetLowPowerBackDialogManager.getInstance().setCurrentActivity(this);
    }

    /**
     * 等待弹框
     */
    public void showWaitDialog(boolean isCancelable) {
        // Uses the default timeout of 20 and no message; only cancelability is chosen by the
        // caller.
        this.showWaitDialog(20, null, isCancelable);
    }

    /**
     * 等待弹框
     *
     * @param outtime 超时时间
     */

    public void showWaitDialog(int outtime) {
        this.showWaitDialog(outtime, null, true);
    }

    /**
     * 等待弹框
     *
     * @param outtime 超时时间
     * @param message 显示内容
     */
    public void showWaitDialog(int outtime, String message) {
        this.showWaitDialog(outtime, message, true);
    }

    /**
     * 等待弹框
     *
     * @param outtime 超时时间
     * @param message 显示内容
     */
    public void showWaitDialog(int outtime, String message, boolean isCancel) {
        // Every overload except the Runnable one ends here. The title always comes from the
        // comm_com_wait string resource, whatever message is passed.
        showDialog(getString(R.string.comm_com_wait), outtime, message, isCancel);
    }

    public void showWaitDialog(int outtime, String message, Runnable runnable) {
        // Always cancelable. The runnable and the extra false flag go to the six-argument
        // showDialog, which decides what they mean.
        showDialog(getString(R.string.comm_com_wait), outtime, message, true, false, runnable);
    }

    /**
     * 等待弹框 默认超时时间是20
     */
    public void showWaitDialog() {
        // The same as showWaitDialog(20, null, true) through the int overload.
        this.showWaitDialog(20);
    }

    /**
     * 等待弹框 可设置是否可取消
     */
    public void showWaitDialog(int outtime, boolean isCancelable) {
        this.showWaitDialog(outtime, null, isCancelable);
    }

    public void dismissWaitDialog() {
        // Pairs with every showWaitDialog variant; they share the inherited dialog.
        dismissDialog();
    }
}
