/*
 * Base for data-binding screens. In onCreate it inflates the layout, obtains a view model and
 * binds it, then observes the view model's UI event streams so the model can request toasts, the
 * loading dialog, navigation, finish or back. The setup order is initParam, binding, event
 * callbacks, initData, initViewObservable, then both bus registrations; subclasses that override
 * these hooks rely on it. The loading dialog is one lazily built Dialog that is shown and
 * dismissed through main-thread posts, with an optional timed auto-dismiss. The class also pads
 * the root view by the system-bar insets, pins the font scale to 1, tracks lifecycle flags and
 * releases everything in onDestroy.
 */
package cn.sylato.mvvm.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.mvvm.R;
import cn.sylato.mvvm.bus.Messenger;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends MyRxAppCompatActivity implements IBaseView {
    /**
     * Pairs the simple class name with the hex hash code, so log lines from two live instances of
     * the same screen can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    protected V binding;
    /** 当前是否在运行 */
    public boolean isActivityRunning = false;

    /**
     * True from onResume until onPause. initData also sets it before the first resume.
     */
    public boolean isOnActive = false;
    /**
     * Built on first use in showDialog and reused afterwards. It is only read or changed inside
     * runnables posted to the main handler, or in onDestroy.
     */
    private Dialog progressDialog;
    private MaterialDialog dialog;
    private ProgressDialog textProgressDialog;
    /**
     * Remembers which content child already has the insets listener, so a second initStatusBar
     * call neither registers it twice nor captures padding that already includes insets.
     */
    private View windowInsetsRoot;
    /**
     * Captured in onCreate before initStatusBar makes the bar transparent, so portrait can restore
     * it later.
     */
    @ColorInt
    private int initialNavigationBarColor;

    @Override
    public void initParam() {

    }

    /**
     * Time 0 means no auto-dismiss. The dialog can be cancelled by back and by touching outside.
     */
    public void showDialog(String title) {
        showDialog(title, 0, "", true);
    }

    public void showToast(@StringRes Integer msg) {
        ToastUtils.showShort(msg);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * 跳转页面
     *
     * @param clz 所跳转的目的Activity类
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    /**
     * The fragment's canonical name goes under the "fragment" key. The bundle is nested whole
     * under "bundle" instead of being merged into the extras as startActivity(Class, Bundle) does.
     */
    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra("fragment", canonicalName);
        if (null != bundle) {
            intent.putExtra("bundle", bundle);
        }

        startActivity(intent);
    }

    public void showDialog(String title, int time, String message, boolean cancelable) {
        // The single cancelable flag is used for both back-cancel and outside-touch cancel.
        showDialog(title, time, message, cancelable, cancelable);
    }

    public void showDialog(String title, int time, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        showDialog(title, time, message, cancelable, canceledOnTouchOutside, null);
    }

    /**
     * 显示loading加载框
     *
     * @param title  loading的标题
     * @param time   loading自动消失时间,单位为秒
     * @param cancel onCancel回调
     */
    public void showDialog(String title, int time, String message, boolean cancelable, boolean canceledOnTouchOutside, Runnable cancel) {
        // Posting lets callers on any thread use this. The title, time and listener are read when
        // the runnable runs, not when it is posted.
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // requestWindowFeature has to come before setContentView, so both run only when
                // the dialog is first created.
                if (null == progressDialog) {
                    progressDialog = new Dialog(BaseActivity.this);
                    //去掉dialog的标题
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(R.layout.dialog_progress_loading);
                }
                // These settings are applied again on every call, so the latest call wins. A null
                // cancel clears the listener, so a callback from an earlier call cannot fire.
                progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                progressDialog.setCancelable(cancelable);
                progressDialog.setOnCancelListener(cancel == null ? null : (di) -> cancel.run());

                TextView loadingText = progressDialog.findViewById(R.id.loading_text);
                // A null or empty title falls back to the comm_loading string.
                if (!TextUtils.isEmpty(title)) {
                    loadingText.setText(title);
                } else {
                    loadingText.setText(R.string.comm_loading);
                }
                progressDialog.show();

                // The background is made transparent after show, once the window exists, so only
                // the layout's own background shows.
                Window window = progressDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                //按照传过来的时间关闭对话框,如果时间大于0就延迟关闭
                ThreadUtils.getMainHandler().removeCallbacks(progressDismissDialogRunnable);
                // The pending auto-dismiss is removed first, so a new show is not closed by an
                // older timer. For example, time 3 posts the runnable after 3 * 1000 = 3000 ms; it
                // toasts the message if it is non-empty and then dismisses.
                if (time > 0) {
                    progressDismissDialogRunnable.setMessage(message);
                    ThreadUtils.getMainHandler().postDelayed(progressDismissDialogRunnable, time * 1000);
                }
            }
        });
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    public abstract int initVariableId();

    /**
     * 初始化ViewModel
     *
     * @return 继承BaseViewModel的ViewModel
     */
    public VM initViewModel() {
        // Returning null makes initViewDataBinding create the model by reflection.
        return null;
    }

    /**
     * 关于ViewModel的UI事件以及需要监听ui数据改变的事情也在这里完成
     */
    @Override
    public void initViewObservable() {

    }

    /**
     * Must run before registorUIChangeLiveDataCallBack and the bus registrations, because they
     * dereference viewModel.
     */
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();

        if (viewModel == null) {
            Class modelClass;
            // Reads the concrete class's direct superclass. For example, Foo extends
            // BaseActivity<FooBinding, FooViewModel> gives index 1 = FooViewModel. A non-generic
            // direct superclass falls back to BaseViewModel.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                modelClass = BaseViewModel.class;
            }

            // Going through ViewModelProviders scopes the instance to this activity, so the same
            // model is returned after a configuration change.
            viewModel = (VM) createViewModel(this, modelClass);
        }

        //关联ViewModel
        binding.setVariable(viewModelId, viewModel);
        //支持绑定LiveData
        binding.setLifecycleOwner(this);
        //让ViewModel拥有View的生命周期感应
        getLifecycle().addObserver(viewModel);
        //注入RxLifecycle生命周期
        viewModel.injectLifecycleProvider(this);
    }

    /**
     * 注入绑定
     */
    public void registorUIChangeLiveDataCallBack() {
        // toast msg
        viewModel.getUC().getShowToastTitleEvent().observe(this, new Observer<String>() {
            // Every observer below uses this activity as lifecycle owner, so events arrive only
            // while it is started and are dropped on destroy.
            @Override
            public void onChanged(@Nullable String value) {
                showToast(value);
            }
        });
        // Integer events are string resource ids and reach the @StringRes overload of showToast.
        viewModel.getUC().getShowToastEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer value) {
                showToast(value);
            }
        });
        viewModel.getUC().getShowToastStringEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String value) {
                showToast(value);
            }
        });

        // dialog
        viewModel.getUC().getShowDialogEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                showDialog(msg);
            }
        });
        // The map is expected to hold "title" (String), "time" (seconds, unboxed to int) and
        // "message" (toasted when the timer fires). The dialog is always cancelable.
        viewModel.getUC().getShowDialogTimeEvent().observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(@Nullable Map<String, Object> data) {
                showDialog((String) data.get("title"), (int) data.get("time"), (String) data.get("message"), true);
            }
        });
        viewModel.getUC().getDismissDialogEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                dismissDialog();
            }
        });

        // activity
        viewModel.getUC().getStartActivityEvent().observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(@Nullable Map<String, Object> data) {
                // Keys come from BaseViewModel.ParameterField. A missing bundle arrives as null,
                // and startActivity then skips it.
                Class<?> clz = (Class) data.get(BaseViewModel.ParameterField.CLASS);
                Bundle bundle = (Bundle) data.get(BaseViewModel.ParameterField.BUNDLE);
                startActivity(clz, bundle);
            }
        });
        viewModel.getUC().getStartContainerActivityEvent().observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(@Nullable Map<String, Object> data) {
                String canonicalName = (String) data.get(BaseViewModel.ParameterField.CANONICAL_NAME);
                Bundle bundle = (Bundle) data.get(BaseViewModel.ParameterField.BUNDLE);
                startContainerActivity(canonicalName, bundle);
            }
        });
        viewModel.getUC().getFinishEvent().observe(this, new androidx.lifecycle.Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                finish();
            }
        });
        viewModel.getUC().getOnBackPressedEvent().observe(this, new androidx.lifecycle.Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                // Qualified so it calls the activity's onBackPressed rather than a member of the
                // anonymous observer.
                BaseActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The variable id from initVariableId. refreshLayout reuses it to rebind the same model.
     */
    private int viewModelId;
    public VM viewModel;
    /**
     * Created on the first addSubscribe and disposed in onRxBusDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * 默认为 false
     */
    public boolean useLandscapeOrientationOnPhone() {
        return false;
    }

    @Override
    public void initData() {
        // Subclasses that override initData without calling super leave both flags false until
        // onStart and onResume set them.
        isOnActive = true;
        isActivityRunning = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.dTag(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // initParam runs before the layout is inflated, so values it prepares are in place when
        // initContentView and initViewModel are called.
        initParam();
        initViewDataBinding(savedInstanceState);
        //注册ViewModel与View的契约UI回调事件
        registorUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
        registerRxBus();
        viewModel.registerRxBus();
        // Must be read before initStatusBar, which sets the navigation bar transparent.
        initialNavigationBarColor = getWindow().getNavigationBarColor();
        initStatusBar();

    }

    public void initStatusBar() {
        int color = this.getColor(R.color.skin_color_title_bar_bg);
        // The view returned by BarUtils fills the status bar area. Its height is later synced with
        // the top inset.
        View statusView = BarUtils.setStatusBarColor(this, color);
        // With decor fitting off, content draws behind the system bars, and the listener below
        // adds the insets back as padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        if (null != contentView && contentView.getChildCount() > 0) {
            View childBase = contentView.getChildAt(0);
            if (childBase != windowInsetsRoot) {
                windowInsetsRoot = childBase;
                // listen window insets
                final int paddingLeft = childBase.getPaddingLeft();
                final int paddingTop = childBase.getPaddingTop();
                final int paddingRight = childBase.getPaddingRight();
                final int paddingBottom = childBase.getPaddingBottom();
                ViewCompat.setOnApplyWindowInsetsListener(childBase, (v, insets) -> {
                    // Including ime makes the bottom padding grow while the soft keyboard is open.
                    Insets barsInsets = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                                    | WindowInsetsCompat.Type.displayCutout()
                                    | WindowInsetsCompat.Type.ime());
                    v.setPadding(paddingLeft + barsInsets.left,
                            paddingTop + barsInsets.top,
                            paddingRight + barsInsets.right,
                            paddingBottom + barsInsets.bottom);
                    ViewGroup.LayoutParams statusParams = statusView.getLayoutParams();
                    // The status view's layout params are reset only when the top inset actually
                    // changes, which avoids needless relayouts.
                    if (statusParams.height != barsInsets.top) {
                        statusParams.height = barsInsets.top;
                        statusView.setLayoutParams(statusParams);
                    }
                    // Consuming the insets stops child views from applying them a second time.
                    return WindowInsetsCompat.CONSUMED;
                });
                // Requests a first insets pass, so the padding is applied without waiting for a
                // system change.
                ViewCompat.requestApplyInsets(childBase);
            }
        }

        // set status bar content text color
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (null != windowInsetsControllerCompat) {
            // Light-status-bar appearance means dark icons, so dark mode turns it off to keep the
            // icons readable on a dark bar.
            if (isDarkMode(this)) {
                windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
            } else {
                windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
            }
        }

        getWindow().setNavigationBarColor(Color.TRANSPARENT);

    }

    public boolean isDarkMode(Context context) {
        // Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES. Day and
        // undefined modes both give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 刷新布局
     */
    public void refreshLayout() {
        // Setting the variable again makes the binding re-read every expression that uses the view
        // model.
        if (viewModel != null) {
            binding.setVariable(viewModelId, viewModel);
        }
    }

    /**
     * 注册RxBus
     */
    public void registerRxBus() {

    }

    @Override
    public void finish() {
        LogUtils.dTag(TAG, "app call finish()");
        super.finish();
    }

    /**
     * 注销RxBus
     */
    public void onRxBusDestroy() {
        // After dispose, the same CompositeDisposable disposes anything added to it later straight
        // away.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 添加订阅
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 创建ViewModel
     */
    public <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> cls) {
        // A second call with the same class returns the instance already held for this activity.
        return ViewModelProviders.of(activity).get(cls);
    }

    /**
     * Posted like showDialog, so a dismiss issued right after a show runs after that show on the
     * main thread.
     */
    public void dismissDialog() {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a showing dialog is dismissed, and its pending timer is removed along
                    // with it. Any exception thrown by dismiss is ignored.
                    if (null != progressDialog && progressDialog.isShowing()) {
                        if (progressDismissDialogRunnable != null) {
                            ThreadUtils.getMainHandler().removeCallbacks(progressDismissDialogRunnable);
                        }
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onStart() {
        LogUtils.dTag(TAG, "onStart()");
        super.onStart();
        isActivityRunning = true;
    }

    @Override
    public void onStop() {
        LogUtils.dTag(TAG, "onStop()");
        super.onStop();
        // isActivityRunning is true between onStart and onStop.
        isActivityRunning = false;
    }

    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume()");
        super.onResume();
        isOnActive = true;
    }

    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause()");
        // The flag is cleared before super.onPause, so code running during the pause already sees
        // the screen as inactive.
        isOnActive = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy()");
        // Releases the bus registrations, subscriptions, binding, any pending auto-dismiss and the
        // loading dialog, so none of them outlive the activity.
        super.onDestroy();
        //解除Messenger注册
        Messenger.getDefault().unregister(viewModel);
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        onRxBusDestroy();
        if (binding != null) {
            binding.unbind();
        }
        // Removes a pending auto-dismiss, so the timer cannot post against this destroyed
        // activity.
        if (null != progressDismissDialogRunnable) {
            ThreadUtils.getMainHandler().removeCallbacks(progressDismissDialogRunnable);
        }
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A single runnable is shared by every timed showDialog. Each call overwrites its message and
     * cancels its earlier posting.
     */
    public BaseActivity<V, VM>.ProgressDismressDialogRunnable progressDismissDialogRunnable = new ProgressDismressDialogRunnable();

    public class ProgressDismressDialogRunnable implements Runnable {
        public String message = null;

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // A null or empty message skips the toast. The dialog is still dismissed.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShort(message);
            }
            // Goes through dismissDialog, which checks that the dialog is showing before
            // dismissing it.
            dismissDialog();
        }
    }

    public boolean isTypefaceScale() {
        return true;
    }

    @Override
    public void attachBaseContext(Context context) {
        // A fresh Configuration that sets only fontScale = 1 overrides the system font size. Text
        // therefore keeps its designed size whatever the user's font setting.
        if (isTypefaceScale()) {
            Configuration configuration = new Configuration();
            //防止系统字体影响
            configuration.fontScale = 1;
            Context rtlContext = context.createConfigurationContext(configuration);
            super.attachBaseContext(rtlContext);
        } else {
            super.attachBaseContext(context);
        }
    }

    /**
     * Takes a View so it can be bound as an onClick handler in layouts.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Same night-bit check as isDarkMode, using this activity's own resources.
     */
    public boolean isNightMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // This runs only for configuration changes the activity handles itself. Portrait restores
        // the bar colour saved in onCreate; any other orientation makes the bar transparent.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setNavigationBarColor(initialNavigationBarColor);
        } else {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }
}
