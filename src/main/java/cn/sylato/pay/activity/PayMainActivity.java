/*
 * Shows a paid-services screen for cameras, with tabs for cloud storage, 4G data, bird detection
 * and animal detection, either for one device passed in the intent or for every device in
 * DeviceManagerment.DeviceList. onCreate reads the intent and builds the tab row from each
 * device's capabilities. It then fetches service data from the server in pages of up to 20 uids
 * and, when the last page arrives, shows the fragment for the requested type. Each tab fragment is
 * created on first use, gets the service data as JSON in its arguments, and is then shown or
 * hidden inside one shared container. RxBus events either clear cached trial flags or, after a
 * payment succeeds, drop the cached data and fragment references and fetch again; every show
 * method returns early while dataService is null.
 */
package cn.sylato.pay.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.PayTabBean;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.PayBirdEventFree;
import cn.sylato.mv.data.busevent.PayCloudEventFree;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.pay.R;
import cn.sylato.pay.adapter.TabAdapter;
import cn.sylato.pay.fragment.Pay4GFragment;
import cn.sylato.pay.fragment.PayAnimalFragment;
import cn.sylato.pay.fragment.PayBirdFragment;
import cn.sylato.pay.fragment.PayCloudFragment;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceService;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PayMainActivity extends BaseSingleActivity {
    /**
     * The identity hash in the tag lets log lines from separate instances of this screen be told
     * apart.
     */
    private final String TAG = "PayMainActivity@" + Integer.toHexString(hashCode());
    /**
     * Page to open, read from the PAY_TYPE extra with a default of 0: 0 cloud, 1 4G, 2 bird, 3
     * animal, the same values used as tab flags in initTab and showFragmentOfType.
     */
    private int mType = 0;
    /**
     * Device uid from the intent; when it is empty or null the screen covers all devices and the
     * header row stays hidden.
     */
    private String selUid;
    private String selIccid;
    private String name;
    /**
     * Service data merged across all fetched pages. It is null until the first successful page and
     * is set back to null by the pay-success event, which blocks every show method until the
     * reload finishes.
     */
    public UbiaApiType_DeviceServicesReplyData.Data dataService;

    private FrameLayout flContainer;
    private TextView tvName;
    private TextView tvUid;
    private TextView tvCcid;
    private TextView tvRight;
    private LinearLayout llTop;
    private TextView tvFree;
    private View tabIndicator;

    /**
     * A null reference means the next show call builds a new fragment and adds it to fl_container;
     * a non-null one is only shown or hidden. The static setters below let a fragment register
     * itself here.
     */
    private PayCloudFragment payCloudFragment;
    private PayBirdFragment payBirdFragment;
    private Pay4GFragment pay4GFragment;
    private PayAnimalFragment payAnimalFragment;

    /**
     * Both flags are assigned once per screen: isSingle in initTab from whether a uid was passed,
     * isChinaMainLand in onCreate.
     */
    private boolean isSingle = false;
    private boolean isChinaMainLand = false;
    private ImageView uidCopyView;
    private ImageView iccidCopyView;

    /**
     * On Android 13 (TIRAMISU) and later the primary clip is cleared before the new plain-text
     * clip is set. Any exception is printed and swallowed, so a failed copy never escapes the
     * click handler.
     */
    private void copyTextToClipboard(String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                clipboardManager.clearPrimaryClip();
            }
            ClipData clipData = ClipData.newPlainText("Copied Text", text);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 免费试用
     */
    @SuppressLint("all")
    private void freeTrial(UbiaApiType_DeviceService item) {
        // Requests a trial of the service identifier "Ucloud30" for the item's uid. The wait
        // dialog is dismissed for any response code, but only code 0 shows the tip, hides the free
        // button, and posts the pay-success constant as a sticky bus event, which is the same
        // value the Integer subscriber in initSubscribeData reacts to.
        showWaitDialog();
        UbiaApiType_ServiceTrialRequest request = new UbiaApiType_ServiceTrialRequest();
        request.device_uid = item.uid;
        request.service_ident = "Ucloud30";
        ServerApiClient.getApiService().callServiceTrial(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        CommToastUtil.showToast(R.string.my_cloud_free_tip);
                        tvFree.setVisibility(View.GONE);
                        RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                    }
                    dismissWaitDialog();
                }, e -> {

                });
    }

    /**
     * Static helpers give fragments access to this activity's state. This one queues every device
     * uid again and restarts the paged fetch.
     */
    public static void reloadDeviceService(PayMainActivity activity) {
        activity.getDeviceService2();
    }

    /**
     * Registering a fragment here means the matching show method will show and hide it rather than
     * create a second one.
     */
    public static void setPayCloudFragment(PayMainActivity activity, PayCloudFragment payCloudFragment) {
        activity.payCloudFragment = payCloudFragment;
    }

    public static void setPayBirdFragment(PayMainActivity activity, PayBirdFragment payBirdFragment) {
        activity.payBirdFragment = payBirdFragment;
    }

    public static void setPay4GFragment(PayMainActivity activity, Pay4GFragment pay4GFragment) {
        activity.pay4GFragment = pay4GFragment;
    }

    public static void setPayAnimalFragment(PayMainActivity activity, PayAnimalFragment payAnimalFragment) {
        activity.payAnimalFragment = payAnimalFragment;
    }

    /**
     * Both getters can return null when the intent carried no uid or iccid.
     */
    public static String getSelUid(PayMainActivity activity) {
        return activity.selUid;
    }

    public static String getSelIccid(PayMainActivity activity) {
        return activity.selIccid;
    }

    /**
     * Queue of uids still to be fetched. getDeviceService2 appends to it, getDeviceServiceByPage
     * removes from the front, and an error clears it.
     */
    private List<String> deviceUidServiceRequest = new ArrayList<>();

    /**
     * Queues the uid of each known device and starts the first page. The wait dialog opened here
     * is closed either after the last page or on an error.
     */
    private void getDeviceService2() {
        showWaitDialog();
        for (Device device : DeviceManagerment.DeviceList) {
            deviceUidServiceRequest.add(device.getUid());
        }
        getDeviceServiceByPage();
    }

    /**
     * Moves up to 20 uids from the front of the queue into one request. With 45 queued uids the
     * pages hold 20, 20 and 5. Each next page is requested only from the previous reply, so
     * requests never overlap. An empty queue still sends one request with an empty uid list.
     */
    @SuppressLint("all")
    private void getDeviceServiceByPage() {
        LogUtils.dTag(TAG, "getDeviceServiceByPage ");
        UbiaApiType_DeviceServicesRequest request = new UbiaApiType_DeviceServicesRequest();
        request.uids = new ArrayList<>();
        int index = 0;
        int size = deviceUidServiceRequest.size();
        // at most 20 uids per request
        for (int i = 0; i < size; i++) {
            request.uids.add(deviceUidServiceRequest.get(0));
            deviceUidServiceRequest.remove(0);
            index++;
            // The loop stops once 20 uids have been taken; otherwise it ends when the queue is
            // drained, because its bound was read before any removal.
            if (index % 20 == 0) {
                LogUtils.dTag(TAG, "getDeviceServiceByPage " + index + " size = " + deviceUidServiceRequest.size());
                break;
            }
        }
        ServerApiClient.getApiService().callGetDeviceServices(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply with a non-zero code adds no data, but paging still continues with
                    // the rest of the queue.
                    if (response.getCode() == 0) {
                        //处理结果
                        if (dataService != null) {
                            if (response.getData().items != null) {
                                dataService.items.addAll(response.getData().items);
                            }
                        } else {
                            dataService = response.getData();
                        }
                    }
                    // The fragment is shown only once the queue is empty, so it is built from the
                    // data of all pages and not just the first one.
                    if (!deviceUidServiceRequest.isEmpty()) {
                        getDeviceServiceByPage();
                    } else {
                        showFragmentOfType();
                        dismissDialog();
                    }
                }, e -> {
                    // On a request error the remaining uids are dropped and no fragment is shown;
                    // pages already merged stay in dataService.
                    deviceUidServiceRequest.clear();
                    dismissDialog();
                });
    }

    private Button btHistory;

    /**
     * Only dismisses the dialog. Each show method calls it first, so the wait dialog closes as
     * soon as a page is displayed.
     */
    private void initBt() {
        dismissDialog();
    }

    private void initSubscribeData() {
        // The free-trial events are observed on the main thread, where tvFree and the cached items
        // are used. The cached items are updated so that has_trial is false for the matching uid.
        addSubscribe(RxBus.getDefault().toObservable(PayCloudEventFree.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayCloudEventFree>() {
                    @Override
                    public void accept(PayCloudEventFree event) {
                        // Marks the cloud trial as used for each cached entry whose uid matches
                        // the event. Fragments created after this serialize the updated flag,
                        // while fragments built earlier were handed a JSON string at creation time
                        // and do not see the change.
                        if (dataService != null) {
                            for (UbiaApiType_DeviceService item : dataService.items) {
                                if (item.services != null) {
                                    if (item.uid != null && item.uid.equals(event.getUid())) {
                                        if (item.services.Ucloud != null) {
                                            item.services.Ucloud.has_trial = false;
                                        }
                                    }
                                }
                            }
                        }
                        // The free button is hidden only when the event concerns the device this
                        // screen shows; an empty selUid never matches.
                        if (!TextUtils.isEmpty(selUid) && selUid.equals(event.getUid())) {
                            if (selUid.equals(event.getUid())) {
                                tvFree.setVisibility(View.GONE);
                            }
                        }
                        LogUtils.dTag(TAG, "RxBus PayCloudEventFree " + event.getUid());
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(PayBirdEventFree.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayBirdEventFree>() {
                    @Override
                    public void accept(PayBirdEventFree event) {
                        // Same as the cloud handler above, but it clears the bird-detection trial
                        // flag instead.
                        if (dataService != null) {
                            for (UbiaApiType_DeviceService item : dataService.items) {
                                if (item.services != null) {
                                    if (item.uid != null && item.uid.equals(event.getUid())) {
                                        if (item.services.BirdDetection != null) {
                                            item.services.BirdDetection.has_trial = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(selUid) && selUid.equals(event.getUid())) {
                            if (selUid.equals(event.getUid())) {
                                tvFree.setVisibility(View.GONE);
                            }
                        }
                        LogUtils.dTag(TAG, "RxBus PayBirdEventFree " + event.getUid());
                    }
                }));
        // Every Integer posted on the bus reaches this consumer; only the pay-success constant
        // triggers a reload.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer event) {
                        if (event == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) {
                            // Dropping the cached data and the fragment references makes the next
                            // show call build new fragments from the reloaded data instead of
                            // reusing ones holding the old JSON.
                            dataService = null;
                            payCloudFragment = null;
                            pay4GFragment = null;
                            payAnimalFragment = null;
                            payBirdFragment = null;
                            reloadDeviceService(PayMainActivity.this);
                        }
                    }
                }));
    }

    /**
     * Works out which tabs exist. The cloud tab is always present. 4G needs an iccid, ourSim equal
     * to 1 and is_LeftTime_Plan false; bird needs bird of at least 1; animal needs animal of at
     * least 1. In all-devices mode any one device enables a tab, and in single mode only the
     * device matching selUid is checked.
     */
    private void initTab() {
        boolean has4G = false;
        boolean hasAnimal = false;
        boolean hasBird = false;
        if (TextUtils.isEmpty(selUid)) {
            llTop.setVisibility(View.GONE);
            isSingle = false;
            if (DeviceManagerment.DeviceList.size() > 0) {
                for (Device device : DeviceManagerment.DeviceList) {
                    if (!TextUtils.isEmpty(device.deviceInfo.iccid)) {
                        if (device.deviceInfo.ourSim == 1) {
                            if (!device.deviceInfo.is_LeftTime_Plan) {
                                has4G = true;
                            }
                        }
                    }
                    if (device.deviceInfo.bird >= 1) {
                        hasBird = true;
                    }
                    if (device.deviceInfo.animal >= 1) {
                        hasAnimal = true;
                    }
                }
            }
        } else {
            // Single-device mode fills the header with the name, the uid and a SIM identifier.
            isSingle = true;
            tvName.setText(name);
            tvUid.setText(getString(R.string.setting_uid) + ":" + selUid);
            Device device = DeviceManagerment.getDevice(selUid);
            if (device != null && device.deviceInfo != null) {
                // An eSIM with a non-empty EID shows the EID. Otherwise the ICCID from the intent
                // is shown if present; otherwise the line is blank and its copy icon hidden. When
                // no device is found for selUid, the line is left untouched.
                boolean using_card_is_esim = device.deviceInfo.using_card_is_esim;
                String esim_eid = device.deviceInfo.esim_eid;
                if (using_card_is_esim && !StringUtils.isEmpty(esim_eid)) {
                    tvCcid.setText(getString(R.string.pay_eid) + ":" + esim_eid);
                    if (iccidCopyView != null) {
                        iccidCopyView.setVisibility(View.VISIBLE);
                    }
                } else if (!TextUtils.isEmpty(selIccid)) {
                    tvCcid.setText(getString(R.string.main_iccid) + ":" + selIccid);
                    if (iccidCopyView != null) {
                        iccidCopyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvCcid.setText("");
                    if (iccidCopyView != null) {
                        iccidCopyView.setVisibility(View.GONE);
                    }
                }
            }
            llTop.setVisibility(View.VISIBLE);
            // The per-tab uid, iccid and name all copy the selected device's values. In
            // all-devices mode they are never assigned here, so the 4G, bird and animal fragments
            // receive null for them.
            uid_bird = uid_4g = uid_animal = selUid;
            iccid_bird = iccid_4g = iccid_animal = selIccid;
            name_bird = name_4g = name_animal = name;
            for (Device listedDevice : DeviceManagerment.DeviceList) {
                if (listedDevice.getUid().equals(selUid)) {
                    if (!TextUtils.isEmpty(listedDevice.deviceInfo.iccid)) {
                        if (listedDevice.deviceInfo.ourSim == 1) {
                            if (!listedDevice.deviceInfo.is_LeftTime_Plan) {
                                has4G = true;
                            }
                        }
                    }
                    if (listedDevice.deviceInfo.bird >= 1) {
                        hasBird = true;
                    }
                    if (listedDevice.deviceInfo.animal >= 1) {
                        hasAnimal = true;
                    }
                }
            }
        }
        tabRecyclerView = (RecyclerView) findViewById(R.id.tabRecyclerView);
        // The first constructor argument is the flag that the click listener dispatches on, and it
        // matches the mType values.
        PayTabBean cloudBean = new PayTabBean(0, getString(R.string.pay_cloud), 1);
        PayTabBean fourGBean = new PayTabBean(1, getString(R.string.pay_4G_data), 0);
        PayTabBean birdBean = new PayTabBean(2, getString(R.string.pay_bird), 0);
        PayTabBean animalBean = new PayTabBean(3, getString(R.string.my_animal_ai), 2);
        List<PayTabBean> tabBeans = new ArrayList<>();
        tabBeans.add(cloudBean);
        if (has4G) {
            tabBeans.add(fourGBean);
        }
        if (hasBird) {
            tabBeans.add(birdBean);
        }
        if (hasAnimal) {
            tabBeans.add(animalBean);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(linearLayoutManager);
        mTabAdapter = new TabAdapter(this, tabBeans, tabRecyclerView);
        mTabAdapter.setOnTabClickListener((flag, pos) -> {
            LogUtils.dTag(TAG, "点击了flag: " + flag + ", 点击了位置: " + pos);
            if (flag == 0) {
                showCloudFragment();
            } else if (flag == 1) {
                show4GFragment();
            } else if (flag == 2) {
                showBirdFragment();
            } else if (flag == 3) {
                showAnimalFragment();
            }
        });
        // The selected position is looked up from mType through the adapter instead of used
        // directly, because absent tabs shift list indexes: with only cloud and bird present, flag
        // 2 sits at index 1.
        int localCurrentPosition = mTabAdapter.getTabPosition(mType);
        mTabAdapter.setSelectedPosition(localCurrentPosition);
        tabRecyclerView.setAdapter(mTabAdapter);
        // The scroll indicator only appears when all four tabs are present, the only case with
        // more than three.
        if (tabBeans.size() > 3) {
            tabIndicator.setVisibility(View.VISIBLE);
            listenTabScroll();// 底部的白色滑动条
        }
    }

    /**
     * On each scroll the horizontal offset is compared with the pixel size of dp_80. Past that
     * width the indicator switches to its second drawable, and scrolling back within that width
     * restores the first one.
     */
    private void listenTabScroll() {
        tabRecyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int needSlide = ResourceUtil.getDimensionPixelSize(R.dimen.dp_80);
            int scrollOffset = tabRecyclerView.computeHorizontalScrollOffset();
            if (scrollOffset > needSlide) {
                tabIndicator.setBackgroundResource(R.drawable.slider_two);
            } else {
                tabIndicator.setBackgroundResource(R.drawable.slider_one);
            }
        });
    }

    private String name_4g;
    private String uid_4g;
    private String iccid_4g;
    private RecyclerView tabRecyclerView;
    private TabAdapter mTabAdapter;

    /**
     * All four show methods share one pattern: return while no data is loaded, dismiss the dialog,
     * create the fragment with its arguments on first use or else show the existing one, hide the
     * other three, then commit. This one also passes noadd set to false.
     */
    private void show4GFragment() {
        if (dataService == null)
            return;
        initBt();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (pay4GFragment == null) {
            pay4GFragment = new Pay4GFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid_4g);
            bundle.putString("iccid", iccid_4g);
            bundle.putString("name", name_4g);
            bundle.putBoolean("noadd", false);
            bundle.putString("dataService", GsonUtils.toJson(dataService));
            pay4GFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_container, pay4GFragment);

            LogUtils.dTag(TAG, "show4GFragment uid_4g=" + uid_4g + ",iccid_4g=" + iccid_4g + ",name_4g=" + name_4g + ",dataService=" + dataService);
        } else {
            fragmentTransaction.show(pay4GFragment);
        }
        if (payBirdFragment != null) {
            fragmentTransaction.hide(payBirdFragment);
        }
        if (payCloudFragment != null) {
            fragmentTransaction.hide(payCloudFragment);
        }
        if (payAnimalFragment != null) {
            fragmentTransaction.hide(payAnimalFragment);
        }
        fragmentTransaction.commit();

    }

    private String name_animal;
    private String uid_animal;
    private String iccid_animal;

    private void showAnimalFragment() {
        if (dataService == null)
            return;
        initBt();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (payAnimalFragment == null) {
            payAnimalFragment = new PayAnimalFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid_animal);
            bundle.putString("iccid", iccid_animal);
            bundle.putString("name", name_animal);
            bundle.putString("dataService", GsonUtils.toJson(dataService));
            payAnimalFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_container, payAnimalFragment);
        } else {
            fragmentTransaction.show(payAnimalFragment);
        }
        if (payCloudFragment != null) {
            fragmentTransaction.hide(payCloudFragment);
        }
        if (pay4GFragment != null) {
            fragmentTransaction.hide(pay4GFragment);
        }
        if (payBirdFragment != null) {
            fragmentTransaction.hide(payBirdFragment);
        }
        fragmentTransaction.commit();
    }

    private String name_bird;
    private String uid_bird;
    private String iccid_bird;

    private void showBirdFragment() {
        if (dataService == null)
            return;
        initBt();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (payBirdFragment == null) {
            payBirdFragment = new PayBirdFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid_bird);
            bundle.putString("iccid", iccid_bird);
            bundle.putString("name", name_bird);
            bundle.putString("dataService", GsonUtils.toJson(dataService));
            payBirdFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_container, payBirdFragment);
        } else {
            fragmentTransaction.show(payBirdFragment);
        }
        if (payCloudFragment != null) {
            fragmentTransaction.hide(payCloudFragment);
        }
        if (pay4GFragment != null) {
            fragmentTransaction.hide(pay4GFragment);
        }
        if (payAnimalFragment != null) {
            fragmentTransaction.hide(payAnimalFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Unlike the other tabs, the cloud fragment takes the intent values directly rather than the
     * per-tab copies, which means the same uid, iccid and name it would get in single mode.
     */
    private void showCloudFragment() {
        if (dataService == null)
            return;
        initBt();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (payCloudFragment == null) {
            payCloudFragment = new PayCloudFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uid", selUid);
            bundle.putString("iccid", selIccid);
            bundle.putString("name", name);
            bundle.putString("dataService", GsonUtils.toJson(dataService));
            payCloudFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_container, payCloudFragment);
        } else {
            fragmentTransaction.show(payCloudFragment);
        }
        if (payBirdFragment != null) {
            fragmentTransaction.hide(payBirdFragment);
        }
        if (pay4GFragment != null) {
            fragmentTransaction.hide(pay4GFragment);
        }
        if (payAnimalFragment != null) {
            fragmentTransaction.hide(payAnimalFragment);
        }
        fragmentTransaction.commit();
    }

    /** Shows the page of the current type and selects its tab. */
    private void showFragmentOfType() {
        if (mType == 0) {
            showCloudFragment();
        } else if (mType == 2) {
            showBirdFragment();
        } else if (mType == 1) {
            show4GFragment();
        } else if (mType == 3) {
            showAnimalFragment();
        }
        if (mTabAdapter != null) {
            int localCurrentPosition = mTabAdapter.getTabPosition(mType);
            mTabAdapter.setSelectedPosition(localCurrentPosition);
        }
    }

    /**
     * Fetches services for every device in one request with no paging or wait dialog. On code 0 it
     * replaces dataService instead of merging into it and shows the current page; other codes and
     * errors change nothing.
     */
    @SuppressLint("all")
    public void getDeviceServiceList() {
        UbiaApiType_DeviceServicesRequest request = new UbiaApiType_DeviceServicesRequest();
        request.uids = new ArrayList<>();
        for (Device device : DeviceManagerment.DeviceList) {
            request.uids.add(device.getUid());
        }
        ServerApiClient.getApiService().callGetDeviceServices(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        //处理结果
                        dataService = response.getData();
                        showFragmentOfType();
                    }
                }, e -> {

                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_main);
        TextView txt = (TextView) findViewById(R.id.title);
        txt.setText(R.string.pay_service);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvUid = (TextView) findViewById(R.id.tv_uid);
        tvCcid = (TextView) findViewById(R.id.tv_ccid);
        tvRight = (TextView) findViewById(R.id.right_tv);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        tvFree = (TextView) findViewById(R.id.tv_free);
        tabIndicator = (View) findViewById(R.id.tab_indicator);
        iccidCopyView = (ImageView) findViewById(R.id.iv_iccid_copy);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen gets the selected uid and iccid, which are null in
                // all-devices mode.
                PayHistoryActivity.start(PayMainActivity.this, getSelUid(PayMainActivity.this), getSelIccid(PayMainActivity.this));
            }
        });
        // The free-trial button starts hidden and is only ever hidden again by the trial success
        // path and the trial events.
        tvFree.setVisibility(View.GONE);
        mType = getIntent().getIntExtra("PAY_TYPE", 0);
        selUid = getIntent().getStringExtra("uid");
        selIccid = getIntent().getStringExtra("iccid");
        name = getIntent().getStringExtra("name");
        isChinaMainLand = UbiaUtil.isChinaMainland(this);
        initTab();
        tvRight.setText(R.string.my_cloud_pay_record);
        LogUtils.dTag(TAG, "onCreate mType " + mType + ",uid=" + selUid + ",iccid=" + selIccid + ",name=" + name);
        getDeviceService2();
        initSubscribeData();
        uidCopyView = (ImageView) findViewById(R.id.iv_uid_copy);
        uidCopyView.setOnClickListener(v -> {
            copyTextToClipboard(selUid);
            getHelper().showMessage(getString(R.string.add_uid_number_copied_successfully), 2);

        });
        // The iccid copy handler reuses the uid-copied message, replacing its UID token with the
        // ICCID label when that token appears in the localized string.
        iccidCopyView.setOnClickListener(v -> {
            copyTextToClipboard(selIccid);
            String text = getString(R.string.add_uid_number_copied_successfully);
            if (text.contains("UID")) {
                text = text.replace("UID", getString(R.string.main_iccid));
            }
            getHelper().showMessage(text, 2);

        });
    }


}
