/*
 * Base fragment that gives subclasses a shared progress dialog, RxJava subscription tracking,
 * permission helpers and lifecycle logging. Every dialog change is posted to the main handler, so
 * show and dismiss calls may come from any thread and run in the order they were posted. A single
 * reusable dismiss runnable carries the timeout for the visible dialog. Subscriptions added
 * through addSubscribe are cleared when the view is torn down and disposed in onDestroy, and
 * registerRxBus is the hook where subclasses start them once the view exists.
 */
package cn.sylato.base;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.R;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.IntentUtils;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Timer;

public class BaseSingleFragment extends Fragment{

    /**
     * The simple class name plus the identity hash in hex, so log lines from two instances of the
     * same fragment can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Created lazily by addSubscribe. It stays null if nothing was ever subscribed, which is why
     * each teardown path checks for null first.
     */
    private CompositeDisposable mCompositeDisposable;
    private ActivityHelper mHelper ;

    /**
     * Created on the first showDialog and then reused for every later show, so the layout is
     * inflated only once per fragment.
     */
    private Dialog progressDialog;

    /**
     * The one instance below is shared by every timed show. Reposting it after removeCallbacks
     * restarts the countdown instead of stacking several timeouts.
     */
    public class ProgressDismissRunnable implements Runnable {

        public String message = null;

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // A null or empty message means the timeout closes the dialog without a toast.
            if(!TextUtils.isEmpty(message)){
                CommToastUtil.showToast(message);
            }
            dismissDialog();
        }
    }

    public Timer timer;
    public ProgressDismissRunnable progressDismissDialogRunnable = new ProgressDismissRunnable();
    public boolean isOnActive;


    public void showDialog(String message){
        showDialog(message , 0 , "");
    }


    public void showWaitDialog(int delayeSeconds){
        showWaitDialog(delayeSeconds, null, true);
    }


    /**
     * The text falls back to the default loading string when message is empty. A delay of zero or
     * less leaves the dialog open until dismissDialog is called.
     */
    public void showDialog(final String message , final int delayeSeconds , final String failureMessage){
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(getProgressDialog(BaseSingleFragment.this) == null){
                    setProgressDialog(BaseSingleFragment.this, new Dialog(getContext()));
                    getProgressDialog(BaseSingleFragment.this).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    getProgressDialog(BaseSingleFragment.this).setContentView(R.layout.dialog_progress_loading);
                }
                // These settings are applied on every show, not only on creation, so a reused
                // dialog always ends up in the same state.
                getProgressDialog(BaseSingleFragment.this).setCanceledOnTouchOutside(false);
                getProgressDialog(BaseSingleFragment.this).setCancelable(true);
                TextView progressTextView = getProgressDialog(BaseSingleFragment.this).findViewById(R.id.loading_text);
                if(!TextUtils.isEmpty(message)){
                    progressTextView.setText(message);
                }
                else{
                    progressTextView.setText(R.string.comm_loading);
                }
                getProgressDialog(BaseSingleFragment.this).show();
                Window dialogWindow = getProgressDialog(BaseSingleFragment.this).getWindow();
                if (dialogWindow != null) {
                    // The window background is made transparent after show(), once the dialog has
                    // a window. Before that, getWindow() may not give the window that is
                    // displayed.
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                }
                // Cancels a timeout left over from an earlier show, so it cannot close this dialog
                // early.
                ThreadUtils.getMainHandler().removeCallbacks(progressDismissDialogRunnable);
                // Auto-dismiss after the timeout, optionally toasting the failure message
                if(delayeSeconds > 0){
                    progressDismissDialogRunnable.setMessage(failureMessage);
                    // The delay is given in seconds and converted to milliseconds. For example, 20
                    // becomes 20000 ms.
                    ThreadUtils.getMainHandler().postDelayed(progressDismissDialogRunnable, delayeSeconds * 1000);
                }
            }
        });
    }


    public void showWaitDialog(int delayedSeconds, String failureMessage) {
        showWaitDialog(delayedSeconds, failureMessage, true);
    }

    /**
     * The shown text is always the common wait string. The second argument is passed on as the
     * failure message that is toasted if the timeout fires.
     */
    public void showWaitDialog(int secondTimeout, String message, boolean isShowWaitAnim) {
        showDialog(getString(cn.sylato.UBell.R.string.comm_com_wait), secondTimeout , message);
    }

    public void showWaitDialog() {
        // Waits 20 seconds with no failure message, so the timeout closes the dialog silently.
        showWaitDialog(20);
    }

    public void showWaitDialog(int waitTime, boolean isShowWaitAnim) {
        showWaitDialog(waitTime, null, isShowWaitAnim);
    }

    public static Dialog getProgressDialog(BaseSingleFragment baseActivity) {
        return baseActivity.progressDialog;
    }

    public static void setProgressDialog(BaseSingleFragment baseActivity , Dialog progressDialog) {
        baseActivity.progressDialog = progressDialog;
    }

    /**
     * Once onDestroy has disposed the container, CompositeDisposable disposes any disposable added
     * later straight away rather than holding it.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Ignores the view argument and finishes the host activity.
     */
    public void back(View view){
        getActivity().finish();
    }


    public void dismissDialog(){
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Stops a pending timeout so it cannot toast after an explicit dismiss. Because
                // this is posted, a show posted earlier still runs first and is then closed.
                ThreadUtils.getMainHandler().removeCallbacks(progressDismissDialogRunnable);
                try{
                    Dialog dialog = getProgressDialog(BaseSingleFragment.this);
                    if (dialog != null && dialog.isShowing()) {
                        getProgressDialog(BaseSingleFragment.this).dismiss();
                    }
                }catch (Exception e) {}
            }
        });

    }

    public void dismissWaitDialog() {
        dismissDialog();
    }


    public ActivityHelper getHelper() {
        if (mHelper == null) {
            mHelper = new ActivityHelper(getActivity());
        }
        return mHelper;
    }


    /**
     * An empty array returns true. Otherwise it stops at the first permission that is not granted.
     */
    public boolean hasPermissions(String[] PERMISSIONS){
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }
        return true;
    }


    public boolean isNightMode(){
        // The product checks come first and fix the answer regardless of the system setting. Only
        // the last branch reads the device configuration.
        if (UbiaAppUtils.isUcon()) {
            return true;
        }
        else if (UbiaAppUtils.isXega()) {
            return false;
        }else if (UbiaAppUtils.isXegaPro()) {
            return false;
        } else if(UbiaAppUtils.isSoliomPlus()) {
            return false;
        } else {
            // Masks uiMode down to its night bits and compares them with the night-yes value.
            int currentNightMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.dTag(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy()");
        super.onDestroy();
        // Subscriptions are cleared when the view is destroyed and disposed here, so each view
        // holds only its own set.
        unregisterRxBus();
        // Drops a pending timeout so it does not run against a fragment that is being destroyed.
        ThreadUtils.getMainHandler().removeCallbacks(progressDismissDialogRunnable);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        LogUtils.dTag(TAG, "onDestroyView()");
        if (mCompositeDisposable != null) {
            // clear() disposes the current subscriptions but keeps the container usable for a new
            // view. dispose() is left for onDestroy.
            mCompositeDisposable.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // isOnActive is true only between onResume and onPause.
        isOnActive = false;
        LogUtils.dTag(TAG, "onPause()");
        super.onPause();
    }


    @Override
    public void onResume() {
        isOnActive = true;
        LogUtils.dTag(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.dTag(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so subclasses can subscribe knowing the view exists.
        registerRxBus();
    }


    /**
     * Empty hook for subclasses to override.
     */
    public void registerRxBus(){

    }


    /**
     * Returns true only when the permission for the given code is already granted. Otherwise it
     * asks through the host activity, so the result reaches that activity's
     * onRequestPermissionsResult, and this method returns false. An unknown code returns false
     * without asking anything.
     */
    public boolean requestPermission(int requestCode){
        if(requestCode == BaseSingleActivity.CODE_FOR_RECORD_AUDIO_PERMISSION){
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, BaseSingleActivity.CODE_FOR_RECORD_AUDIO_PERMISSION);
            }
        }
        if (requestCode == BaseSingleActivity.CODE_FOR_WRITE_PERMISSION) {
            // Above Android 10 the write permission is not requested at all, and the check reports
            // success.
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q){
                return true;
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BaseSingleActivity.CODE_FOR_WRITE_PERMISSION);
            }
        }
        if (requestCode == BaseSingleActivity.CODE_FOR_CAMREA_PERMISSION) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, BaseSingleActivity.CODE_FOR_CAMREA_PERMISSION);
            }
        }

        if(requestCode == BaseSingleActivity.CODE_FOR_LOCATION_PERMISSION) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BaseSingleActivity.CODE_FOR_LOCATION_PERMISSION);
            }
        }
        return false;
    }

    /**
     * A null topView does nothing. The view is expected to contain a TextView with the title id.
     */
    public void setTitle(String title, View topView){
        if(topView != null){
            ((TextView)topView.findViewById(cn.sylato.UBell.R.id.title)).setText(title);
        }
    }

    public void showPermissionTip(String tip){
        // The confirm button calls IntentUtils.jumpPermissionPage, and the cancel button only
        // closes the dialog.
        DialogUtil.getInstance().showCommTipDialog(getContext(),  null, tip, getString(cn.sylato.UBell.R.string.comm_cancel), getString(cn.sylato.UBell.R.string.comm_notify_tip_yes), null,  view -> new IntentUtils(getContext()).jumpPermissionPage());

    }

    /**
     * Called from onDestroy, after onDestroyView has already cleared the container, so this
     * finishes it off for good.
     */
    public void unregisterRxBus() {
        if(mCompositeDisposable != null){
            mCompositeDisposable.dispose();
        }
    }
}
