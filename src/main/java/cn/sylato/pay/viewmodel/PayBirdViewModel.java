/*
 * Holds the bindable state of a payment screen: two visibility flags that always take opposite
 * values, and an agreement checkbox flag whose every toggle is also saved through the helper. The
 * base class drives the panel switch, and after its own subscriptionSwitch logic runs this
 * override reads the inherited subscriptionType to update both visibilities.
 */
package cn.sylato.pay.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;

public class PayBirdViewModel extends PayBaseAbViewModel {

    private final String TAG = "PayBirdViewModel@"+Integer.toHexString(this.hashCode());

    /**
     * Starts with the subscription panel shown; INVISIBLE keeps the hidden panel's layout space,
     * unlike GONE.
     */
    public ObservableField<Integer> subscriptionVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> nonSubscriptionVisibility = new ObservableField<>(View.INVISIBLE);
    //协议
    public ObservableField<Boolean> agreement = new ObservableField<>(true);
    public ObservableField<Boolean> topTabVisibility = new ObservableField<>(true);

    // 切换协议勾选状态并保存
    public BindingCommand agreementOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Boolean.TRUE.equals treats a null field as unchecked, so a null value flips to true.
            if (Boolean.TRUE.equals(agreement.get())) {
                agreement.set(false);
                // Field and saved "pay_is_agreement" value are updated together in each branch.
                getHelper().saveConfig("pay_is_agreement", false);
            } else {
                agreement.set(true);
                getHelper().saveConfig("pay_is_agreement", true);
            }
        }
    });

    public PayBirdViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void subscriptionSwitch() {
        super.subscriptionSwitch();
        // Runs after the base logic so it sees whatever subscriptionType the base method leaves; 0
        // shows the subscription panel, any other value (e.g. 1) shows the non-subscription one.
        if (subscriptionType == 0) {
            subscriptionVisibility.set(View.VISIBLE);
            nonSubscriptionVisibility.set(View.INVISIBLE);
        } else {
            subscriptionVisibility.set(View.INVISIBLE);
            nonSubscriptionVisibility.set(View.VISIBLE);
        }
    }

    @Override
    public void accept(Object o) {

    }
}
