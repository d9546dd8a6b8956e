/*
 * Shows a device picture on a Wi-Fi check screen, sized to the display and chosen from fields of a
 * view model shared with the host activity. When the view is created, and again each time the
 * fragment is unhidden, initView posts a delayed task on the main thread. That task either asks
 * the shared model for an image by its UID, or calls reflashImagePic, or loads a generic drawable.
 * reflashImagePic tries a shape-id drawable, then a light or dark appearance URL, then a default
 * shape for the device type, then the generic drawable. Every load uses getPicWidth for a square
 * override.
 */
package cn.sylato.device.ui.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ui.config.AddevWifiPasswordActivity;
import cn.sylato.device.ui.config.AddevWifiPasswordViewModel;
import cn.sylato.util.DeviceShapeUtil;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.eldania.uboxpro.databinding.AddevFragmentCheckWifiBinding;

/**
 * The generic view-model type is the fragment's own binding model, while every image decision
 * reads the separate sharedViewModel taken from the host activity.
 */
public class AddevCheckWifiFragment extends BaseCommFragment<AddevFragmentCheckWifiBinding,AddevInputWifiViewModel>{

    /**
     * Appending the instance hash keeps log lines from separate instances of this fragment apart.
     */
    private final String TAG = "CheckWifiFragment@" + Integer.toHexString(hashCode());
    /**
     * Bound to the main looper, so runnables posted from initView run on the UI thread and may
     * touch binding views.
     */
    private Handler  mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onViewCreated, or lazily in reflashImagePic, from the host activity; it stays null if
     * the fragment had no activity at that point.
     */
    private AddevWifiPasswordViewModel sharedViewModel;

    // Picks the device picture size from the real screen height (dp, inches) and aspect ratio
    private int getPicWidth(){
        int width = getResources().getDimensionPixelSize(R.dimen.dp_440);
        Display  display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics real_metrics = new DisplayMetrics();
        display.getRealMetrics(real_metrics);
        int ht = real_metrics.heightPixels;
        // Example: a 1920 by 1080 screen with density 3.0 and ydpi 440 gives dp_h 640, inch_h
        // about 4.36 and ht_wd about 1.78. That is short on the first test and short again on the
        // second, so the width is dp_340. A 2400 by 1080 screen with density 2.75 and ydpi 400
        // gives 872.7 dp, 6.0 inches and ratio 2.22, so it keeps dp_440.
        float dp_h = ht/real_metrics.density;
        float inch_h = ht/real_metrics.ydpi;
        float ht_wd = ht/(float)real_metrics.widthPixels;
        boolean isShort = (ht_wd < 1.9f) || (inch_h < 4.56f) || (dp_h <= 760);
        if (isShort){
            isShort = (ht_wd < 1.78f) || (inch_h < 4.45f) || (dp_h <= 640);
            if (isShort)
                width = getResources().getDimensionPixelSize(R.dimen.dp_340);
            else
                width = getResources().getDimensionPixelSize(R.dimen.dp_400);
        }
        return width;
    }

    private void initView() {
        // The getActivity check inside the runnable is needed because the fragment may be detached
        // during the 200 ms delay.
        mUIHandler.postDelayed(()->{
            if(getActivity() != null) {
                // A UID string longer than six characters takes priority. This branch only calls
                // getDeviceImg on the shared model and sets nothing on the image view itself.
                if (sharedViewModel != null && (sharedViewModel.selectUidStr != null && sharedViewModel.selectUidStr.length() >6)){
                    sharedViewModel.getDeviceImg(null, sharedViewModel.selectUidStr, null);
                }else if(sharedViewModel!=null && sharedViewModel.isBle && sharedViewModel.currDevice != null
                        && (sharedViewModel.deviceShapeId != null || sharedViewModel.deviceShapeId_Long > 0 || (sharedViewModel.currDevice.deviceInfo != null && sharedViewModel.currDevice.deviceInfo.imageAppearance != null))){
                    // Reached only for BLE devices that carry a current device plus a string shape
                    // id, a positive long shape id, or appearance data.
                    reflashImagePic(true);
                }else{
                    int picWidth = getPicWidth();
                    // Fallback when there is no usable UID and no BLE shape data: the generic
                    // Wi-Fi device drawable.
                    Glide.with(getActivity()).load(R.drawable.adddevice_icon_device_general_wifi_xegapro).override(picWidth,picWidth).fitCenter().into(binding.ivCheckPng);
                }
            }
        },200);
    }

    public static AddevCheckWifiFragment newInstance(){return new AddevCheckWifiFragment();}

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.addev_fragment_check_wifi;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int initVariableId() {
        // Data-binding variable id for this fragment's layout.
        return BR.checkWifiVM;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.dTag(TAG, "onHiddenChanged()" + hidden);
        // Each re-show posts a fresh initView, so the picture follows whatever the shared model
        // holds at that moment.
        if(!hidden){
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() != null){
            // The cast requires the host to be AddevWifiPasswordActivity; any other host throws
            // ClassCastException here.
            sharedViewModel=((AddevWifiPasswordActivity)requireActivity()).getViewModel();
        }
        initView();
    }


    /**
     * The image is chosen in a fixed order, and the first source that yields something wins.
     */
    public void reflashImagePic(boolean getfromModel){
        if(getActivity() != null) {
            AddevWifiPasswordActivity mContext = (AddevWifiPasswordActivity) getActivity();
            if (sharedViewModel == null)
                sharedViewModel = (AddevWifiPasswordViewModel) mContext.getViewModel();
            if (sharedViewModel != null) {
                int shapeid =0;
                if(!TextUtils.isEmpty(sharedViewModel.deviceShapeId)) {
                    // A non-numeric string is caught and leaves shapeid at 0. For example, "abc"
                    // with deviceShapeId_Long 12 ends up as shape 12 through the next check.
                    try {
                        shapeid = Integer.parseInt(sharedViewModel.deviceShapeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The long id is used only when the string gave no shape, so a parsed non-zero
                // string id overrides it.
                if (shapeid == 0 && sharedViewModel.deviceShapeId_Long > 0) {
                    shapeid = (int) sharedViewModel.deviceShapeId_Long;
                }
                int picWidth = getPicWidth();
                LogUtils.iTag(TAG, "reflashImagePic shapeid:" + shapeid + ",imageAppearance==null?" + (sharedViewModel.imageAppearance == null) + ",picWidth=" + picWidth);
                Drawable pentupIcon = DeviceShapeUtil.getDeviceImageUrlWithShapeId(getActivity(), shapeid);
                if (pentupIcon != null) {
                    Glide.with(mContext).load(pentupIcon).override(picWidth, picWidth).fitCenter().placeholder(R.drawable.adddevice_icon_device_general_wifi_xegapro).into(binding.ivCheckPng);
                } else {
                    // Night mode selects the dark appearance URL, otherwise the light one. If the
                    // selected one is null, the other one is not tried.
                    boolean isNightMode = mContext.isNightMode();
                    String pic_url = null;
                    if (sharedViewModel.currDevice != null && sharedViewModel.currDevice.deviceInfo != null && sharedViewModel.currDevice.deviceInfo.imageAppearance != null) {
                        if (isNightMode) {
                            if (sharedViewModel.currDevice.deviceInfo.imageAppearance.appearance_dard != null) {//夜间模式
                                pic_url = sharedViewModel.currDevice.deviceInfo.imageAppearance.appearance_dard;
                            }
                        } else {
                            if (sharedViewModel.currDevice.deviceInfo.imageAppearance.appearance_light != null) {
                                pic_url = sharedViewModel.currDevice.deviceInfo.imageAppearance.appearance_light;
                            }
                        }
                    }
                    if (pic_url != null) {
                        LogUtils.iTag(TAG, "reflashImagePic,pic_url=" + pic_url);
                        // The generic drawable is the placeholder while the remote URL loads.
                        Glide.with(mContext).load(pic_url).override(picWidth, picWidth).transform(new FitCenter()).placeholder(R.drawable.adddevice_icon_device_general_wifi_xegapro).into(binding.ivCheckPng);
                    } else {
                        if (sharedViewModel.currDevice != null && sharedViewModel.currDevice.deviceInfo != null) {
                            // Reached when there is no shape drawable and no appearance URL. The
                            // device type maps to a default shape, and only a positive result is
                            // looked up.
                            int defaultShape = DeviceShapeUtil.getDefaultDevicehapeId(sharedViewModel.currDevice.deviceInfo.deviceType);
                            if (defaultShape > 0) {
                                LogUtils.iTag(TAG, "reflashImagePic,defaultShape=" + defaultShape);
                                pentupIcon = DeviceShapeUtil.getDeviceImageUrlWithShapeId(getActivity(), defaultShape);
                                if (pentupIcon != null) {
                                    Glide.with(mContext).load(pentupIcon).override(picWidth, picWidth).fitCenter().placeholder(R.drawable.adddevice_icon_device_general_wifi_xegapro).into(binding.ivCheckPng);
                                    // Returning here keeps the generic load below from replacing
                                    // the default-shape image.
                                    return;
                                }
                            }
                        }
                        // Reached when deviceInfo is missing, the default shape is not positive,
                        // or its drawable is null.
                        Glide.with(mContext).load(R.drawable.adddevice_icon_device_general_wifi_xegapro).override(picWidth, picWidth).fitCenter().into(binding.ivCheckPng);
                    }
                }
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs visibility changes. Reloading the image is driven by onHiddenChanged instead.
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }
}
