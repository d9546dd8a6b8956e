/*
 * Base Android ViewModel that adds string and resource lookups through the Application, default
 * texts for the parent's wait dialogs, and two lifecycle flags. onStart and onStop set
 * isActivityRunning, and onResume and onPause set isOnActive, so other code can check visibility
 * without holding the activity. The ActivityHelper is built on the first getHelper call and reused
 * afterwards.
 */
package cn.sylato.mv.app;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.sylato.UBell.R;
import cn.sylato.mvvm.base.BaseModel;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;

public abstract class BaseAbViewModel<M extends BaseModel> extends cn.sylato.mvvm.base.BaseViewModel<M> {

    /**
     * Joins the runtime subclass name with the identity hash in hex, so two instances of the same
     * subclass get distinct tags.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Both flags start false and change only in the lifecycle overrides below.
     */
    public boolean isActivityRunning = false;
    public boolean isOnActive = false;
    private ActivityHelper mHelper;

    public BaseAbViewModel(@NonNull Application application) {
        super(application);
    }

    public String getString(int res) {
        return getApplication().getString(res);
    }

    public String getString(int res, Object... formatArgs) {
        return getApplication().getString(res,formatArgs);
    }

    @Override
    public void showTimeDialog(String text, int seconds, String tip) {
        super.showTimeDialog(text, seconds, tip);
    }

    /**
     * Uses the shared wait text, a 20 second limit and the network-error string as the tip.
     */
    public void showTimeDialog() {
        showTimeDialog(getApplication().getResources().getString(R.string.comm_com_wait), 20,getApplication().getResources().getString(R.string.login_neterror));
    }

    /**
     * Same defaults as the no-argument form, except that the caller picks the number of seconds.
     */
    public void showTimeDialog(int seconds) {
        showTimeDialog(getApplication().getResources().getString(R.string.comm_com_wait), seconds,getApplication().getResources().getString(R.string.login_neterror));
    }
    public void showTimeDialog(int seconds,String tip) {
        showTimeDialog(getApplication().getResources().getString(R.string.comm_com_wait), seconds,tip);
    }

    @Override
    public void showDialog(String msg) {
        // A null or empty message falls back to the wait text, so callers can pass null and still
        // get a labelled dialog.
        if (TextUtils.isEmpty(msg)) {
            super.showDialog(getApplication().getResources().getString(R.string.comm_com_wait));
        } else {
            super.showDialog(msg);
        }
    }


    public BaseAbViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    public void finishActivity(Class<?> cls){
        ActivityManager.getAppManager().finishActivity(cls);
    }

    public ActivityHelper getHelper() {
        // Created on first use with the Application context, then returned as the same object on
        // every later call.
        if (mHelper == null) {
            mHelper = new ActivityHelper(getApplication());
        }
        return mHelper;
    }

    public String[] getStringArray(int id) {
        return getApplication().getResources().getStringArray(id);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set after super, so it changes only once the parent's own handling has run.
        isOnActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnActive = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stays true from onStart until onStop, which covers both the paused and resumed states.
        isActivityRunning = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityRunning = false;
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }
}
