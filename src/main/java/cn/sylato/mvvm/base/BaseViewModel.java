package cn.sylato.mvvm.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.sylato.mvvm.bus.event.SingleLiveEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the screens' view models. It holds the model, follows the screen's lifecycle (the screen
 * adds it as a lifecycle observer) and asks the screen for toasts, dialogs, navigation and finish
 * through the UIChangeLiveData events that BaseActivity observes.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleObserver, Consumer<Disposable> {
    protected M model;
    private UIChangeLiveData uc;
    /**
     * The screen this view model is bound to; weak, so the view model never keeps it alive.
     */
    private WeakReference<LifecycleOwner> lifecycle;
    /**
     * Subscriptions of this view model, disposed when it is cleared.
     */
    private CompositeDisposable mCompositeDisposable;

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
        mCompositeDisposable = new CompositeDisposable();
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 注入RxLifecycle生命周期
     */
    public void injectLifecycleProvider(LifecycleOwner lifecycle) {
        this.lifecycle = new WeakReference<>(lifecycle);
    }

    public UIChangeLiveData getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    public void showDialog() {
        showDialog("");
    }

    public void showDialog(String title) {
        getUC().getShowDialogEvent().postValue(title);
    }

    /**
     * A dialog that closes by itself after the given seconds, then shows the tip as a toast.
     */
    public void showTimeDialog(String text, int seconds, String tip) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", text);
        params.put("time", seconds);
        params.put("message", tip);
        getUC().getShowDialogTimeEvent().postValue(params);
    }

    public void dismissDialog() {
        getUC().getDismissDialogEvent().postCall();
    }

    public void showToast(Integer stringId) {
        getUC().getShowToastEvent().postValue(stringId);
    }

    public void showToast(String message) {
        getUC().getShowToastStringEvent().postValue(message);
    }

    /**
     * 跳转页面
     *
     * @param clz 所跳转的目的Activity类
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 跳转页面
     *
     * @param clz    所跳转的目的Activity类
     * @param bundle 跳转所携带的信息
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParameterField.CLASS, clz);
        if (bundle != null) {
            params.put(ParameterField.BUNDLE, bundle);
        }
        getUC().getStartActivityEvent().postValue(params);
    }

    /**
     * 跳转容器页面
     *
     * @param canonicalName 规范名 : Fragment.class.getCanonicalName()
     */
    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    /**
     * 跳转容器页面
     *
     * @param canonicalName 规范名 : Fragment.class.getCanonicalName()
     * @param bundle        跳转所携带的信息
     */
    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParameterField.CANONICAL_NAME, canonicalName);
        if (bundle != null) {
            params.put(ParameterField.BUNDLE, bundle);
        }
        getUC().getStartContainerActivityEvent().postValue(params);
    }

    /**
     * 关闭界面
     */
    public void finish() {
        getUC().getFinishEvent().postCall();
    }

    /**
     * 返回上一层
     */
    public void onBackPressed() {
        getUC().getOnBackPressedEvent().postCall();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    /**
     * 注册RxBus; the screen calls it once its view model is bound.
     */
    public void registerRxBus() {
    }

    /**
     * 移除RxBus; the screen calls it when it is destroyed.
     */
    public void removeRxBus() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (model != null) {
            model.onCleared();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Subscriptions handed to this view model as a Consumer are kept with the others.
     */
    @Override
    public void accept(Disposable disposable) throws Exception {
        addSubscribe(disposable);
    }

    /**
     * The events the screen observes to carry out what its view model asks.
     */
    public final class UIChangeLiveData {
        private SingleLiveEvent<String> showToastTitleEvent;
        private SingleLiveEvent<Integer> showToastEvent;
        private SingleLiveEvent<String> showToastStringEvent;
        private SingleLiveEvent<String> showDialogEvent;
        private SingleLiveEvent<Map<String, Object>> showDialogTimeEvent;
        private SingleLiveEvent<Void> dismissDialogEvent;
        private SingleLiveEvent<Map<String, Object>> startActivityEvent;
        private SingleLiveEvent<Map<String, Object>> startContainerActivityEvent;
        private SingleLiveEvent<Void> finishEvent;
        private SingleLiveEvent<Void> onBackPressedEvent;

        public SingleLiveEvent<String> getShowToastTitleEvent() {
            return showToastTitleEvent = createLiveData(showToastTitleEvent);
        }

        public SingleLiveEvent<Integer> getShowToastEvent() {
            return showToastEvent = createLiveData(showToastEvent);
        }

        public SingleLiveEvent<String> getShowToastStringEvent() {
            return showToastStringEvent = createLiveData(showToastStringEvent);
        }

        public SingleLiveEvent<String> getShowDialogEvent() {
            return showDialogEvent = createLiveData(showDialogEvent);
        }

        public SingleLiveEvent<Map<String, Object>> getShowDialogTimeEvent() {
            return showDialogTimeEvent = createLiveData(showDialogTimeEvent);
        }

        public SingleLiveEvent<Void> getDismissDialogEvent() {
            return dismissDialogEvent = createLiveData(dismissDialogEvent);
        }

        public SingleLiveEvent<Map<String, Object>> getStartActivityEvent() {
            return startActivityEvent = createLiveData(startActivityEvent);
        }

        public SingleLiveEvent<Map<String, Object>> getStartContainerActivityEvent() {
            return startContainerActivityEvent = createLiveData(startContainerActivityEvent);
        }

        public SingleLiveEvent<Void> getFinishEvent() {
            return finishEvent = createLiveData(finishEvent);
        }

        public SingleLiveEvent<Void> getOnBackPressedEvent() {
            return onBackPressedEvent = createLiveData(onBackPressedEvent);
        }

        private <T> SingleLiveEvent<T> createLiveData(SingleLiveEvent<T> liveData) {
            if (liveData == null) {
                liveData = new SingleLiveEvent<>();
            }
            return liveData;
        }
    }

    /**
     * Keys of the maps that startActivityEvent and startContainerActivityEvent carry.
     */
    public static final class ParameterField {
        public static String CLASS = "CLASS";
        public static String CANONICAL_NAME = "CANONICAL_NAME";
        public static String BUNDLE = "BUNDLE";
    }
}
