/*
 * Holds the hotspot screen's editable state. showAPInfo splits the stored AP name into a fixed
 * prefix, an editable middle and a fixed suffix, and loads the password. setApInfoOnClickCommand
 * sends the edited middle part and the password back through the device's advanced settings. The
 * activity must assign device and advancedSettings before showAPInfo runs.
 */
package cn.sylato.device;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;

public class DeviceSettingHotSpotViewModel extends BaseAbViewModel<SettingsRepository> {
    private final String TAG = "DeviceSettingHotSpotViewModel@" + Integer.toHexString(hashCode());
    //修改基础信息
    public ObservableField<String> apNamePrefix = new ObservableField<>("");
    public ObservableField<String> apName = new ObservableField<>("");
    public ObservableField<String> apNameEnd = new ObservableField<>("");
    public ObservableField<String> apPassword = new ObservableField<>("");
    public Device device;
    public String uid;
    public AdvancedSettings advancedSettings;
    public UIChangeObservable uc = new UIChangeObservable();
    private boolean isReset;
    public ObservableBoolean isT322AOVInCar = new ObservableBoolean(false);
    public class UIChangeObservable {

    }

    public DeviceSettingHotSpotViewModel(@NonNull Application application) {
        super(application);
    }

    public DeviceSettingHotSpotViewModel(@NonNull Application application, SettingsRepository model) {
        super(application);
    }

    /**
     * Worked example for "AP_cam_1234": the split gives 3 parts, so nameEnd is the last underscore
     * at 6. The middle becomes substring(3, 6) = "cam", the prefix "AP_", and the suffix "_1234".
     * For "AP_cam", nameEnd is the full length, giving middle "cam" and leaving the suffix
     * untouched. A name with no underscore gives an empty middle and the whole name plus "_" as
     * the prefix.
     */
    public void showAPInfo() {
        String apName = advancedSettings.apName;
        String aName = "";
        if (apName.contains("_")) {
            int nameEnd = 0;
            int firstUnderscore = apName.indexOf("_");
            //有两个以上的_时截取第一个_和最后一个_之间的字符，否则截取第一个_之后的所有字符
            if (apName.split("_").length > 2) {
                nameEnd = apName.lastIndexOf("_");
            } else {
                nameEnd = apName.length();
            }
            aName = apName.substring(firstUnderscore + 1, nameEnd);
        }

        apNamePrefix.set(apName.split("_")[0]+"_");
        this.apName.set(aName);
        // The suffix keeps its leading underscore and is set only when there are at least three
        // parts. Otherwise apNameEnd keeps its previous value, which starts as "".
        if (apName.split("_").length >= 3) {
            apNameEnd.set(apName.substring(apName.lastIndexOf("_")));
        }
        this.apPassword.set(advancedSettings.apPwd);

        isT322AOVInCar.set(DeviceUtil.isAOVInCar(device.deviceInfo));

    }

    public BindingCommand setApInfoOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the wait dialog before the request. The hotspot activity calls dismissDialog
            // when the command 53 result arrives.
            showDialog();
            String apname = apName.get();
            String pwd = apPassword.get();

            // Only the editable middle name is sent. The prefix and suffix shown around it are not
            // part of apname.
            device.advancedSettings.setApInfo(apname, pwd);

        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }


}
