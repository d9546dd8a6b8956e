/*
 * Shows the walking track list for one device in low-power mode. initParam takes the uid from the
 * intent. initData finds the device in the in-memory list or the local database, finishing with a
 * toast when neither has it, and then places a PetTrackListFragment in the bottom container,
 * reusing one already restored there. Each resume replaces the title with a fixed string resource
 * once the device is known.
 */
package cn.sylato.player.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.sylato.activity.BaseMvvmActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerActivityPetWalkingTrackerBinding;
import cn.sylato.player.fragment.PetTrackListFragment;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

@Route(path = "/player/petRecorder/trackWalkingPage")
public class PetWalkingTrackerActivity extends BaseMvvmActivity<PlayerActivityPetWalkingTrackerBinding, BaseViewModel> {
    /**
     * The hash suffix tells apart log lines from several instances.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Raw uid from the intent; mDevUID receives it only after the device is found outside AP mode,
     * and that copy is what the fragment gets.
     */
    public String uid;
    public Device device;
    private DeviceInfo mDevice = null;
    private String mDevUID;

    private PetTrackListFragment petTrackListFragment;

    private FrameLayout bottomZ1Container;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.player_activity_pet_walking_tracker;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        LogUtils.dTag(TAG, "initData viewModel=" + viewModel);
        bottomZ1Container = findViewById(R.id.bottom_z1_container);
        // In AP mode the lookup is skipped, device stays null and the fragment is created with a
        // null uid.
        if (!UbiaUtil.isAPMode(this)) {
            device = DeviceManagerment.getDevice(uid);
            if (device == null) {
                device = new DeviceDB(PetWalkingTrackerActivity.this).getLocalDevice(uid);
                if (device != null) {
                    // Caches a device found only in the local database so later DeviceManagerment
                    // lookups find it.
                    DeviceManagerment.DeviceList.add(device);
                }
            }
            if (device == null) {
                // No device either way: the user is told and the activity finishes before the list
                // is shown.
                CommToastUtil.showToast(getString(R.string.main_device_does_not_exist));
                finish();
                return;
            } else {
                mDevUID = uid;
                mDevice = device.deviceInfo;
                // This nickname title lasts only until onResume, which replaces it with the fixed
                // track title.
                setTitle(mDevice.nickName);
            }
        }
        showPetTrackListFragment();
        if (null != device) {
            LogUtils.iTag(TAG, "initData uid=" + uid + ",deviceType=" + device.deviceInfo.deviceType);
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        LogUtils.dTag(TAG, "initParam()");
        uid = getIntent().getStringExtra("device_uid");

        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtils.dTag(TAG, "initParam() uid=" + uid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != device && null != device.deviceInfo) {
            // Set only when the device and its info exist, so in AP mode the title is left
            // unchanged.
            setTitle(ResourceUtil.getStr(R.string.event_type_H));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Writes into the layout's R.id.title view instead of the activity's window title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils.dTag(TAG, "onSaveInstanceState()");
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.dTag(TAG, "onRestoreInstanceState()");
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(final FrameLayout containerId) {
        // No transaction is started once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();

        if (null != fragments) {
            for (Fragment fragment1 : fragments) {
                if (null != fragment1 && fragment1.isAdded() && fragment1.getView() != null) {
                    ViewParent viewParent = fragment1.getView().getParent();
                    if (viewParent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        // Removes any added fragment whose view's direct parent has the
                        // container's id, whatever its type.
                        if (viewGroup.getId() == containerId.getId()) {
                            fragmentTransaction.remove(fragment1);
                        }
                    }

                }
            }
        }

        fragmentTransaction.commitAllowingStateLoss();
    }



    /**
     * 展示fragment
     */
    private void displayFragment(Fragment fragment, FrameLayout containerId) {
        // Uses two transactions: hideFragment first commits removal of what the container holds,
        // then a second transaction places the target with replace when it is not yet added.
        hideFragment(containerId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.replace(containerId.getId(), fragment);
        }
        // commitAllowingStateLoss still commits after state is saved, but the change may be
        // missing when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Reuses the fragment already in the container, such as one restored after recreation;
     * otherwise builds a new fragment and adds it to the container.
     */
    public void showPetTrackListFragment() {
        Fragment existing = getSupportFragmentManager().findFragmentById(bottomZ1Container.getId());
        // Returning here keeps the restored fragment with the arguments it was first created with.
        if (existing instanceof PetTrackListFragment) {
            petTrackListFragment = (PetTrackListFragment) existing;
            return;
        }
        Bundle args = new Bundle();
        args.putString("device_uid", mDevUID);
        // The arguments carry the resolved uid and is_low_power set to true.
        args.putBoolean("is_low_power", true);
        petTrackListFragment = new PetTrackListFragment();
        petTrackListFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!petTrackListFragment.isAdded()) {
            // add places the fragment over anything else in the container; reaching this point
            // means the container held no PetTrackListFragment.
            fragmentTransaction.add(bottomZ1Container.getId(), petTrackListFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
}
