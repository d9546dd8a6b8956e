/*
 * Sets up a data-binding fragment in a fixed order. initParam runs in onCreate, the layout is
 * inflated in onCreateView, and onViewCreated binds the view model, hooks its UI events, then
 * calls initData, initViewObservable and both registerRxBus methods. All dialog work is posted to
 * the main handler and shares one reused progressDialog, with dismissRunnable as its single
 * auto-close timer and timeoutToast as the pending timeout message. onDestroyView releases the
 * subscriptions, the bus registration, the binding and the dialog.
 */
package cn.sylato.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.sylato.mvvm.R;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.mvvm.base.ContainerActivity;
import cn.sylato.mvvm.base.IBaseView;
import cn.sylato.util.ActivityHelper;
import cn.sylato.widget.CommToastUtil;

import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of the data-binding fragments: it inflates the layout, binds the view model (from
 * initViewModel or made by type), carries out what the view model asks through its UI events, and
 * offers the wait dialog, toasts and the config helper, as BaseActivity does for activities.
 */
public abstract class BaseCommFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment implements IBaseView {
    /**
     * Set in onCreateView and unbound in onDestroyView, so it is valid only while the view exists.
     */
    protected V binding;
    public VM viewModel;
    /**
     * The BR id under which the view model is set on the binding.
     */
    private int viewModelId;
    /**
     * One dialog reused by every showDialog call, created lazily on the main thread and set to
     * null in onDestroyView.
     */
    private Dialog progressDialog;
    private ActivityHelper mHelper;
    private CompositeDisposable mCompositeDisposable;
    /**
     * A single fixed instance so removeCallbacks can cancel the pending auto-close; a new lambda
     * on each call could not be removed.
     */
    private final Runnable dismissRunnable = this::dismissDialog;
    /**
     * The pending timeout toast of showWaitDialog(timeout, message, onCancel), kept so a later
     * call or dismissDialog can cancel it.
     */
    private Runnable timeoutToast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first: registorUIChangeLiveDataCallBack and viewModel.registerRxBus
        // dereference viewModel.
        initViewDataBinding();
        registorUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
        registerRxBus();
        viewModel.registerRxBus();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding() {
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Class modelClass;
            // The view model class is read from the concrete class's generic superclass: for Foo
            // extends BaseCommFragment<FooBinding, FooViewModel>, argument 1 is FooViewModel. When
            // the direct superclass carries no type arguments, BaseViewModel is used.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                modelClass = BaseViewModel.class;
            }
            // Scoped to this fragment, so the same instance comes back while the fragment's
            // ViewModelStore lives, across view recreations.
            viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
        binding.setVariable(viewModelId, viewModel);
        // LiveData used in the layout updates only while the view's lifecycle is active and stops
        // when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The view model receives the fragment's lifecycle events, not just the view's.
        getLifecycle().addObserver(viewModel);
        viewModel.injectLifecycleProvider(this);
    }

    /**
     * Carries out the toasts, dialogs, navigation and finish the view model asks for.
     */
    @SuppressWarnings("unchecked")
    public void registorUIChangeLiveDataCallBack() {
        // Observers use the view lifecycle owner, so they are removed with the view and added
        // fresh on the next onViewCreated without piling up.
        BaseViewModel<?>.UIChangeLiveData uc = viewModel.getUC();
        uc.getShowToastTitleEvent().observe(getViewLifecycleOwner(), this::showToast);
        uc.getShowToastEvent().observe(getViewLifecycleOwner(), this::showToast);
        uc.getShowToastStringEvent().observe(getViewLifecycleOwner(), this::showToast);
        uc.getShowDialogEvent().observe(getViewLifecycleOwner(), title -> showDialog(title, 0));
        // The map must hold a String under "title" and an Integer under "time"; a missing "time"
        // fails on unboxing.
        uc.getShowDialogTimeEvent().observe(getViewLifecycleOwner(), (Map<String, Object> data) ->
                showDialog((String) data.get("title"), (int) data.get("time")));
        uc.getDismissDialogEvent().observe(getViewLifecycleOwner(), v -> dismissDialog());
        uc.getStartActivityEvent().observe(getViewLifecycleOwner(), (Map<String, Object> data) -> {
            // CLASS names the activity to open; BUNDLE is optional and becomes the intent's
            // extras.
            Intent intent = new Intent(getContext(), (Class<?>) data.get(BaseViewModel.ParameterField.CLASS));
            Bundle bundle = (Bundle) data.get(BaseViewModel.ParameterField.BUNDLE);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        uc.getStartContainerActivityEvent().observe(getViewLifecycleOwner(), (Map<String, Object> data) -> {
            // ContainerActivity receives the fragment's canonical name under "fragment" and the
            // bundle as one extra under "bundle", not merged in.
            Intent intent = new Intent(getContext(), ContainerActivity.class);
            intent.putExtra("fragment", (String) data.get(BaseViewModel.ParameterField.CANONICAL_NAME));
            Bundle bundle = (Bundle) data.get(BaseViewModel.ParameterField.BUNDLE);
            if (bundle != null) {
                intent.putExtra("bundle", bundle);
            }
            startActivity(intent);
        });
        uc.getFinishEvent().observe(getViewLifecycleOwner(), v -> requireActivity().finish());
        uc.getOnBackPressedEvent().observe(getViewLifecycleOwner(), v -> requireActivity().onBackPressed());
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    public abstract int initVariableId();

    /**
     * 初始化ViewModel; null makes one of the class named by the second type argument.
     */
    public VM initViewModel() {
        return null;
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewObservable() {
    }

    /**
     * 注册需要的消息事件订阅，由子类实现
     */
    public void registerRxBus() {
    }

    public void addSubscribe(Disposable disposable) {
        // Created on first use; onDestroyView clears it, which disposes the subscriptions but
        // leaves it usable for the next view.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public ActivityHelper getHelper() {
        // Created lazily; requireContext throws if the fragment is not attached.
        if (mHelper == null) {
            mHelper = new ActivityHelper(requireContext());
        }
        return mHelper;
    }

    public void showToast(@StringRes Integer stringId) {
        CommToastUtil.showToast(requireContext(), stringId, 0);
    }

    /**
     * @param flag CommToastUtil's success (2) or fail (3) icon flag
     */
    public void showToast(@StringRes Integer stringId, int flag) {
        CommToastUtil.showToast(requireContext(), stringId, flag);
    }

    public void showToast(String message) {
        CommToastUtil.showToast(requireContext(), message, 0);
    }

    /**
     * The wait dialog, closed after 20 seconds at the latest.
     */
    public void showWaitDialog() {
        showDialog(getString(cn.sylato.UBell.R.string.comm_com_wait), 20);
    }

    /**
     * The wait dialog, closed after the given seconds at the latest.
     */
    public void showWaitDialog(int seconds) {
        showDialog(getString(cn.sylato.UBell.R.string.comm_com_wait), seconds);
    }

    /**
     * The wait dialog; with a timeout above 0 it closes after that many seconds, showing the
     * message as a toast. Cancelling it runs onCancel.
     */
    public void showWaitDialog(int timeout, String message, Runnable onCancel) {
        showDialog(getString(cn.sylato.UBell.R.string.comm_com_wait), timeout);
        // Posted after showDialog's own post, which resets the cancel listener to null; the main
        // handler runs posts in order, so this listener takes effect.
        ThreadUtils.getMainHandler().post(() -> {
            if (progressDialog != null) {
                progressDialog.setOnCancelListener(onCancel == null ? null : d -> onCancel.run());
            }
        });
        // For timeout 10 the message shows after 10000 ms unless dismissDialog removes it first.
        if (timeout > 0 && !TextUtils.isEmpty(message)) {
            // Cancels a toast still pending from an earlier call, so only the newest message can
            // show.
            if (timeoutToast != null) {
                ThreadUtils.getMainHandler().removeCallbacks(timeoutToast);
            }
            timeoutToast = () -> CommToastUtil.showToast(message);
            ThreadUtils.getMainHandler().postDelayed(timeoutToast, timeout * 1000L);
        }
    }

    /**
     * The wait dialog, closed after the given seconds at the latest; isCancelable says whether
     * back or a touch outside closes it.
     */
    public void showWaitDialog(int seconds, boolean isCancelable) {
        showDialog(getString(cn.sylato.UBell.R.string.comm_com_wait), seconds);
        // Also runs after showDialog's post, overriding the setCancelable(true) made there.
        ThreadUtils.getMainHandler().post(() -> {
            if (progressDialog != null) {
                progressDialog.setCancelable(isCancelable);
            }
        });
    }

    public void dismissWaitDialog() {
        dismissDialog();
    }

    /**
     * The wait dialog with the given text, left open until dismissDialog.
     */
    public void showDialog(String title) {
        // seconds 0 starts no auto-close timer.
        showDialog(title, 0);
    }

    protected void showDialog(String title, int seconds) {
        // Posted so it can be called from any thread; by the time it runs the fragment may be
        // detached, hence the context check.
        ThreadUtils.getMainHandler().post(() -> {
            if (getContext() == null) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new Dialog(requireContext());
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.dialog_progress_loading);
            }
            // The dialog is reused, so a listener or cancelable setting from an earlier call is
            // reset here.
            progressDialog.setOnCancelListener(null);
            progressDialog.setCancelable(true);
            TextView loadingText = progressDialog.findViewById(R.id.loading_text);
            // An empty or null title shows the default loading text.
            loadingText.setText(TextUtils.isEmpty(title) ? getString(R.string.comm_loading) : title);
            progressDialog.show();
            Window window = progressDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Each call restarts the timer: showDialog(a, 20) then showDialog(b, 5) three seconds
            // later closes it 5 seconds after the second call.
            ThreadUtils.getMainHandler().removeCallbacks(dismissRunnable);
            if (seconds > 0) {
                ThreadUtils.getMainHandler().postDelayed(dismissRunnable, seconds * 1000L);
            }
        });
    }

    public void dismissDialog() {
        ThreadUtils.getMainHandler().post(() -> {
            // Dismissing also cancels the auto-close and any pending timeout toast; the isShowing
            // check makes a second call harmless.
            ThreadUtils.getMainHandler().removeCallbacks(dismissRunnable);
            if (timeoutToast != null) {
                ThreadUtils.getMainHandler().removeCallbacks(timeoutToast);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        if (binding != null) {
            binding.unbind();
        }
        // Cancels the auto-close, closes the dialog tied to this view's context and drops it, so
        // the next view builds a fresh one.
        ThreadUtils.getMainHandler().removeCallbacks(dismissRunnable);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
