/*
 * Holds a selected device, a uid string and a lazily loaded round pet avatar, and clamps ratio
 * values to whole numbers between 30 and 100000.
 */
package cn.sylato.player.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.util.BitmapUtils;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;

public class PetFenceSheetFragmentViewModel extends BaseAbViewModel {
    private final String TAG = "RelayWifiSetupVM@" + Integer.toHexString(hashCode());

    public Device currDevice;
    public Bitmap icPet;
    public String selectUidStr = "";


    public PetFenceSheetFragmentViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * Truncates toward zero before clamping: 29.9 becomes 29 and returns 30, 150.7 returns 150,
     * and anything above 100000 returns 100000.
     */
    public int getFomatRio(double rio) {
        int max = 100000;
        if ((int) rio < 30) {
            return 30;
        } else if ((int) rio > max) {
            return max;
        } else {
            return (int) rio;
        }
    }


    /**
     * Loads the snapshot stored under pet_avatar_ plus selectUidStr once and caches its circular
     * copy. If none is stored, it returns null and tries again on the next call. Set selectUidStr
     * before the first successful call, since later changes are ignored.
     */
    public Bitmap getIcPet() {
        if (icPet == null) {
            DeviceDB ddb = new DeviceDB(getApplication());
            Bitmap bitmap = ddb.getSnapShot("pet_avatar_" + selectUidStr);
            if (bitmap != null) {
                icPet = BitmapUtils.INSTANCE.getCircleBitmap(bitmap, -1);
            }
        }
        return icPet;
    }

    /**
     * 注册RxBus
     */
    @Override
    public void registerRxBus() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
