/*
 * Drives a screen with a user name field, a password field with a show/hide switch, and a clear
 * button that appears while the field has focus. initParam reads the device UID and bird image
 * from the launching Intent. It falls back to a push message's JSON content for the UID and
 * records whether Google services are supported and whether AP mode is active. The view observes
 * uc.pSwitchEvent to apply the password toggle.
 */
package cn.sylato.player.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import cn.sylato.UbiaApplication;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.player.repository.PlayerRepository;
import cn.sylato.util.UbiaUtil;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;

public class LiveActivityViewModel extends BaseAbViewModel<PlayerRepository> {

    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableInt clearBtnVisibility = new ObservableInt();
    //封装一些UI需要在Activity中处理的业务逻辑
    public UIChangeObservable uc = new UIChangeObservable();


    // 清除用户名
    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userName.set("");
        }
    });
    public boolean isSupportGoogle = false;
    private String uid;
    private boolean isApMode;
    String birdImg;
    //密码开关观察者
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让ViewModel通知View
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
        }
    });
    /**
     * 输入框焦点改变的回调事件
     */
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // The clear button shows while the field has focus. On blur it is set to INVISIBLE, so
            // it keeps its layout space.
            if (hasFocus) {
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    public LiveActivityViewModel(@NonNull Application application, PlayerRepository model) {
        super(application, model);
    }

    public void initData() {

    }
    public void initParam(Intent intent) {
        uid = intent.getStringExtra("device_uid");
        birdImg = intent.getStringExtra("bird_img");

        // The push message is used only when no device_uid extra was given.
        MiPushMessage mMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (mMessage != null) {
            if (uid == null) {
                try {
                    JSONObject jsonObject = new JSONObject(mMessage.getContent());
                    // optString returns "" for a missing key, so uid becomes "" rather than null.
                    // If the content fails to parse, the exception is printed and uid stays null.
                    uid = jsonObject.optString("device_uid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Both flags are recomputed on every initParam call.
        isSupportGoogle= UbiaAppUtils.isSupportGoogle(getApplication());
        isApMode  = UbiaUtil.isAPMode(UbiaApplication.getInstance().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //封装一个界面发生改变的观察者
    public class UIChangeObservable {
        //密码开关的观察者
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
    }
}
