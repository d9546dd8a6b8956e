/*
 * Holds the bindable state of a cloud-plan payment screen, built on fields inherited from the base
 * payment model. Two overrides turn base-class state into view flags: daysSwitch maps the
 * inherited days value to isDays30, and subscriptionSwitch maps subscriptionType to a pair of
 * visibilities that always take opposite values. Each tap on the agreement checkbox flips the
 * field and saves the new value under "pay_is_agreement" in the same branch. The remaining tab and
 * upgrade flags are plain bindable fields with fixed starting values.
 */
package cn.sylato.pay.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;

import com.sylato.serverapi.type.UbiaApiType_DeviceService;

public class PayCloudViewModel extends PayBaseAbViewModel {

    private final String TAG = "PayCloudViewModel@"+Integer.toHexString(this.hashCode());

    public UIChangeObservable uc = new UIChangeObservable();

    // true: 30 days false: other
    public ObservableField<Boolean> isDays30 = new ObservableField<>(true);

    //cloud plan type
    // true:subscription false:non-subscription
    public ObservableField<Boolean> isSubscriptionType = new ObservableField<>(true);
    /**
     * These two always hold opposite values; INVISIBLE keeps the hidden panel's layout space,
     * unlike GONE.
     */
    public ObservableField<Integer> subscriptionVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> nonSubscriptionVisibility = new ObservableField<>(View.INVISIBLE);

    public ObservableField<Boolean> isUpgrade = new ObservableField<>(false);
    //协议
    public ObservableField<Boolean> agreement = new ObservableField<>(true);
    public ObservableField<Boolean> topTabVisibility = new ObservableField<>(true);
    public ObservableField<Boolean> is7dayVisibility = new ObservableField<>(true);
    public ObservableField<Boolean> belowTabVisibility = new ObservableField<>(true);

    // 切换协议勾选状态并保存
    public BindingCommand agreementOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Boolean.TRUE.equals treats a null field as unchecked, so a null value flips to true
            // and is saved as true.
            if (Boolean.TRUE.equals(agreement.get())) {
                agreement.set(false);
                getHelper().saveConfig("pay_is_agreement", false);
            } else {
                agreement.set(true);
                getHelper().saveConfig("pay_is_agreement", true);
            }
        }
    });

    public class UIChangeObservable {

    }

    @Override
    public void daysSwitch() {
        // The base method runs first so the inherited days value is current before it is read
        // here.
        super.daysSwitch();
        // Only exactly 30 sets the flag; any other period, e.g. 90 or 7, clears it.
        if (days == 30) {
            isDays30.set(true);
        } else {
            isDays30.set(false);
        }
    }
    public PayCloudViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void subscriptionSwitch() {
        super.subscriptionSwitch();
        // subscriptionType 0 shows the subscription panel; any other value, e.g. 1, shows the
        // non-subscription panel instead.
        if (subscriptionType == 0) {
            subscriptionVisibility.set(View.VISIBLE);
            nonSubscriptionVisibility.set(View.INVISIBLE);
        } else {
            subscriptionVisibility.set(View.INVISIBLE);
            nonSubscriptionVisibility.set(View.VISIBLE);
        }
    }

    private boolean isUcloudUpgrade() {
        for (UbiaApiType_DeviceService item : dataService.items) {
            if (item.uid.equals(uid)) {
                if (item.services.Ucloud.service_ident.equals("Ucloud7")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void accept(Object o) {

    }
}
