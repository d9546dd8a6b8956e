/*
 * Holds map-screen state for one selected device: the device, its uid string and a cached pet
 * avatar. getFomatRio clamps a number to the range 30 to 100000. getIcPet loads the avatar
 * snapshot keyed by selectUidStr from the device database on first use, turns it into a circle
 * with white, and caches it.
 */
package cn.sylato.observation.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.util.BitmapUtils;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;

public class MarkerMapViewModel extends BaseAbViewModel {

    private final String TAG = "RelayWifiSetupVM@" + Integer.toHexString(hashCode());

    @SuppressLint("CheckResult")
    @Override
    public void registerRxBus() {
    }

    public MarkerMapViewModel(@NonNull Application application) {
        super(application);
    }

    public Device currDevice;
    public String selectUidStr = "";

    public Bitmap icPet;

    public boolean isSupportGoogle = true;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The cast truncates toward zero before clamping, e.g. 29.9 gives 29 then 30, 512.8 gives 512,
     * and 250000.7 gives 100000.
     */
    public int getFomatRio(double rio) {
        int r = (int) rio;
        if (r < 30) {
            return 30;
        } else if (r > 100000) {
            return 100000;
        }
        return r;
    }

    public Bitmap getIcPet() {
        // Caches only when a snapshot is found, so a missing one is looked up again on the next
        // call; a cached bitmap is kept even if selectUidStr later changes.
        if (icPet == null) {
            DeviceDB db = new DeviceDB(getApplication());
            Bitmap pet_map = db.getSnapShot("pet_avatar_" + this.selectUidStr);
            if (pet_map != null)
                icPet = BitmapUtils.INSTANCE.getCircleBitmap(pet_map, Color.WHITE);
        }
        return icPet;
    }
}
