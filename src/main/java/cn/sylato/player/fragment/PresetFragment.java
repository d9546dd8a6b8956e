/*
 * Shows a pan-tilt camera's saved presets in a list, and lets the user move the camera to one or
 * mark one as the watch point. Each resume clears two reply flags and asks the device for its
 * preset list. Sticky bus events deliver preset JSON to setPresetData, which filters it and then
 * starts two requests: one to the server for preset pictures and one to the device for the cruise
 * list. The cruise reply and the picture reply each set one flag, and checkReceiveAllDataUpdateUI
 * gives the filtered list to the adapter only when both are set. setDeviceUid must run before the
 * view is created, because the adapter is built only when a device is known.
 */
package cn.sylato.player.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.PtzCruiseInfo;
import cn.sylato.bean.PtzPresetResp;
import cn.sylato.bean.UBIA_IO_PtzCruisePresetInfo;
import cn.sylato.mv.data.busevent.PlayerEventSetCruiseData;
import cn.sylato.mv.data.busevent.PlayerEventSetPresetData;
import cn.sylato.mv.data.busevent.PlayerEventWatchStatus;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.adapter.VerticalPresetAdapter;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.BitmapUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetPtzSnapRequest;
import com.sylato.serverapi.type.UbiaApiType_PtzSnap;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_CallPtzPresetReq;
import com.sylato.util.bean.UBIA_IO_GetPtzCruiseReq;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PresetFragment extends BaseSingleFragment implements VerticalPresetAdapter.onSwipeListener{

    /**
     * Class name plus this instance's hash code in hex, so log lines from two instances of the
     * fragment can be told apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());

    private Device device;
    private DeviceInfo deviceInfo;
    private String mDevUID;
    private View rootView;
    private View llEdit;
    private ListView lvPtzPreset;
    private VerticalPresetAdapter presetListAdapter;

    /**
     * Every preset parsed from the last preset reply. presetDataList keeps only those with isValid
     * 1 or 2; it is the list the adapter shows and the one the click handlers index by position.
     */
    private List<PtzPresetResp> presetRespList = new ArrayList<>();
    private List<PtzPresetResp> presetDataList = new ArrayList<>();

    /**
     * Cruise entries from the last cruise reply; a preset's cruiseIndex is a position in this
     * list.
     */
    private List<UBIA_IO_PtzCruisePresetInfo> cruiseRespList = new ArrayList<>();
    private List<UBIA_IO_PtzCruisePresetInfo> cruiseDataList = new ArrayList<>();

    /**
     * ucEnable of the last cruise reply. While it is 1, item clicks show a message instead of
     * moving the camera. It stays 0 until a cruise reply arrives.
     */
    private int cruiseEnable;
    /**
     * Updated from the sticky watch-status event, and only when the event's result is 0; it
     * decides which watch request onSelect sends.
     */
    private boolean mWatchStatusIsOpen = false;
    /**
     * Set by the cruise reply and by every handled outcome of the picture request, and cleared in
     * onResume; the list is updated only when both flags are true.
     */
    private boolean isReceiveCruiseData = false;
    private boolean isReceiveServerSnapUrlList = false;

    /**
     * Picture entries from the server. They are paired with presets by list position, not by
     * preset index.
     */
    private List<UbiaApiType_PtzSnap> mServerSnapUrlList;

    private ImageView btnPtzPresetHide;
    private View mPbLoading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.dTag(TAG, "onAttach()");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.dTag(TAG, "onCreate()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept when the view is re-created. Later calls detach it from its
        // old parent and return it unchanged, so initView and initAdapter run once per fragment
        // instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.player_fragment_preset, null);
            LogUtils.dTag(TAG, "onCreateView.");

            initView();
            initAdapter();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.dTag(TAG, "onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.dTag(TAG, "onDetach()");
    }

    @Override
    public void registerRxBus() {
        // Sticky subscriptions receive the last event already posted as well as later ones. All
        // three handlers run on the main thread, where they change views and the preset lists.
        addSubscribe(
                RxBus.getDefault().toObservableSticky(PlayerEventWatchStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(watchStatusEvent -> {
                    if(watchStatusEvent.getResult()== 0) {
                        mWatchStatusIsOpen = watchStatusEvent.isOpen();
                    }
                })
        );
        addSubscribe(
                RxBus.getDefault().toObservableSticky(PlayerEventSetPresetData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setPresetDataEvent -> {
                    // Events that arrive while the base class's isOnActive is false are ignored,
                    // and only a result of 0 is parsed.
                    if (isOnActive) {
                        if (setPresetDataEvent.getResult() == 0) {
                            setPresetData(setPresetDataEvent.getJson());
                        }
                    }
                })
        );

        addSubscribe(
                RxBus.getDefault().toObservableSticky(PlayerEventSetCruiseData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setCruiseDataEvent -> {
                    if (isOnActive) {
                        if (setCruiseDataEvent.getResult() == 0) {
                            setCruiseData(setCruiseDataEvent.getJson());
                        }
                    }
                })
        );
    }

    private void initView() {
        btnPtzPresetHide = rootView.findViewById(R.id.btn_ptz_preset_hide);
        llEdit = rootView.findViewById(R.id.ll_edit);
        mPbLoading = rootView.findViewById(R.id.pb_loading);

        lvPtzPreset = rootView.findViewById(R.id.lv_ptz_preset);

        // The hide button, fl_quit and bottom_blank all close this panel the same way, by popping
        // the activity's fragment back stack.
        btnPtzPresetHide.setOnClickListener((view)-> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        rootView.findViewById(R.id.fl_quit).setOnClickListener(view -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        rootView.findViewById(R.id.bottom_blank).setOnClickListener(view -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets a static flag on the live view model before opening the edit screen. The
                // camera number is read from this fragment's arguments, and requireArguments
                // throws if none were set.
                LiveSingleFragmentViewModel.isToFrequncyViewActivity = true;
                ARouter.getInstance().build("/player/live/activity/frequency_view")
                        .withString("device_uid", deviceInfo.UID)
                        .withInt("frequency_view_mode", 0)
                        .withInt("frequency_view_camera", requireArguments().getInt("frequency_view_camera"))
                        .navigation();
            }
        });

        // An empty listener makes the root view clickable, so taps on blank parts of the panel are
        // consumed here instead of reaching views below it.
        rootView.setOnClickListener(view->{
        });
    }

    private void initAdapter() {
        // The loading view shown here is hidden again by setCruiseData.
        mPbLoading.setVisibility(View.VISIBLE);
        // device is null unless setDeviceUid found arguments before the view was created. In that
        // case no adapter exists and checkReceiveAllDataUpdateUI skips the list update.
        if (device != null ) {
            presetListAdapter = new VerticalPresetAdapter(getActivity(), device, device.deviceInfo.owner, DeviceUtil.isWatchInPreset(device.deviceInfo));
            presetListAdapter.setOnSwipeListener(this);
            lvPtzPreset.setAdapter(presetListAdapter);
        }
    }

    private void getPresetSnapFromServer() {
        final UbiaApiType_GetPtzSnapRequest req = new UbiaApiType_GetPtzSnapRequest();
        req.device_uid = mDevUID;
        // The request runs on the io scheduler and its result is handled on the main thread, which
        // is where presetDataList is also changed.
        ServerApiClient.getApiService().callGetPtzSnap(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response is dropped, and an exception inside this block is only
                    // logged. Either way the picture flag stays unset, so the list is not
                    // refreshed for this resume.
                    if (response != null) {
                        try {
                            LogUtils.dTag(TAG,"getPresetSnap() response:" + response.getCode());
                            if (response.getCode() == 0) {

                                mServerSnapUrlList = PlayerUtils.getPresetSnapsForCamera(response.getData().ptz_snaps, 0);

                                // Pictures are matched to presets by position. With three pictures
                                // and two shown presets, pictures 0 and 1 go to presets 0 and 1
                                // and the third is ignored; with no presets, none is used.
                                for (int i = 0; i < mServerSnapUrlList.size(); i ++) {
                                    UbiaApiType_PtzSnap snapTmp = mServerSnapUrlList.get(i);
                                    if (i <= presetDataList.size() - 1) {
                                        presetDataList.get(i).setUrl(snapTmp.snap_url);
                                    }
                                }
                                
                                // presetList为空，但是服务器上存在多余的预置点图片，需要删除
                                if ((presetDataList.isEmpty()) && (!mServerSnapUrlList.isEmpty())) {
                                    PlayerUtils.deleteAllPresetToServer(mDevUID, device.deviceInfo, 0);
                                };
                                isReceiveServerSnapUrlList = true;
                                checkReceiveAllDataUpdateUI("getPresetSnapFromServer()");
                            } else {
                                LogUtils.e(TAG, "getPresetSnap error msg="+response.getMsg());
                                // The presets still load without their pictures.
                                isReceiveServerSnapUrlList = true;
                                checkReceiveAllDataUpdateUI("getPresetSnapFromServer() error");
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getPresetSnap Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                },throwable -> {
                    // A network failure counts as the picture reply too, just like an error code.
                    LogUtils.eTag(TAG, "getPresetSnap onFailure:" + throwable.getMessage() + throwable.getCause());
                    isReceiveServerSnapUrlList = true;
                    checkReceiveAllDataUpdateUI("getPresetSnapFromServer() onFailure");
                });
    }

    private void getCruiseListFromDevice() {
        LogUtils.dTag(TAG,"getCruiseList() -> advancedSettings.getPtzPresetCruise()");

        // Only sends the request; the cruise list is handled later in setCruiseData, which is
        // reached from the cruise bus event, and nothing here waits for it.
        device.advancedSettings.getPtzPresetCruise(new UBIA_IO_GetPtzCruiseReq(0));
    }

    private void checkReceiveAllDataUpdateUI(String checkFrom) {
        LogUtils.dTag(TAG,"checkCountDownUpdateUI() callFrom=" + checkFrom + " isReceiveCruiseData=" + isReceiveCruiseData
                + " isReceiveServerSnapUrlList=" + isReceiveServerSnapUrlList);
        // Both flags are cleared in onResume, so the list refreshes once per resume, after
        // whichever reply comes last; a failed picture request counts as its reply. If either
        // reply never arrives, the list keeps its old data and the loading view stays up.
        if (isReceiveCruiseData && isReceiveServerSnapUrlList) {

                // setData receives the same presetDataList instance each time, after picture URLs
                // and cruise indexes have been written into its entries.
                dismissWaitDialog();
                if (presetListAdapter != null) {
                    LogUtils.dTag(TAG,"checkCountDownUpdateUI() -> notifyDataSetChanged()");
                    presetListAdapter.setData(presetDataList);
                }
        }
    }

    public void setPresetData(String str) {
        LogUtils.dTag(TAG, "setPresetData() json=" + str);
        //解析设置的预置包
        Type type = new TypeToken<List<PtzPresetResp>>() {}.getType();
        // Each reply replaces the previous list with freshly parsed objects, so values set on the
        // old entries, such as url or bitmap, are not carried over.
        presetRespList = new Gson().fromJson(str, type);

        // 清空显示数据
        presetDataList.clear();
        LogUtils.dTag(TAG,"setPresetData() presetRespList=" + presetRespList);
        for (PtzPresetResp item : presetRespList) {
            // onSelect uses isValid 2 for the watch preset and 1 for the others; an entry with any
            // other value is not shown.
            if (item.getIsValid() == 1 || item.getIsValid() == 2) {
                presetDataList.add(item);
            }
        }

        // Both follow-up requests start only after the filtered list exists, because the picture
        // and cruise replies write into its entries.
        getPresetSnapFromServer();

        getCruiseListFromDevice();
    }

    public void setCruiseData(String str) {
        LogUtils.dTag(TAG,"setCruiseData() json=" + str);

        // The loading view is hidden as soon as a cruise reply arrives, even if the picture reply
        // is still pending.
        mPbLoading.setVisibility(View.GONE);

        PtzCruiseInfo ptzCruiseInfo = new Gson().fromJson(str, PtzCruiseInfo.class);

        cruiseRespList = ptzCruiseInfo.getPtzCruisePresetInfo();
        cruiseEnable = ptzCruiseInfo.getUcEnable();
        // For each shown preset, the first enabled cruise entry with the same preset number sets
        // cruiseIndex to that entry's position. With entries [preset 3 disabled, preset 3
        // enabled], preset 3 gets cruiseIndex 1. Presets with no enabled entry keep their current
        // value.
        for (PtzPresetResp item : presetDataList) {
            for (int i = 0; i < cruiseRespList.size(); i ++) {
                UBIA_IO_PtzCruisePresetInfo ubiaIoPtzCruisePresetInfo = cruiseRespList.get(i);
                if (ubiaIoPtzCruisePresetInfo.getUcPreset() == item.getIndex()) {
                    if (ubiaIoPtzCruisePresetInfo.getUcEnable() == 1) {
                        item.setCruiseIndex(i);
                        break;
                    }
                }
            }
        }

        isReceiveCruiseData = true;
        checkReceiveAllDataUpdateUI("setCruiseData()");
    }

    /**
     * Stores the given UID, but initDevice replaces it with the device_uid argument whenever
     * arguments exist. The device is looked up only in that case.
     */
    public void setDeviceUid(String mDevUID) {
        this.mDevUID = mDevUID;
        initDevice();
    }

    private void initDevice() {
        // Without arguments, device and deviceInfo stay null.
        if (getArguments() != null) {
            mDevUID = getArguments().getString("device_uid");
            device = DeviceManagerment.getDevice(mDevUID);
            deviceInfo = device.deviceInfo;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume()");

        // Each resume restarts the load: both flags are cleared, then the preset list is requested
        // with argument 0.
        isReceiveCruiseData = false;
        isReceiveServerSnapUrlList = false;

        IOTypeRespHelper.getPresetList(device, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag(TAG, "onPause()");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.dTag(TAG, "onStop()");
    }

    @Override
    public void onItemClick(int position, int mode) {
        // A cruiseEnable of 1 from the last cruise reply blocks moving to a preset and shows a
        // message instead.
        LogUtils.dTag(TAG, "onItemClick position=" + position + ",mode=" + mode);
        // 提示在巡航模式
        if (cruiseEnable == 1) {
            getHelper().showMessage(R.string.comm_ptz_cruising);
            return;
        }

        LogUtils.dTag(TAG, String.format("CruiseIndex=%s,size=%s",presetDataList.get(position).getCruiseIndex(),cruiseDataList.size()));

        // The device is sent the preset's own index, not its list position, because filtering can
        // leave gaps: with presets 0, 2 and 5 shown, position 2 calls preset 5.
        device.advancedSettings.callPtzPreset(new UBIA_IO_CallPtzPresetReq(presetDataList.get(position).getIndex(), 0));
    }

    private void setSnapToList(int imgIndex, Bitmap bitmap) {
        // Runs on the UI thread because it is called from the OkHttp callback thread. Presets are
        // matched by index, so a picture for an index no longer shown is dropped; the adapter is
        // notified once per matching preset.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PtzPresetResp item : presetDataList) {
                    if (item.getIndex() == imgIndex) {
                        LogUtils.dTag(TAG, "setSnapToList:imgIndex=" + imgIndex + ".getIndex=" + item.getIndex());
                        item.setBitmap(bitmap);
                        LogUtils.dTag(TAG, "setSnapToList end");

                        BaseAdapter adapter = presetListAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        dismissWaitDialog();
                    }
                }
            }
        });
    }

    private void downloadSnap(String url, final int index) {
        LogUtils.dTag(TAG,"downloadSnap() url=" + url + " index=" + index);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        // enqueue sends the request off the calling thread and invokes this callback on an OkHttp
        // worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.dTag(TAG,"downloadSnap() onFailure url=" + url + " index=" + index);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.dTag(TAG,"downloadSnap() onResponse url=" + url + " index=" + index );
                // Status 203 and anything 300 or above count as failure, and only the body is
                // logged; any other code is read as image bytes.
                if (response.code() == 203 || response.code() >= 300) {
                    LogUtils.dTag(TAG, "fail");
                    LogUtils.dTag(TAG, response.body().string());
                } else {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;

                    is = response.body().byteStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The body is copied into memory in 2048-byte chunks, so the whole image is
                    // held as one byte array before it is decoded.
                    while ((len = is.read(buf)) != -1) {
                        out.write(buf, 0, len);  // 通过输出流写到内存当中，一部分一部分写
                        out.flush();
                    }

                    Bitmap bitmap = BitmapUtil.byteToBitmap(out.toByteArray());

                    setSnapToList(index, bitmap);
                }
            }
        });
    }

    @Override
    public void onSelect(int position, boolean mode) {
        PtzPresetResp preset = presetDataList.get(position);

        // When mode is false, this preset becomes the watch point: every shown preset is set to
        // isValid 1 and then this one to 2, so at most one is marked.
        if (!mode) {
            // 取消选中的预置位
            for (PtzPresetResp item : presetDataList) {
                item.setIsValid(1);
            }
            
            // 选中当前预置位
            preset.setIsValid(2);
            presetListAdapter.notifyDataSetChanged();

            // 设置当前的监控点
            if (!mWatchStatusIsOpen) {
                // The device gets the preset index plus one, so list index 0 is sent as 1. When
                // the watch status is open, the first two arguments are 1 and 30; otherwise they
                // are 0 and 0.
                device.advancedSettings.setPtzPresetWatch(0, 0, preset.getIndex() + 1, 0);
            } else {
                device.advancedSettings.setPtzPresetWatch(1, 30, preset.getIndex() + 1, 0);
            }

            // 获取更新的监控状态
            device.advancedSettings.getPtzPresetWatch(new UBIA_IO_GetPtzWatchPresetReq(0));
        } else {
            // 取消选中的预置位
            preset.setIsValid(1);
            presetListAdapter.notifyDataSetChanged();

            // 设置当前的监控点
            if (!mWatchStatusIsOpen) {
                // Clearing sends 254 in place of a preset number, with 0 and 0 as the first two
                // arguments.
                device.advancedSettings.setPtzPresetWatch(0, 0, 254, 0);
            } else {
                device.advancedSettings.setPtzPresetWatch(0, 0, 254, 0);
            }

            // 获取更新的监控状态
            device.advancedSettings.getPtzPresetWatch(new UBIA_IO_GetPtzWatchPresetReq(0));
        }
    }

    @Override
    public void onDel(int position) {

    }
}
