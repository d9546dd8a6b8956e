package cn.sylato.device.ui.config;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;

/**
 * State of the "choose how to add" page (AddevSelTypeActivity): the device being added and whether
 * it came as a 4G or a Bluetooth device, passed on to the help page.
 */
public class AddevSelTypeViewModel extends BaseAbViewModel<DeviceRepository> {
    public String selectUidStr;
    public boolean is4G = false;
    public boolean isBle = false;

    public AddevSelTypeViewModel(@NonNull Application application) {
        super(application);
    }

    public AddevSelTypeViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
    }
}
