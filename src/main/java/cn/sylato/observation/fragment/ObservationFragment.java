/*
 * Hosts a map screen for tracked devices and user-placed animal markers. When the view is created
 * it picks one of two child map fragments: MarkerMapFragment when UbiaAppUtils.isSupportGoogle is
 * true, MarkerAmapFragment otherwise. Every map call is then forwarded to that child. This
 * fragment and the child share one ObservationViewModel, whose fields and LiveData hold the
 * permission and location flags, the device list and current device, the marker being edited, and
 * the weather data. Page setup is deferred: onResume and the permission callbacks call
 * checkInitFragmentPage, which posts one delayed message to a main-looper handler that runs
 * initFragmentPage. registerRxBus turns view-model LiveData into map updates, dialogs and views,
 * and onClick handles the on-screen buttons.
 */
package cn.sylato.observation.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.observation.BR;
import cn.sylato.observation.R;
import cn.sylato.observation.adapter.IconAdapter;
import cn.sylato.observation.data.IconItem;
import cn.sylato.observation.data.MarkerItem;
import cn.sylato.observation.data.NavigationDeviceStatus;
import cn.sylato.observation.databinding.FragmentObservationBinding;
import cn.sylato.observation.util.ObservationLocationAccess;
import cn.sylato.observation.viewmodel.ObservationViewModel;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.valvatec.lib.GuideViewBundle;
import com.valvatec.lib.GuideViewFragment;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_WeatherInfo;
import com.sylato.serverapi.type.UbiaApiType_WeatherWindInfo;
import com.sylato.util.MapUtils;
import com.sylato.util.MobileInfoUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends BaseCommFragment, from which binding and viewModel are inherited, since this class
 * declares neither. It is the View.OnClickListener for the buttons wired in initView, so every tap
 * arrives at the single onClick method below.
 */
public class ObservationFragment extends BaseCommFragment<FragmentObservationBinding, ObservationViewModel> implements View.OnClickListener {

    /**
     * Simple class name plus the identity hash in hex, such as ObservationFragment@1b2c3d, so log
     * lines from two instances of this fragment can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Only one of these two children is created, by initMapType, according to
     * viewModel.isSupportGoogle. Each forwarding method tests the same flag and skips the call if
     * that child is still null.
     */
    private MarkerMapFragment mMapFragment;
    private MarkerAmapFragment mAmapFragment;

    /**
     * Both flags are reset to false by initExralData each time a view is created.
     */
    boolean isMarkerAdded = false;
    boolean isMapHasReady = false;

    /**
     * Built by initHeadIconList; the showEditHeadView observer builds it again if it is still null
     * when edit mode opens.
     */
    private IconAdapter animalHeadAdapter;
    private RecyclerView animalHeadRecyclerView;
    /**
     * The one message code handled by mUiCallback; checkInitFragmentPage tests hasMessages on it
     * to keep at most one page init pending.
     */
    public final int HANLDER_INIT_FRAGMENT = 1;
    /**
     * One slot shared by the no-location tip, the label-name input and the turn-on-labels prompt.
     * Opening the label or labels dialog first dismisses whatever is showing, while
     * showNoLocationDialog backs off if any of them is up.
     */
    private Dialog showTipDialog;
    private EditText nickNameEditText;
    /**
     * Keeps initFragmentPage from raising the location permission prompt more than once per
     * fragment instance. It is cleared after the first request and whenever a location permission
     * result arrives.
     */
    private boolean needRequestPermission = true;
    /**
     * Wi-Fi signal icons for levels 0 to 4, picked by index in updateDeviceSignal for devices
     * without an iccid.
     */
    private final int[] signalWifi = {
            R.drawable.ic_comm_signal_wifi_0,
            R.drawable.ic_comm_signal_wifi_1,
            R.drawable.ic_comm_signal_wifi_2,
            R.drawable.ic_comm_signal_wifi_3,
            R.drawable.ic_comm_signal_wifi_4
    };
    /**
     * 4G signal icons for levels 0 to 5, one level more than the Wi-Fi set, used for devices that
     * have an iccid.
     */
    private final int[] signal4G = {
            R.drawable.ic_comm_signal_4g_0,
            R.drawable.ic_comm_signal_4g_1,
            R.drawable.ic_comm_signal_4g_2,
            R.drawable.ic_comm_signal_4g_3,
            R.drawable.ic_comm_signal_4g_4,
            R.drawable.ic_comm_signal_4g_5
    };

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_observation;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Runs initFragmentPage when the delayed HANLDER_INIT_FRAGMENT message arrives and ignores
     * other codes. Returning false lets the Handler's own handleMessage run afterwards as well.
     */
    private Handler.Callback mUiCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == HANLDER_INIT_FRAGMENT) {
                initFragmentPage();
            }

            return false;
        }
    };

    /**
     * Bound to the main looper, so page init and the delayed starLocation from onMapReady run on
     * the UI thread wherever they were posted from.
     */
    private Handler mUihandler = new Handler(Looper.getMainLooper(), mUiCallback);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onDestroy sets the handler to null, so it is rebuilt here and in onViewCreated before
        // anything posts to it.
        if (mUihandler == null) {
            mUihandler = new Handler(Looper.getMainLooper(), mUiCallback);
        }
    }

    private Handler timeCountHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Resets the per-view flags before initView builds the map child, the animal icon list and the
     * click listeners. Page data itself loads later, through initFragmentPage.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.dTag(TAG, "onViewCreated");
        if (mUihandler == null) {
            mUihandler = new Handler(Looper.getMainLooper(), mUiCallback);
        }

        initExralData();
        initView(view);

    }


    /**
     * Marks the next data load as a first entry by setting viewModel.isFirstIntoPet, then lets the
     * view model reset its own state through its initExralData.
     */
    private void initExralData() {
        isMapHasReady = false;
        isMarkerAdded = false;
        viewModel.isFirstIntoPet = true;
        viewModel.initExralData();
    }

    /**
     * Handles only the location request code, and only when grantResults is non-empty; an
     * interrupted request delivers empty arrays and is ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
            // The result can arrive after the view is gone, and the steps below touch the view
            // model and views.
            if (!isAdded() || getView() == null || viewModel == null) return;

            // Access is judged by ObservationLocationAccess rather than by reading grantResults,
            // matching how every other path in this class sets hasLocationPms.
            boolean allGranted = ObservationLocationAccess.hasPermission(getContext());
            // A result has come back, so initFragmentPage must not raise the system prompt again.
            needRequestPermission = false;

            LogUtils.dTag(TAG, "onRequestPermissionsResult，CODE_FOR_LOCATION allGranted=" + allGranted);
            if (allGranted) {
                viewModel.hasLocationPms = true;
                starLocation();
            } else {
                viewModel.hasLocationPms = false;
                // The denial message shows only when the rationale check is true for the first
                // requested permission, or when no permissions were reported. Otherwise the denial
                // passes without a message.
                if (permissions.length <= 0 || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                    getHelper().showMessage(getString(R.string.comm_permission_denied));
                }
            }

            // Reschedules page init whether or not access was granted, so the weather board and
            // the no-location dialog follow the new permission state.
            checkInitFragmentPage();
        }
    }


    /**
     * Fills the horizontal animal-type picker with eight fixed entries. Position 0 is Danger,
     * which the showEditHeadView observer selects by default and uses as the category of each new
     * MarkerItem.
     */
    private void initHeadIconList() {
        animalHeadRecyclerView = getActivity().findViewById(R.id.headRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        animalHeadRecyclerView.setLayoutManager(layoutManager);


        final List<IconItem> list = new ArrayList<>();
        list.add(new IconItem(R.drawable.ic_hunter_warm_n, R.drawable.ic_hunter_warm_sel, "Danger"));
        list.add(new IconItem(R.drawable.ic_hunter_asy_n, R.drawable.ic_hunter_asy_sel, "Unknown"));
        list.add(new IconItem(R.drawable.ic_hunter_deer_n, R.drawable.ic_hunter_deer_sel, "Deer"));
        list.add(new IconItem(R.drawable.anno_type_turkey_normal, R.drawable.anno_type_turkey_select, "Turkey"));
        list.add(new IconItem(R.drawable.anno_type_bobcat_normal, R.drawable.anno_type_bobcat_select, "Bobcat"));
        list.add(new IconItem(R.drawable.anno_type_bear_normal, R.drawable.anno_type_bear_select, "Bear"));
        list.add(new IconItem(R.drawable.anno_type_wolf_normal, R.drawable.anno_type_wolf_select, "Wolf"));
        list.add(new IconItem(R.drawable.ic_hunter_pig_n, R.drawable.ic_hunter_pig_sel, "WildBoar"));

        // On a tap, the marker being edited takes the chosen category. Its label is replaced by
        // that type's default name only while creating a marker the user has not renamed. The map
        // child then restyles the edit marker with the category and label.
        animalHeadAdapter = new IconAdapter(getActivity(), list, (position, item) -> {
            if (item != null && position >= 0) {
                if (viewModel.editMarkerItem != null) {
                    viewModel.editMarkerItem.setIcon_category(item.getLabel_type());
                }
                String defaultName = viewModel.getAninalDefaultName(item.getLabel_type());
                String editLabelname = binding.tvPigTips.getText().toString();
                LogUtils.dTag(TAG, "onItemClick，position=" + position + ",new_ype=" + item.getLabel_type() + ",是否改过名=" + viewModel.isHasEditMarkerName + ",是否编辑=" + viewModel.isUpdateMarkerMode + ",默认name=" + defaultName + ",弹窗的name=" + editLabelname);

                // Only replace the label with the type's default name if the user has not named it yet
                if (!viewModel.isUpdateMarkerMode && !viewModel.isHasEditMarkerName) {
                    // Example: a new, unrenamed marker shows Danger's default name. Tapping Deer
                    // swaps the label and the marker name to getAninalDefaultName for Deer; a
                    // second tap on Deer finds the names equal and changes nothing.
                    if (!defaultName.equals(editLabelname)) {
                        showLabelName(defaultName);
                        if (viewModel.editMarkerItem != null) {
                            viewModel.editMarkerItem.setLabel_name(defaultName);
                        }
                    }
                }
                if (viewModel.editMarkerItem != null) {
                    // Runs in update mode and after a rename too, so the category change always
                    // reaches the map child with whatever label the marker now has.
                    modifyEditMarkerSellect(item.getLabel_type(), viewModel.editMarkerItem.label_name);
                }
            }
        });
        animalHeadRecyclerView.setAdapter(animalHeadAdapter);


    }


    /**
     * Rebuilds the view model if it is missing. It then schedules page init only for isUcon builds
     * while UbiaApplication.mainTabIndex is 2; for other builds this method starts no page init.
     */
    @Override
    public void onResume() {
        super.onResume();
        int fragmentIndex = UbiaApplication.mainTabIndex;
        LogUtils.dTag(TAG, "onResume()=========== fragmentIndex= " + fragmentIndex + ",viewModel == null?" + (viewModel == null) + ",this=" + this);
        if (viewModel == null) {
            viewModel = initViewModel();
        }
        if (UbiaAppUtils.isUcon()) {
            if (fragmentIndex ==
                    2) {
                checkInitFragmentPage();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Drops pending page-init messages and posted runnables, such as the delayed starLocation, so
     * none of them runs against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUihandler != null) {
            mUihandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Also nulls the handler; checkInitFragmentPage tests for null and then posts nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUihandler != null) {
            mUihandler.removeCallbacksAndMessages(null);
            mUihandler = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart");
    }

    /**
     * Cancels any pending page init or delayed starLocation when the fragment leaves the screen,
     * so onResume or a later permission callback has to schedule it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mUihandler != null) {
            mUihandler.removeCallbacksAndMessages(null);
        }
        LogUtils.iTag(TAG, "onStop ========= ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtils.dTag(TAG, "onHiddenChanged() " + (hidden ? "hidden" : "visible"));
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag(TAG, "onConfigurationChanged()");
    }


    // Google map where supported, AMap otherwise
    private void initMapType() {
        viewModel.isSupportGoogle = UbiaAppUtils.isSupportGoogle(getActivity());
        LogUtils.dTag(TAG, "initMapType()，isSupportGoogle=" + viewModel.isSupportGoogle);
        if (viewModel.isSupportGoogle) {
            mMapFragment = new MarkerMapFragment();
            mMapFragment.initShareViewModel(viewModel);
            FragmentTransaction mapTransaction = getChildFragmentManager().beginTransaction();
            if(mMapFragment != null && mMapFragment.isAdded())mapTransaction.remove(mMapFragment);
            if (mMapFragment.isAdded()) {
                mapTransaction.show(mMapFragment);
            } else {
                mapTransaction.add(R.id.fl_fragment_map_container, mMapFragment);
            }
            // commit is asynchronous, so the child is attached only once this transaction runs on
            // the main thread, not at the moment initView continues.
            mapTransaction.commit();
        } else {
            mAmapFragment = new MarkerAmapFragment();
            mAmapFragment.initShareViewModel(viewModel);
            FragmentTransaction mapTransaction = getChildFragmentManager().beginTransaction();
            if(mAmapFragment != null && mAmapFragment.isAdded())mapTransaction.remove(mAmapFragment);
            if (mAmapFragment.isAdded()) {
                mapTransaction.show(mAmapFragment);
            } else {
                mapTransaction.add(R.id.fl_fragment_map_container, mAmapFragment);
            }
            mapTransaction.commit();
        }
    }


    /**
     * Builds the map child first, then the icon list. It applies first-launch defaults and the
     * saved map type, hides the edit and map-type panels, and routes the buttons to onClick.
     */
    private void initView(View rootView) {

        initMapType();
        initHeadIconList();

        LogUtils.dTag(TAG, "initView   isFirstReboot=" + UbiaApplication.isFirstReboot + " showAnimalHead :" + viewModel.showAnimalHead.getValue());
        // UbiaApplication.isFirstReboot is process-wide. The first view created after it is set
        // turns on animal markers and the weather board; clearing it leaves those choices alone on
        // later views.
        if (UbiaApplication.isFirstReboot) {
            viewModel.showAnimalHead.setValue(true);
            viewModel.showWeatherBoard.setValue(true);

            UbiaApplication.isFirstReboot = false;
        }
        // A stored MAP_TYPE config value wins. With none stored, isUcon builds start at 3 and
        // others at 1, and the number goes unchanged into currentMapType.
        int defaultMapType = UbiaAppUtils.isUcon() ? 3 : 1;
        int map_type = getHelper().getIntConfig("MAP_TYPE", defaultMapType);
        LogUtils.dTag(TAG, "map_type=" + map_type);
        viewModel.currentMapType.setValue(map_type);
        viewModel.showEditHeadView.setValue(false);
        viewModel.showMapTypeView.setValue(false);

        // Each of these views is matched by identity in onClick.
        binding.ivNameDown.setOnClickListener(this);
        binding.tvHunterName.setOnClickListener(this);
        binding.tvPigTips.setOnClickListener(this);
        binding.ivHunterLocationHere.setOnClickListener(this);
        binding.ivHunterOrientation.setOnClickListener(this);
        binding.ivPigOpen.setOnClickListener(this);
        binding.navigationBtn.setOnClickListener(this);
        binding.navigationChangeDeviceLocation.setOnClickListener(this);

        viewModel.showMapTypeView.setValue(false);
    }


    /**
     * Blanks the weather views only when the device list exists and is empty; a null list leaves
     * them as they were.
     */
    private void initWeatherBoard() {
        if (viewModel.deviceLists != null && viewModel.deviceLists.isEmpty()) {
            binding.ivWeatherCloud.setVisibility(View.INVISIBLE);
            binding.tvWeatherMainly.setText("");
            binding.tvWeatherWindValue.setText("--");
            binding.tvWeatherPrecipitionValue.setText("--");
            binding.tvWeatherAnimalValue.setText("--");
        }
    }

    /**
     * Coalesces requests: if an init message is already pending, nothing is added. Example:
     * onResume at 0 ms posts an init for 500 ms; a permission result at 200 ms finds it pending,
     * so initFragmentPage runs once, at 500 ms. Nothing is posted while the fragment is detached
     * or has no view.
     */
    public void checkInitFragmentPage() {
        if (!isAdded() || getView() == null) {
            return;
        }
        if (mUihandler != null && !mUihandler.hasMessages(HANLDER_INIT_FRAGMENT)) {
            mUihandler.sendEmptyMessageDelayed(HANLDER_INIT_FRAGMENT, 500);
        }
    }

    /**
     * On API 28 and later, asks LocationManager directly. Below that, reads
     * Settings.Secure.LOCATION_MODE and counts any mode other than off as enabled. Without an
     * activity it reports false.
     */
    private boolean isLocationEnabled() {
        if (getActivity() == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                return locationManager.isLocationEnabled();
            }
            return false;
        } else {
            int mode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            return mode != Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    /**
     * Asks for fine and coarse location through PermissionUtils. The answer arrives later in one
     * of the two callbacks, each of which first checks that the fragment still has a view.
     */
    private void requestPermission() {

        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.dTag(TAG, "onGranted");
                        if (!isAdded() || getView() == null) return;
                        // Rechecked rather than set to true, so hasLocationPms always follows
                        // ObservationLocationAccess.
                        viewModel.hasLocationPms = ObservationLocationAccess.hasPermission(getContext());

                        starLocation();
                        checkInitFragmentPage();
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.dTag(TAG, "onDenied");
                        if (!isAdded() || getView() == null) return;

                        // onDenied still rechecks. If ObservationLocationAccess counts the access
                        // that was given as enough, location starts anyway; page init is
                        // rescheduled either way.
                        viewModel.hasLocationPms = ObservationLocationAccess.hasPermission(getContext());
                        if (viewModel.hasLocationPms) {
                            starLocation();
                        }
                        checkInitFragmentPage();
                    }

                }).request();


        // The user has not answered when this logs, so it shows the value from before the request.
        LogUtils.dTag(TAG, "requestPermission，hasLocation=" + viewModel.hasLocationPms);
    }


    /**
     * Main setup pass, run from the handler on the main thread. It refreshes the permission and
     * location flags and requests permission at most once. It loads device data and the first
     * camera position and sets the device-name controls by list size. Finally it shows either the
     * weather board or the no-location dialog.
     */
    public void initFragmentPage() {
        if (viewModel == null || getActivity() == null || getView() == null) {
            LogUtils.eTag(TAG, "initFragmentPage() viewModel==null?" + (viewModel == null) + ",getActivity() ==null?" + (getActivity() == null));
            return;
        }

        viewModel.hasLocationPms = ObservationLocationAccess.hasPermission(getContext());
        viewModel.isLocationEnabled = isLocationEnabled();

        LogUtils.iTag(TAG, "initFragmentPage   hasLocationPms=" + viewModel.hasLocationPms + ",isLocateEnabled=" + viewModel.isLocationEnabled);

        // Only the first pass without permission prompts; needRequestPermission is cleared right
        // away, so later passes rely on the callbacks.
        if (!viewModel.hasLocationPms && needRequestPermission) {
            requestPermission();
            needRequestPermission = false;
        }


        // Device data is loaded here only while the map is not ready or no device is current;
        // onMapReady loads it unconditionally.
        if (!viewModel.isMapReady || viewModel.currDevice == null) {
            viewModel.initDeviceData();
        }
        viewModel.intGeoSearch(requireContext());

        viewModel.startInitTask();
        // Once the map is ready, the camera goes to the current device's GPS point, falling back
        // to the phone's last point. When neither passes MapUtils.isGpsOk, the camera stays put.
        if (viewModel.isMapReady) {
            if (MapUtils.isGpsOk(viewModel.currPetGpsLatLng)) {
                startLocalGpsStation(viewModel.currPetGpsLatLng, true);
            } else if (MapUtils.isGpsOk(viewModel.lastPhoneLatLng)) {
                startLocalGpsStation(viewModel.lastPhoneLatLng, true);
            }
        }
        if (viewModel.currDevice != null) {
            LogUtils.dTag(TAG, "initFragmentPage() currDevice.getUid=" + viewModel.currDevice.getUid());
            showDeviceMarkerInfoWindow(viewModel.currDevice.getUid());
        }


        // Null list or more than one device: arrow and name both visible. Exactly one: name
        // visible and arrow hidden, since the picker needs two or more. None: both hidden.
        // INVISIBLE keeps their layout space.
        if (viewModel.deviceLists == null || viewModel.deviceLists.size() > 1) {
            binding.ivNameDown.setVisibility(View.VISIBLE);
            binding.tvHunterName.setVisibility(View.VISIBLE);
        } else {
            binding.ivNameDown.setVisibility(View.INVISIBLE);
            if (viewModel.deviceLists.size() == 0) {
                binding.tvHunterName.setVisibility(View.INVISIBLE);
            } else {
                binding.tvHunterName.setVisibility(View.VISIBLE);
            }
        }
        LogUtils.dTag(TAG, "initFragmentPage() deviceLists.size()=" + (viewModel.deviceLists == null ? "null" : String.valueOf(viewModel.deviceLists.size())));


        // && binds tighter than ||, so this reads (location on and permitted) or (at least one
        // device). Example: location off with two devices still shows the weather board; location
        // off with an empty list shows the dialog and blanks the board.
        if (viewModel.isLocationEnabled && viewModel.hasLocationPms||(viewModel.deviceLists != null && !viewModel.deviceLists.isEmpty())) {
            if (showTipDialog != null && showTipDialog.isShowing()) {
                showTipDialog.dismiss();
            }
            binding.tvWeatherMore.setVisibility(View.VISIBLE);
            binding.llWeatherMainLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tvWeatherMore.setVisibility(View.INVISIBLE);
            binding.llWeatherMainLayout.setVisibility(View.INVISIBLE);
            showNoLocationDialog();
            initWeatherBoard();
        }

        // Only a known-empty list makes the view model center on the phone; a null list does not.
        if(viewModel.deviceLists != null && viewModel.deviceLists.isEmpty())viewModel.checkDeviceEmptyAndLocaToPhone();



    }


    /**
     * Returns without change if any dialog held in showTipDialog is up. The first button only
     * dismisses; the second dismisses and opens settings through gotoSettingLocation.
     */
    private void showNoLocationDialog() {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }

        showTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity()
                , null
                , getString(R.string.per_location_close)
                , getString(R.string.comm_cancel)
                , getString(R.string.comm_authorization), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog.dismiss();
                        gotoSettingLocation();
                    }
                });
    }


    /**
     * Uses the isLocationEnabled value stored by the last initFragmentPage or starLocation.
     * Location off opens the system location settings, falling back to the general settings screen
     * if that activity cannot start. Location on opens the app's permission page through
     * MobileInfoUtils.
     */
    public void gotoSettingLocation() {
        if (!viewModel.isLocationEnabled) {
            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try {
                startActivity(gpsIntent);
            } catch (Exception e) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } else {
            MobileInfoUtils.gotoAppPermissionSetting(getActivity());
        }
    }

    /**
     * True only when every listed permission is granted, so an empty array gives true; a missing
     * activity gives false.
     */
    public boolean hasPermissions(String[] permissions) {
        if (getActivity() == null) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts to the main-looper handler, so a caller on any thread reaches the adapter on the UI
     * thread.
     */
    public void reflashAnimalHeadsAdapter() {
        mUihandler.post(new Runnable() {
            @Override
            public void run() {
                if (animalHeadAdapter != null)
                    animalHeadAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Moves the camera to the current device's GPS point only; without a valid point the tap does
     * nothing.
     */
    public void locationHere() {
        LogUtils.dTag(TAG, "locationHere，currPetLocation=" + viewModel.currPetGpsLatLng);

        if (MapUtils.isGpsOk(viewModel.currPetGpsLatLng)) {
            moveToLocation(viewModel.currPetGpsLatLng);
        }
    }


    public void onClickOrientation() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.onClickOrientation();
        } else {
            if (mAmapFragment != null) mAmapFragment.onClickOrientation();
        }
    }

    /**
     * The device-name arrow and text open the device picker, and every other view is matched by
     * identity. Location, orientation and label taps, and the picker, are guarded by
     * UbiaUtil.isDoubleClick; the two navigation buttons are not.
     */
    @Override
    public void onClick(View v) {
        if (binding.ivNameDown != v && binding.tvHunterName != v) {
            if (binding.ivHunterLocationHere == v) {
                if (!UbiaUtil.isDoubleClick()) {
                    locationHere();
                }
            } else if (binding.ivHunterOrientation == v) {
                if (!UbiaUtil.isDoubleClick()) {
                    onClickOrientation();
                }
            } else if (binding.ivPigOpen == v || binding.tvPigTips == v) {
                if (!UbiaUtil.isDoubleClick())
                    showEditPigNameDialog();
            } else if (binding.navigationBtn == v) {
                // Stays empty unless navigationLocationAddr holds a value.
                String jumpAddress = "";
                if(viewModel.navigationLocationAddr.getValue() != null) {
                    jumpAddress = viewModel.navigationLocationAddr.getValue();
                }
                // Navigation needs a resolved address and a valid fix of the current device,
                // whose coordinates are used.
                if(TextUtils.isEmpty(jumpAddress) || viewModel.currPetGpsLatLng == null) return;
                double latitude = viewModel.currPetGpsLatLng.latitude;
                double longitude = viewModel.currPetGpsLatLng.longitude;

                // Uri.encode escapes the address for the query, turning a space into %20.
                String encodedDName = Uri.encode(jumpAddress);

                Intent intent = new Intent(Intent.ACTION_VIEW);

                // Open the device position in an external map app
                if(UbiaAppUtils.isSupportGoogle(getActivity())){
                    // Example with position 30.5, 114.3 and address Main St: this branch builds
                    // geo:30.5,114.3?q=30.5,114.3(Main%20St) for the Google Maps package. The
                    // other branch builds geo:30.5,114.3?q=Main%20St and leaves the choice of app
                    // to the system.
                    intent.setData(Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude+","+longitude+"("+encodedDName+")"));
                    intent.setPackage("com.google.android.apps.maps");
                }else{
                    intent.setData(Uri.parse("geo:" + latitude + "," + longitude + "?q=" +encodedDName));
                }

                try {
                    // With a package set, resolveActivity finds nothing when that app is absent,
                    // and the user gets a no-navigation-app dialog instead. Exceptions from
                    // starting the activity are only logged.
                    if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        DialogUtil.getInstance().showCommTipDialog(requireContext()
                                , getString(R.string.observation_no_navigation_app_was_detected_on_the_phone)
                                , getString(R.string.comm_ok),null);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "启动导航失败: " + e.getMessage());
                }
            } else if (binding.navigationChangeDeviceLocation == v) {
                // Opens the GPS calibration route for the current device with its uid, iccid and
                // nickname. Nothing happens without a current device or its deviceInfo.
                if (viewModel.currDevice != null&&viewModel.currDevice.deviceInfo!=null) {
                    ARouter.getInstance().build("/settings/map/gps_calibration")
                            .withString("uid",viewModel.currDevice.getUid())
                            .withString("iccid",viewModel.currDevice.deviceInfo.iccid)
                            .withString("name",viewModel.currDevice.deviceInfo.nickName)
                            .navigation();
                }
            }
        } else {
            if (!UbiaUtil.isDoubleClick())
                showHunterDeviceListDialog();

        }


    }

    /**
     * Like every forwarding method here, sends the call to whichever child initMapType built,
     * chosen by viewModel.isSupportGoogle, and drops it when that child is null.
     */
    public void deleteMarkerInMap(String markerLatlngIdStr) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.deleteMarkerInMap(markerLatlngIdStr);
        } else {
            if (mAmapFragment != null) mAmapFragment.deleteMarkerInMap(markerLatlngIdStr);
        }
    }

    /**
     * Opens a text dialog prefilled with the current label. The EditText handed back by
     * showInputDialog is kept in nickNameEditText so the OK handler can read it. An empty entry is
     * rejected with a message and leaves the label unchanged.
     */
    private void showEditPigNameDialog() {
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        String preName = binding.tvPigTips.getText().toString();

        showTipDialog = showInputDialog(getActivity(), getString(R.string.observation_change_label_name),
                null, preName,
                editText -> {

                    nickNameEditText = editText;

                }, v -> {
                    showTipDialog.dismiss();

                    if (nickNameEditText == null) return;
                    String newName = nickNameEditText.getText().toString();
                    LogUtils.dTag(TAG, "showEditPigNameDialog newName= " + newName);
                    if (TextUtils.isEmpty(newName)) {
                        getHelper().showMessage(R.string.comm_username_nil);
                        return;
                    }
                    // A real change sets isHasEditMarkerName, which stops later animal-type taps
                    // from overwriting the user's label, and pushes the name to the edit marker.
                    if (!newName.equals(preName)) {
                        viewModel.isHasEditMarkerName = true;
                        if (viewModel.editMarkerItem != null) {
                            viewModel.editMarkerItem.setLabel_name(newName);

                            modifyEditMarkerSellect(viewModel.editMarkerItem.getIcon_category(), viewModel.editMarkerItem.label_name);

                        }

                    }
                    // Runs for an unchanged name too, where it only rewrites the same text.
                    showLabelName(newName);

                });
    }

    /**
     * Builds an input dialog that does not close on an outside touch, shows it, hands its EditText
     * to inputCallback and returns the dialog for the caller to keep. OK is wired to okListener,
     * which must dismiss the dialog itself; only Cancel dismisses it here.
     */
    public Dialog showInputDialog(Context context, String title, String hintStr, String text, DialogUtil.InputCallback inputCallback, View.OnClickListener okListener) {
        Dialog mPopTipDialog = new Dialog(context, cn.sylato.UBell.R.style.Theme_Transparent);
        View customerView = mPopTipDialog.getLayoutInflater().inflate(cn.sylato.UBell.R.layout.comm_dialog_edit, null);
        mPopTipDialog.setCanceledOnTouchOutside(false);
        EditText editTextView = (EditText) customerView.findViewById(cn.sylato.UBell.R.id.edit_view);
        editTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        TextView cancelButton = (TextView) customerView.findViewById(cn.sylato.UBell.R.id.cancel_btn);
        TextView okButton = (TextView) customerView.findViewById(cn.sylato.UBell.R.id.ok_btn);
        TextView titleView = (TextView) customerView.findViewById(cn.sylato.UBell.R.id.text_title);
        if (title != null) {
            titleView.setText(title);
        }
        ImageView clearView = (ImageView) customerView.findViewById(cn.sylato.UBell.R.id.clear_view);
        if (hintStr != null) {
            editTextView.setHint(hintStr);
            clearView.setVisibility(View.GONE);
        } else {
            clearView.setVisibility(View.VISIBLE);
        }
        // The cursor goes to the end of the text, capped at 30. Example: a 42-character label puts
        // it at 30, a 12-character one at 12.
        if (!TextUtils.isEmpty(text)) {
            editTextView.setText(text);
            int length = text.length();
            if (length > 0)
                editTextView.setSelection(Math.min(length, 30));
        }
        editTextView.setFocusable(true);
        editTextView.requestFocus();
        editTextView.setFocusableInTouchMode(true);
        editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the clear icon, disables OK and dims its color; any text
                // brings both back.
                if ("".equals(s.toString())) {
                    clearView.setVisibility(View.GONE);
                    okButton.setEnabled(false);
                    okButton.setTextColor(getResources().getColor(R.color.comm_text_4dffaa00));

                } else {
                    clearView.setVisibility(View.VISIBLE);
                    okButton.setEnabled(true);
                    okButton.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearView.setOnClickListener(v -> editTextView.setText(""));

        cancelButton.setOnClickListener(v -> {
            mPopTipDialog.dismiss();
        });
        // These final settings decide the starting state: clear icon shown and OK enabled,
        // whatever the hint and text branches set above.
        clearView.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(okListener);
        okButton.setEnabled(true);
        okButton.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));

        mPopTipDialog.setContentView(customerView);
        mPopTipDialog.show();
        inputCallback.show(editTextView);
        return mPopTipDialog;
    }

    /**
     * Keeps viewModel.editMarkerLableName in step with the label text shown on screen.
     */
    public void showLabelName(String defAniamlName) {
        viewModel.editMarkerLableName = defAniamlName;
        binding.tvPigTips.setText(defAniamlName);
    }


    /**
     * Needs at least two devices. Below ten devices the dialog height is dp_160 plus dp_40 per
     * device: for three, dp_160 + 3 × dp_40, which is 280 dp. From ten up it is the space below
     * the name view minus dp_100.
     */
    private void showHunterDeviceListDialog() {
        if (viewModel.deviceLists.size() <= 1) return;

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int undreed_height = (int) getResources().getDimension(R.dimen.dp_100);

        int[] locaton = new int[2];
        binding.tvHunterName.getLocationOnScreen(locaton);
        int tv_name_bottum_y = locaton[1] + binding.tvHunterName.getHeight();

        int size = viewModel.deviceLists.size();
        int head_h = (int) getResources().getDimension(R.dimen.dp_160);
        int list_h = screenHeight - tv_name_bottum_y - undreed_height;

        int line_h = (int) getResources().getDimension(R.dimen.dp_40);
        int cale_h = list_h;

        if (size < 10) {
            cale_h = head_h + size * line_h;
        }
        // viewModel.nameInfos is rebuilt from the devices' nicknames each time the picker opens;
        // the item-click handler reads names back from it by position.
        if (viewModel.nameInfos == null) {
            viewModel.nameInfos = new ArrayList<>();
        } else {
            viewModel.nameInfos.clear();
        }

        // Starts at 0 and ends as the index whose uid matches the current device, so the picker
        // opens on that entry.
        int selPosition = 0;

        for (int i = 0; i < viewModel.deviceLists.size(); i++) {
            Device device = viewModel.deviceLists.get(i);
            if (device != null) {
                viewModel.nameInfos.add(device.deviceInfo.nickName);
                if (device.getUid() != null && viewModel.currDevice != null) {
                    if (device.getUid().equals(viewModel.currDevice.getUid())) {
                        selPosition = i;
                    }
                }

            }
        }

        LogUtils.dTag(TAG, "showHunterNameDialog() setHeight=" + cale_h + ",size=" + size + ",maxH=" + list_h + ",lineH=" + line_h + ",selPosition=" + selPosition);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DropDownDialogFragment dialogFragment = DropDownDialogFragment.newInstance(binding.tvHunterName, viewModel.nameInfos);
        dialogFragment.setViewHW(cale_h);
        dialogFragment.setSellectPosition(selPosition);

        // Choosing an entry publishes its name, switches the current device and opens its info
        // window. It then cancels any open label edit by posting false to
        // isApplyOrCancelEditToMarkerData, and closes the map-type panel.
        dialogFragment.setOnMenuItemClickListener((parent, v, position, id) -> {
            String name = viewModel.nameInfos.get(position);
            LogUtils.dTag(TAG, "setOnItemClickListener position= " + position + " id=" + id + " ,name=" + name);

            viewModel.currDevNameData.postValue(name);
            dialogFragment.dismiss();
            if (position >= 0 && position < viewModel.deviceLists.size()) {
                Device selDevice = viewModel.deviceLists.get(position);
                if (selDevice != null) {
                    viewModel.setSellectDevice(selDevice);

                    showDeviceMarkerInfoWindow(selDevice.getUid());
                }
            }

            if (viewModel.showEditHeadView.getValue()) {
                viewModel.isApplyOrCancelEditToMarkerData.postValue(false);
                viewModel.openOrCloseEditHeadMode(false,false);

            }
            if (viewModel.showMapTypeView.getValue()) {
                viewModel.showMapTypeView.setValue(false);
            }


        });
        dialogFragment.show(fragmentManager, "DropDownDialog");
    }

    public void showEditMarker(LatLng center, boolean needAnim) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.showEditMarker(center, needAnim);
        } else {
            if (mAmapFragment != null) mAmapFragment.showEditMarker(center, needAnim);
        }
    }

    public void clearCurrentEditMarker() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.clearCurrentEditMarker();
        } else {
            if (mAmapFragment != null) mAmapFragment.clearCurrentEditMarker();
        }
    }

    /**
     * Shows a five-step tour, tracked under the key GUIDE_OBSERVATION, covering weather details,
     * map type, label edit, locate and compass. The key is marked before the tour is built, and
     * any exception is caught and shown as a message.
     */
    public void showGuide() {
        try {
            if (getActivity() == null) {
                LogUtils.eTag(TAG, "showGuide return, getActivity() ==null");
                return;
            }

            boolean isNeedGuide = SharedPreferencesMaganger.isNeedGuide(getActivity(), "GUIDE_OBSERVATION");
            LogUtils.iTag(TAG, "showGuide isNeedGuide=" + isNeedGuide);
            if (isNeedGuide) {
                SharedPreferencesMaganger.setGuided(getActivity(), "GUIDE_OBSERVATION");
                View line_edit_type_head_lay = View.inflate(getActivity(), R.layout.guideview_bottom_right_top, null);


                View map_lay = View.inflate(getActivity(), R.layout.guideview_left_right, null);
                View name_lay = View.inflate(getActivity(), R.layout.guideview_left_right, null);
                View location_lay = View.inflate(getActivity(), R.layout.guideview_left_right, null);
                View orientation_lay = View.inflate(getActivity(), R.layout.guideview_left_right, null);

                TextView tv_more = binding.tvWeatherMore;
                ImageView ivMapType = binding.ivHunterMapType;
                ImageView ivEditHeand = binding.ivHunterEditHead;
                ImageView ivLoction = binding.ivHunterLocationHere;
                ImageView ivOri = binding.ivHunterOrientation;
                int size_38 = (int) getResources().getDimension(R.dimen.dp_38);
                int size_58 = (int) getResources().getDimension(R.dimen.dp_58);
                GuideViewFragment.Builder builder = new GuideViewFragment.Builder();
                builder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(tv_more)
                        .setOutlineType(2)
                        .setHintView(line_edit_type_head_lay, line_edit_type_head_lay.findViewById(R.id.textView), getString(R.string.my_guide_observation_more_weather))
                        .setDismissOnClicked(true)
                        .setHintViewDirection(1).setTransparentSpace(0, 0, 0, 0)
                        .setHintViewMargin(0, 0, size_58, 0).setSkipBtnPosition(6)
                        .build());
                builder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(ivMapType)
                        .setOutlineType(2)
                        .setHintView(map_lay, map_lay.findViewById(R.id.textView), getString(R.string.my_guide_observation_map))
                        .setDismissOnClicked(true)
                        .setHintViewDirection(7).setTransparentSpace(0, 0, 0, 0)
                        .setHintViewMargin(0, 0, size_38, 0).setTextViewMargin(((int) getResources().getDimension(R.dimen.dp_200)), 0, 0, 0).setSkipBtnPosition(6)
                        .build());
                builder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(ivEditHeand)
                        .setOutlineType(2)
                        .setHintView(name_lay, name_lay.findViewById(R.id.textView), getString(R.string.my_guide_observation_label))
                        .setDismissOnClicked(true)
                        .setHintViewDirection(7).setTransparentSpace(0, 0, 0, 0)
                        .setHintViewMargin(0, 0, size_38, 0).setTextViewMargin(size_58, 0, 0, 0).setSkipBtnPosition(6)
                        .build());
                builder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(ivLoction)
                        .setOutlineType(2)
                        .setHintView(location_lay, location_lay.findViewById(R.id.textView), getString(R.string.my_guide_observation_location))
                        .setDismissOnClicked(true)
                        .setHintViewDirection(7).setTransparentSpace(0, 0, 0, 0)
                        .setHintViewMargin(0, 0, size_38, 0).setTextViewMargin(size_58, 0, 0, 0).setSkipBtnPosition(6)
                        .build());

                builder.addGuidViewBundle(new GuideViewBundle.Builder()
                        .setTargetView(ivOri)
                        .setOutlineType(2)
                        .setHintView(orientation_lay, orientation_lay.findViewById(R.id.textView), getString(R.string.my_guide_observation_compass))
                        .setDismissOnClicked(true)
                        .setHintViewDirection(7).setTransparentSpace(0, 0, 0, 0)
                        .setHintViewMargin(0, 0, size_38, 0).setTextViewMargin(size_58, 0, 0, 0).setSkipBtnPosition(6)
                        .build());
                builder.setCancelable(false);
                builder.build().show(getActivity().getSupportFragmentManager(), "hit");
            }
        } catch (Exception e) {
            getHelper().showMessage("showGuide:" + e.getMessage());
        }
    }

    public void showMarkerLists() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.showAllMarkerLists();
        } else {
            if (mAmapFragment != null) mAmapFragment.showAllMarkerLists();
        }
    }


    public void resetSaveEditMarkerVisible(boolean needShowToUser) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.resetSaveEditMarkerVisible(needShowToUser);
        } else {
            if (mAmapFragment != null) mAmapFragment.resetSaveEditMarkerVisible(needShowToUser);
        }
    }

    public void resetAllListMarker() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.resetAllListMarker();
        } else {
            if (mAmapFragment != null) mAmapFragment.resetAllListMarker();
        }
    }


    /**
     * Sets the map-type icon to the topographic image when isSupportGoogle is true and to the
     * night image otherwise; it runs on every showMapTypeView change.
     */
    public void initMapTypeView(boolean onShow) {
        if (UbiaAppUtils.isSupportGoogle(getActivity())) {
            binding.ivMapTypeNight.setBackgroundResource(R.drawable.ic_map_topographic);
        }else{
            binding.ivMapTypeNight.setBackgroundResource(R.drawable.ic_map_night);
        }
    }


    /**
     * After the child redraws the device markers, the current device's info window is opened again
     * so it stays visible.
     */
    public void reflashMapDeviceListMarkers() {
        LogUtils.dTag(TAG, "reflash MapDeviceList Markers，,size=" + viewModel.deviceLists.size());

        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.reflashMapDeviceListMarkers();
        } else {
            if (mAmapFragment != null) mAmapFragment.reflashMapDeviceListMarkers();
        }
        if(viewModel.currDevice != null)showDeviceMarkerInfoWindow(viewModel.currDevice.getUid());
    }

    public void showDeviceMarkerInfoWindow(String uid) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.showDeviceMarkerInfoWindow(uid);
        } else {
            if (mAmapFragment != null) mAmapFragment.showDeviceMarkerInfoWindow(uid);
        }
    }

    public void reflashAddOneMarker(MarkerItem item) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.reflashAddOneMarker(item);
        } else {
            if (mAmapFragment != null) mAmapFragment.reflashAddOneMarker(item);
        }
    }


    public void showOrHideWeatherBoard(boolean show) {
        LogUtils.dTag(TAG, "showOrHideWeatherBoard show weather  show= " + show);
    }


    /**
     * Asks whether to turn label display back on. OK marks the edit button as selected and sets
     * showAnimalHead true, whose observer shows all animal markers. It then opens edit-head mode.
     */
    public void showCheckOpenAnimalMarkerDialog() {
        LogUtils.iTag(TAG, "check  OpenAnimalMarkerDialog");
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }

        showTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity()
                , null
                , getString(R.string.observation_you_have_turned_off_label_display)
                , getString(R.string.comm_cancel)
                , getString(R.string.comm_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog.dismiss();
                        binding.ivHunterEditHead.setBackgroundResource(R.drawable.ic_hunter_edit_head_sel);
                        viewModel.showAnimalHead.setValue(true);
                        viewModel.openOrCloseEditHeadMode(true,false);
                    }
                });
    }

    public void modifyEditMarkerSellect(String type, String name) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.modifyEditMarkerSellect(type, name);
        } else {
            if (mAmapFragment != null) mAmapFragment.modifyEditMarkerSellect(type, name);
        }
    }

    /**
     * Does nothing while the marker list is empty; isRefrash is only logged.
     */
    public void reflashMapMarkerList(boolean isRefrash) {
        if (viewModel.mapMarkerDataLists.isEmpty()) return;
        LogUtils.dTag(TAG, "reflashMapMarkerList，isOk=" + isRefrash + ",size=" + viewModel.mapMarkerDataLists.size());
        showMarkerLists();
    }


    public void hideAllDeviceMarkerTipBoard() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.hideAllDeviceMarkerTipBoard();
        } else {
            if (mAmapFragment != null) mAmapFragment.hideAllDeviceMarkerTipBoard();
        }
    }

    /**
     * Reached through onMapReadyOkData. Reloads device data and, with permission, starts location
     * 1000 ms later through the handler, so onStop or onDestroyView before then cancels it.
     */
    public void onMapReady() {
        if (!isAdded() || getView() == null || viewModel == null) return;

        viewModel.hasLocationPms = ObservationLocationAccess.hasPermission(getContext());
        viewModel.initDeviceData();
        LogUtils.dTag(TAG, "onMapReady(),currPetGpsLatLng=" + viewModel.currPetGpsLatLng + ",hasLocationPms=" + viewModel.hasLocationPms);
        if (viewModel.hasLocationPms) {
            mUihandler.postDelayed(() -> starLocation(), 1000);
        }
    }

    /**
     * Both flags are recomputed because this is reached from permission callbacks and delayed
     * posts. Without permission, or with location off, it returns and the child is not asked.
     */
    public void starLocation() {
        if (!isAdded() || getView() == null || viewModel == null) return;

        viewModel.hasLocationPms = ObservationLocationAccess.hasPermission(getContext());
        viewModel.isLocationEnabled = isLocationEnabled();

        if (!viewModel.hasLocationPms || !viewModel.isLocationEnabled) return;
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.starLocation();
        } else {
            if (mAmapFragment != null) mAmapFragment.starLocation();
        }
    }

    /**
     * Fills the weather board from viewModel.curWeatherInfo; a false flag or missing info leaves
     * it as it is. Units are metric unless the units field is exactly imperial, so a null units
     * value gives °C.
     */
    public void reflashWeatherData(boolean show) {
        UbiaApiType_WeatherInfo weatherInfo = viewModel.curWeatherInfo;
        if (!show || weatherInfo == null) return;
        String region = UbiaUtil.getRegionCode();
        boolean isMetric = !"imperial".equals(weatherInfo.units);
        String unit = isMetric ? "°C" : "°F";

        LogUtils.dTag(TAG, "reflashWeatherData region= " + region + "，units=" + weatherInfo.units + ",is_public_mm=" + isMetric);

        String weather = weatherInfo.description;
        if (weatherInfo.temperature != null) {
            if (!TextUtils.isEmpty(weather) || weatherInfo.description != null) {
                String main = weatherInfo.description;

                weather = main;
            }
            // #.## keeps up to two decimals and drops trailing zeros. Example: description Clear,
            // min 12.5, max 20 gives Clear 12.5 ~ 20 °C, with the min printed first.
            DecimalFormat df = new DecimalFormat("#.##");

            String temp_max = df.format(weatherInfo.temperature.min);
            String temp_min = df.format(weatherInfo.temperature.max);

            binding.tvWeatherMainly.setText(weather + " " + temp_max + " ~ " + temp_min + " " + unit);
        } else {
            binding.tvWeatherMainly.setText("");
        }
        // The cloud icon is the fallback; a code-mapped resource replaces it only when
        // getWeatherCodeResource returns a positive id.
        int weather_cod_res = R.drawable.ic_hunter_cloud;
        if (weatherInfo.code != null) {
            int res = ObservationViewModel.getWeatherCodeResource(weatherInfo.code);
            if (res > 0) {
                weather_cod_res = res;
            }
        }
        binding.ivWeatherCloud.setBackgroundResource(weather_cod_res);
        binding.ivWeatherCloud.setVisibility(View.VISIBLE);

        String timeStr = "";
        String dateFormate = "MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate, Locale.getDefault());
        // curWeatherTime is in seconds, and times 1000 gives the milliseconds Date expects. Zero
        // means no time, so today's date is used instead. Both branches format MM/dd in the
        // default locale.
        if (viewModel.curWeatherTime != 0L) {
            Date curDate = new Date(viewModel.curWeatherTime * 1000);
            timeStr = sdf.format(curDate);
            binding.tvWeatherMainlyTips.setText(getString(R.string.comm_Today) + " " + timeStr);
        } else {
            Date curDate = new Date();
            timeStr = sdf.format(curDate);
            binding.tvWeatherMainlyTips.setText(getString(R.string.comm_Today) + " " + timeStr);
        }
        UbiaApiType_WeatherWindInfo wind = weatherInfo.wind;
        // Wind shows as direction / force only when both descriptions are present; otherwise it
        // shows --.
        if (wind != null && (wind.force_desc != null && wind.direction_desc != null)) {
            binding.tvWeatherWindValue.setText(weatherInfo.wind.direction_desc + " / " + weatherInfo.wind.force_desc);
        } else {
            binding.tvWeatherWindValue.setText("--");
        }

        String description = weatherInfo.rain_today_as_of_now_desc;
        if (description != null) {
            binding.tvWeatherPrecipitionValue.setText(description);
        } else {
            binding.tvWeatherPrecipitionValue.setText("--");
        }

        // The animal activity text comes from viewModel.activityInfo, not from the weather info.
        if (viewModel.activityInfo != null && viewModel.activityInfo.activity_index_desc != null) {
            binding.tvWeatherAnimalValue.setText(viewModel.activityInfo.activity_index_desc);
        } else {
            binding.tvWeatherAnimalValue.setText("--");
        }
    }

    /**
     * Shows the battery value as whole-number text and as progress, with the charging icon tied to
     * the flag. 20 or below switches to the red wave drawable, so 20 is red and 21 normal.
     * Progress is set again after the drawable swap.
     */
    private void updateDeviceBattery(long battery, boolean charging) {
        if (charging) {
            binding.batteryElectricIc.setVisibility(View.VISIBLE);
        } else {
            binding.batteryElectricIc.setVisibility(View.GONE);
        }
        String wave_str = String.valueOf((int) battery);
        binding.deviceBatteryNum.setText(wave_str);
        binding.deviceBatteryPb.setProgress((int) battery);
        int drawableResId = battery > 20 ? R.drawable.bater_wave : R.drawable.red_bater_wave;



        // If getDrawable returns null, the bar keeps its previous drawable.
        Drawable coloredDrawable = ContextCompat.getDrawable(requireContext(), drawableResId);
        if (coloredDrawable != null) {
            binding.deviceBatteryPb.setProgressDrawable(coloredDrawable);
            binding.deviceBatteryPb.setProgress((int) battery);
        }
    }

    private void updateDeviceSignal(long signal_val) {
        // Devices with a SIM card (iccid) use the 4G icon set, others the Wi-Fi set
        int[] signalResArray = (viewModel.currDevice != null &&
                viewModel.currDevice.deviceInfo != null && !TextUtils.isEmpty(viewModel.currDevice.deviceInfo.iccid)) ?
                signal4G : signalWifi;

        // The value is cast to int and used as an index. Example: 5 picks the top 4G icon but
        // falls outside the five Wi-Fi icons, so a Wi-Fi device shows level 0 and a warning is
        // logged; negative values do the same.
        int signalIndex = (int) signal_val;

        if (signalIndex >= 0 && signalIndex < signalResArray.length) {
            int drawableResId = signalResArray[signalIndex];
            binding.navigationDeviceSignal.setImageResource(drawableResId);
        } else {
            if (signalResArray.length > 0) {
                binding.navigationDeviceSignal.setImageResource(signalResArray[0]);
            }
            LogUtils.wTag(TAG, "updateDeviceSignal: signal index out of bounds: " + signal_val);
        }
    }

    /**
     * Returns null when the selected child does not exist.
     */
    public LatLng getCurrentCenterPoint() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) return mMapFragment.getCurrentCenterPoint();
        } else {
            if (mAmapFragment != null) return mAmapFragment.getCurrentCenterPoint();
        }
        return null;
    }

    /**
     * A point that passes MapUtils.isGpsOk optionally moves the camera and becomes
     * viewModel.lastShowPoint. Device markers are refreshed even when the point is rejected.
     */
    public void startLocalGpsStation(LatLng state, boolean isMoveToMyLocation) {
        if (MapUtils.isGpsOk(state)) {
            LogUtils.dTag(TAG, "定位显示 start LocalGpsStation gps:" + state + "，isFirstGetGpsData=" + viewModel.isFirstGetGpsData + ",needMove=" + isMoveToMyLocation);
            if (isMoveToMyLocation) moveToLocation(state);
            viewModel.lastShowPoint = state;
        }
        reflashMapDeviceListMarkers();
    }

    public void moveToLocation(LatLng currLocation) {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.moveToLocation(currLocation);
        } else {
            if (mAmapFragment != null) mAmapFragment.moveToLocation(currLocation);
        }
    }

    public void stopFragmentMapView() {
        if (viewModel.isSupportGoogle) {
            if (mMapFragment != null) mMapFragment.stopFragmentMapView();
        } else {
            if (mAmapFragment != null) mAmapFragment.stopFragmentMapView();
        }
    }

    /**
     * Ignored when the view, or a current device with deviceInfo, is missing.
     * NavigationDeviceStatus.resolve receives the reply together with that device's stored signal,
     * battery and battery_flag, and its result drives the signal and battery views.
     */
    private void updateNavigationDynamicInfoView(UbiaApiType_GetDevicesDynamicInfoReplyData.Data data) {
        if (!isAdded() || getView() == null || binding == null || viewModel == null) {
            return;
        }
        Device device = viewModel.currDevice;
        if (device == null || device.deviceInfo == null) {
            return;
        }
        NavigationDeviceStatus deviceStatus = NavigationDeviceStatus.resolve(device.getUid(),
                data, device.deviceInfo.signal, device.deviceInfo.battery, device.deviceInfo.battery_flag);
        updateDeviceSignal(deviceStatus.signal);
        updateDeviceBattery(deviceStatus.battery, deviceStatus.batteryFlag);
    }

    /**
     * Connects view-model LiveData to this fragment. Each observer is bound to
     * getViewLifecycleOwner, so registration needs a live view, and the observers stop when the
     * view is destroyed.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // A new server marker list redraws all markers, then the device markers along with the
        // current device's info window.
        viewModel.getMarkerListFromServerData.observe(getViewLifecycleOwner(), needShowLastPlace -> {
            reflashMapMarkerList(needShowLastPlace);
            reflashMapDeviceListMarkers();
        });
        viewModel.refalshOneAddMarkerData.observe(getViewLifecycleOwner(), markerItem -> reflashAddOneMarker(markerItem));

        // Every GPS point from the view model moves the camera and refreshes the device markers.
        viewModel.getGPSSuccessData.observe(getViewLifecycleOwner(), latLng -> startLocalGpsStation(latLng, true));

        viewModel.moveToLocationData.observe(getViewLifecycleOwner(), latLng -> moveToLocation(latLng));

        viewModel.onMapReadyOkData.observe(getViewLifecycleOwner(), aBoolean -> onMapReady());

        viewModel.showMapTypeView.observe(getViewLifecycleOwner(), onShow -> initMapTypeView(onShow));

        // Opening edit mode uses the map center when editCenterPoint fails MapUtils.isGpsOk,
        // clears isHasEditMarkerName and makes sure the adapter exists. It then selects the
        // existing marker's category and label, or starts a new Danger marker at the center.
        // Closing removes the edit marker.
        viewModel.showEditHeadView.observe(getViewLifecycleOwner(), show -> {

            if (show) {
                if (!MapUtils.isGpsOk(viewModel.editCenterPoint)) {
                    viewModel.editCenterPoint = getCurrentCenterPoint();
                }
                viewModel.isHasEditMarkerName = false;
                if (animalHeadAdapter == null) {
                    initHeadIconList();
                }
                LogUtils.dTag(TAG, "show EditHeadView isOpen=" + String.valueOf(show) + ", editCenterPoint=" + viewModel.editCenterPoint);



                // Danger's default name is the starting label in both modes.
                String defLabelName = viewModel.getAninalDefaultName("Danger");

                // Update mode expects viewModel.editMarkerItem to be set. A missing category
                // selects position 0, and an empty label keeps Danger's default name.
                if (viewModel.isUpdateMarkerMode) {
                    if (!TextUtils.isEmpty(viewModel.editMarkerItem.icon_category)) {
                        int position = viewModel.getHeadPositionFromKey(viewModel.editMarkerItem.icon_category);
                        LogUtils.dTag(TAG, "set Sellect Potision pos=" + position + ", icon_category=" + viewModel.editMarkerItem.icon_category);
                        animalHeadAdapter.setSellectPotisionAndFlash(position);
                    } else {
                        animalHeadAdapter.setSellectPotisionAndFlash(0);
                    }
                    if (!TextUtils.isEmpty(viewModel.editMarkerItem.label_name)) {
                        defLabelName = viewModel.editMarkerItem.label_name;
                    }
                } else {
                    viewModel.editMarkerItem = new MarkerItem("Danger", defLabelName, viewModel.editCenterPoint);
                    animalHeadAdapter.setSellectPotisionAndFlash(0);
                }
                showLabelName(defLabelName);
                // Only create mode places an edit marker at the center here.
                if (!viewModel.isUpdateMarkerMode) {
                    showEditMarker(viewModel.editCenterPoint, true);
                }
            } else {
                clearCurrentEditMarker();
            }
            if (show) {
                binding.ivHunterEditHead.setBackgroundResource(R.drawable.ic_hunter_edit_head_sel);
            } else {
                binding.ivHunterEditHead.setBackgroundResource(R.drawable.ic_hunter_edit_head_n);
            }
        });

        // True applies the edit and false cancels it; both end in resetSaveEditMarkerVisible with
        // that value.
        viewModel.isApplyOrCancelEditToMarkerData.observe(getViewLifecycleOwner(), needApply -> {
            if (needApply) {
                resetSaveEditMarkerVisible(true);
            } else {
                resetSaveEditMarkerVisible(false);
            }

        });

        // showOrHideAllAnimalMarker drops the request while the map is not ready.
        viewModel.showAnimalHead.observe(getViewLifecycleOwner(), show -> {
            showOrHideAllAnimalMarker(show);
        });

        viewModel.openAnimalMarkerDialogData.observe(getViewLifecycleOwner(), show -> {
            if (show) {
                showCheckOpenAnimalMarkerDialog();
            }
        });
        // A null id is ignored.
        viewModel.doDeleteMarkerData.observe(getViewLifecycleOwner(), markerLatlngIdStr -> {
            if (markerLatlngIdStr != null) {
                deleteMarkerInMap(markerLatlngIdStr);
            }
        });
        // The board is filled only when the posted flag is true.
        viewModel.getDeviceWeatherData.observe(getViewLifecycleOwner(), isUpdate -> reflashWeatherData(isUpdate));

        // A null or empty name shows as blank text.
        viewModel.currDevNameData.observe(getViewLifecycleOwner(), name -> {
            if (TextUtils.isEmpty(name)) {
                binding.tvHunterName.setText("");
            } else {
                binding.tvHunterName.setText(name);
            }
        });
        viewModel.showWeatherBoard.observe(getViewLifecycleOwner(), show -> showOrHideWeatherBoard(show));

        viewModel.currDevLocationAddrData.observe(getViewLifecycleOwner(), addr -> showLocationAddress(addr));

        // A marker tap opens the navigation view only once the phone's position is known.
        viewModel.markerClick.observe(getViewLifecycleOwner(), marker -> {
            if (viewModel.lastPhoneLatLng != null) {
                viewModel.onShowNavigationView();
                LogUtils.d(TAG, "onMarkerClick");
            }
        });

        viewModel.currDeviceDynamicInfoData.observe(getViewLifecycleOwner(), devicesDynamicInfoReplyData ->
                updateNavigationDynamicInfoView(devicesDynamicInfoReplyData));
        // The distance text is prefixed with the localized real-time distance label.
        viewModel.distanceAndLocationData.observe(getViewLifecycleOwner(), distanceAndLocation -> {
            binding.navigationLocationDistance.setText(getString(R.string.player_real_time_distance) + " " + distanceAndLocation);
        });
        viewModel.navigationLocationAddr.observe(getViewLifecycleOwner(), locationAddr -> {
            binding.navigationLocationAddress.setText(locationAddr);
        });
    }


    /**
     * A null address shows as empty text.
     */
    public void showLocationAddress(String addr) {
        LogUtils.iTag(TAG, "show LocationAddress  addr" + addr);
        binding.tvHunterAddr.setText(addr == null ? "" : addr);
    }


    /**
     * Nothing happens before viewModel.isMapReady is true.
     */
    public void showOrHideAllAnimalMarker(boolean show) {
        LogUtils.dTag(TAG, "showOrHideAllAnimalMarker showAnimalHead  show= " + show + ",map ready=" + viewModel.isMapReady);
        if (viewModel.isMapReady) {
            if (viewModel.isSupportGoogle) {
                if (mMapFragment != null) mMapFragment.showOrHideAllAnimalMarker(show);
            } else {
                if (mAmapFragment != null) mAmapFragment.showOrHideAllAnimalMarker(show);
            }
        }
    }

}
