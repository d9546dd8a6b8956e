/*
 * A payment-screen view model exposes observable fields that bound views read. It flips a
 * privacy-agreement flag and saves each new value through the helper. After the base subscription
 * switch, it shows either the subscription or the non-subscription panel, depending on
 * subscriptionType.
 */
package cn.sylato.pay.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;

public class PayAnimalViewModel extends PayBaseAbViewModel {
    private final String TAG = "PayBirdViewModel@" + Integer.toHexString(hashCode());

    /**
     * Both panels start in the state used when subscriptionType is 0, and the two fields are
     * always set as an opposite pair.
     */
    public ObservableField<Integer> subscriptionVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> nonSubscriptionVisibility = new ObservableField<>(View.INVISIBLE);
    /**
     * 同意隐私协议
     */
    public ObservableField<Boolean> agreement = new ObservableField<>(true);
    public ObservableField<Boolean> topTabVisibility = new ObservableField<>(true);

    public PayAnimalViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 同意隐私协议按钮点击
     */
    public BindingCommand agreementOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Boolean.TRUE.equals treats a null flag as false, so a null value toggles to true.
            if (Boolean.TRUE.equals(agreement.get())) {
                agreement.set(false);
                getHelper().saveConfig("pay_is_agreement", false);
            } else {
                agreement.set(true);
                getHelper().saveConfig("pay_is_agreement", true);
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void accept(Object o) {
    }

    @Override
    public void subscriptionSwitch() {
        // Runs first, so the panel choice below follows the subscriptionType the base method
        // leaves.
        super.subscriptionSwitch();
        // Zero shows the subscription panel, and any other value shows the non-subscription panel;
        // INVISIBLE keeps the hidden panel's layout space.
        if (0 == subscriptionType) {
            subscriptionVisibility.set(View.VISIBLE);
            nonSubscriptionVisibility.set(View.INVISIBLE);
        } else {
            subscriptionVisibility.set(View.INVISIBLE);
            nonSubscriptionVisibility.set(View.VISIBLE);
        }
    }
}
