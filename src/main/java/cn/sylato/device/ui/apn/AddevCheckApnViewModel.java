package cn.sylato.device.ui.apn;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.sylato.device.bean.StepItem;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the "light is not on" / troubleshooting pages of adding a 4G device (AddevCheckApnActivity
 * and AddevCheckApnLightActivity): the device being added, how it is being added, and the red-light
 * steps shown to the user. The pages read it from their intent and pass it on to the APN pages.
 */
public class AddevCheckApnViewModel extends BaseAbViewModel<DeviceRepository> {
    private DeviceRepository mRepository;
    public Device currDevice;
    public String fromPage;
    public String selectUidStr;
    public String issues;
    public String apn;
    /** The red-light pattern the user picked: "solid", "fast" or "slow". */
    public String redModeKey;
    public boolean isNoAdd = false;
    public boolean isBle = false;
    public boolean is4G = false;
    public boolean isRelay = false;
    public boolean isRelay4G = false;
    public boolean isRelayCamera = false;
    public boolean isFromTimeout = false;
    public boolean isEsimCard = false;
    public boolean isNeedGotoAdd = false;
    //蓝牙2.0
    public boolean isBleSendApn = false;
    public List<StepItem> stepItems = new ArrayList<>();

    public AddevCheckApnViewModel(@NonNull Application application) {
        super(application);
    }

    public AddevCheckApnViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        mRepository = repository;
    }
}
