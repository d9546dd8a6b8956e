/*
 * Chooses the home address a device is being added under, creates that address on the server when
 * needed, and requests the temporary token used to add the device, publishing each outcome through
 * the MutableLiveData fields. A phone fix comes either from Google fused location, after the
 * GoogleApiClient connects, or from a one-shot AMap request. The fix is matched against saved
 * addresses within 100 m or else reverse-geocoded into a new address, while a 6-second fallback
 * fills coordinates from cached locations and, when no address exists, builds a default one from
 * the IP-to-region service. localInfo, localInfos, phoneGpsLatLng and the default-creation flag
 * are shared by these paths, and some of them run on pool threads. onCreate must run before events
 * arrive, and onStart/onStop must bracket the visible page, because locationPageActive gates every
 * location callback; BLE events from EventBus fill the device's full UID, ICCID and SIM state,
 * which getUidDeviceInfo later sends.
 */
package cn.sylato.device.ui.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.base.Constants;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.LocalCodeInfo;
import cn.sylato.device.R;
import cn.sylato.device.bean.TempLocalToken;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.device.util.PhoneCountryResolver;
import cn.sylato.device.util.PhoneLocationCache;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cysatec.Device;
import com.cysatec.database.LocalDB;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_AddLocationReplyData;
import com.sylato.serverapi.type.UbiaApiType_AddLocationRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_GeoInfo;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionParseRequest;
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionReplyData;
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionRequest;
import com.sylato.util.MapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own Google connection listener and AMap location listener: startLocation registers
 * this instance with the GoogleApiClient builder, and initAmapLocation registers it with the AMap
 * client, so the override methods at the end of the class receive the results.
 */
public class  AddevInfoNameViewModel extends BaseAbViewModel<DeviceRepository> implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AMapLocationListener {
    /**
     * The currently selected address. setArea, the geocoding paths and
     * checkHasEmptyHomeAddrRecover replace it; addFamilyToServer and getLocalTempToken read its
     * fields directly, so it must be non-null before either request is made.
     */
    public LocalInfo localInfo;
    private final String TAG="AddevInfoNameVM";
    /**
     * Used only for log output; "#.000000" always prints six decimals but drops a leading zero, so
     * 22.5 becomes "22.500000" and 0.5 becomes ".500000".
     */
    public final DecimalFormat LATITUDE_DF = new DecimalFormat("#.000000");
    private DeviceRepository mRepository;
    public Geocoder geocoder;
    /**
     * Known addresses loaded from LocalDB. The geocoding paths insert new, not-yet-saved entries
     * at index 0, and hasLocalAddress treats a null or empty list as "no address yet".
     */
    public List<LocalInfo> localInfos;
    /**
     * Posts the address the page should show: a nearby saved address, a reused one with the same
     * name, or a freshly geocoded one.
     */
    public MutableLiveData<LocalInfo> mLocalInfoLiveData=new MutableLiveData<>();
    public MutableLiveData<Boolean> enableAreaTv=new MutableLiveData<>();
    public MutableLiveData<String> addAreaName=new MutableLiveData<>();
    /**
     * Posted true once the selected address has a server id, either right away or after the server
     * creates it.
     */
    public MutableLiveData<Boolean> gotoAddWifiOrFour=new MutableLiveData<>();
    /**
     * Posted true when a server reply carries code 10004, or when addFamilyToServer gets a message
     * containing "token".
     */
    public MutableLiveData<Boolean> loginTimeoutDialogData=new MutableLiveData<>();
    /**
     * Posted true after getUidDeviceInfo has updated scanDevType and possibly the device shape_id.
     */
    public MutableLiveData<Boolean> reflashDeviceInfoNameData=new MutableLiveData<>();
    public MutableLiveData<TempLocalToken> mTempTokenData=new MutableLiveData<>();
    /**
     * Reports the result of the IP-based default address flow: true when an address exists or was
     * created, false on any failure along the way.
     */
    public MutableLiveData<Boolean> finishCreateLocalAddrData=new MutableLiveData<>();
    public Address mAddress;
    /**
     * Last IP-to-region reply stored by fillCountry; getCountryCode re-applies it through
     * setIpAddress before the geocoded address overrides it.
     */
    public UbiaApiType_Ip2RegionReplyData.Data mIpRegion;
    public List<String> nameInfos = new ArrayList<>();
    /**
     * UID of the device being added. The BLE info event replaces it with the full UID; while it is
     * empty, setArea writes no per-device country preference.
     */
    public String selectUidStr="";
    public String devIccid;
    /**
     * Hex country code string, as produced by Integer.toHexString of a country number;
     * initLocalInfo overwrites the initial value with the COUNTRYCODE config.
     */
    public String selCountryCode = "E2";
    /**
     * Country name and province collected by getCountryCode and setIpAddress, then copied into the
     * address by setGoogleLocalInfo.
     */
    private String countryStrName;
    private String provinceRegion;
    private AMapLocation mAMapCurrLocation;
    private AMapLocationClient mAMapLocationClient = null;
    private AMapLocationClientOption mAMapLocationOption = null;
    public GoogleApiClient mGoogleApiClient;
    FusedLocationProviderClient fusedLocationProviderClient;
    public boolean isRelay4G = false;
    public boolean isBle = false;
    public boolean is4G = false;
    /**
     * Model type returned by the server for the scanned UID; stays -1 until getUidDeviceInfo gets
     * a reply carrying model_type.
     */
    public int scanDevType = -1;
    public boolean isInneCarType = false;
    public boolean is5gWifiDevice = false;
    public boolean isRelay = false;
    public boolean isRelayCamera =false;
    public String issues;
    public String scanResultString;
    public String apnInfo;
    public String apn;
    public boolean hasApnInfo;
    /**
     * Main-looper handler for the delayed startLocation, the 6 s location fallback, dialog
     * dismissal and delayed GATT fetches; onDestroy clears everything queued on it.
     */
    private Handler localHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards defaultAddressCreationStarted, which the main thread and the geocoding pool thread
     * both read and write.
     */
    private final Object defaultAddressLock = new Object();
    /**
     * Set while one default-address creation (geocoding or IP based) is running so a second one
     * does not start; it is cleared only while the address list is still empty.
     */
    private boolean defaultAddressCreationStarted;
    public Device currDevice;
    public boolean isHasLocalPermission=false;
    public boolean isLocationEnabled = false;
    public boolean isSupportGoogle = false;
    public boolean isNeedGotoQRcode=false;
    /**
     * Fresh fix received during this page's session. When set it takes priority over cached
     * locations in checkLocationLatOk, and fillSelectedLocation may use it to overwrite
     * coordinates that came from the cache.
     */
    public LatLng phoneGpsLatLng = null;
    /**
     * True between onStart and onStop; every location callback returns early while it is false.
     */
    private boolean locationPageActive;
    public boolean isFromApnSetting = false;
    /**
     * Set when a GATT connection is requested so that the next connected-state event fetches
     * device info; that event clears it, so the fetch happens once per request.
     */
    public boolean isNeedGattGetDeviceInfo = false;
    public boolean isHasBluePermission = false;
    private volatile boolean hasPhoneLocation;
    /**
     * Newest phone location known to this view model, compared by Location.getTime(), taken from
     * PhoneLocationCache, AppLocationStore or the fused provider's last location.
     */
    private Location cachedPhoneLocation;
    /**
     * The two fields record which address received coordinates from the cached location, and which
     * coordinates; wasFilledFromCache compares against them so that a live fix may replace them
     * and so nearest-address matching skips that address.
     */
    private LatLng cacheFilledCoordinates;
    private LocalInfo cacheFilledAddress;
    private boolean addingFamily;
    /**
     * Volatile because resolveCountryCode writes it from a pool thread.
     */
    private volatile String locationCountryRegionCode;

    public String devPkg_4g;
    public String devUser_4g;
    public String devPwd_4g;

    // Runs when no phone location has arrived in time
    private final Runnable locationFallback = () -> {
        // Also run directly when the Google connection or update request fails. Cached coordinates
        // go onto the selected address first; the IP lookup then runs only if no address exists
        // and no other creation is in progress.
        checkLocationLatOk();
        createDefaultLocalByIpIfNeeded();
    };
    /**
     * Fills countryStrName, selCountryCode and provinceRegion from mAddress. An alphabetic country
     * code is looked up in country_code_list and turned into a number by StringUtils; for example,
     * number 45 reads name index 44 and gives selCountryCode "2D". Otherwise the upper-cased
     * country name is matched against the name list and its index plus one becomes the hex code,
     * so index 9 gives "A".
     */
    public void getCountryCode(){
        if (mAddress == null) {
            return;
        }
        String[] res = getApplication().getResources().getStringArray(R.array.country_name_list);
        String[] codes = getApplication().getResources().getStringArray(R.array.country_code_list);
        // "[0-9]*" also matches the empty string, so empty or all-digit country codes go to the
        // name-matching branch.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(mAddress.getCountryCode());
        // Applies the IP-derived country and province first so that the geocoded values below
        // override them whenever a match is found.
        setIpAddress(mIpRegion);

        if (mAddress != null  && !"0".equals(mAddress.getCountryCode()) && !TextUtils.isEmpty(mAddress.getCountryCode()) && !isNum.matches()) {
            // The loop does not break, so if a code appears more than once the last match wins; an
            // out-of-range index is caught and leaves the earlier values in place.
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals(mAddress.getCountryCode())) {
                    int currcode = StringUtils.getCurrentLocaltionISOCountryCodeNumber(codes[i]);
                    // A positive number n reads name index n - 1; a zero or negative result is
                    // used unchanged as the index.
                    int index = currcode > 0 ? currcode - 1 : currcode;
                    try {
                        countryStrName = res[index];
                        selCountryCode = Integer.toHexString(currcode).toUpperCase();
                        provinceRegion = mAddress.getAdminArea();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            for (int i = 0; i < res.length; i++) {
                // Country names are compared upper-cased against the list entries exactly as
                // stored, so a name only matches a list entry written in upper case.
                if (res[i].equals(mAddress.getCountryName().toUpperCase())) {
                    countryStrName = res[i];
                    selCountryCode = Integer.toHexString(i + 1).toUpperCase();
                    provinceRegion = mAddress.getAdminArea();
                }
            }
        }

        LogUtils.dTag(TAG,"get CountryCode mIpRegion==null? "+(mIpRegion==null)+",set countryStrName="+countryStrName);
    }

    /**
     * Maps a country name to its hex code via the parallel name and code lists, e.g. a name at
     * position i gives the hex of the number StringUtils returns for codelist[i]. With no match,
     * or after an exception, it returns the COUNTRYCODE config; an exception additionally posts
     * false to finishCreateLocalAddrData.
     */
    public String getCountryCode(String str) {
        try {
            String[] namelist = getApplication().getResources().getStringArray(R.array.country_name_list);
            String[] codelist = getApplication().getResources().getStringArray(R.array.country_code_list);
            for (int j = 0; j < namelist.length; j++) {
                if (namelist[j].equals(str)) {
                    return Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(codelist[j])).toUpperCase();
                }
            }
        } catch (Exception e) {
            finishCreateLocalAddrData.postValue(false);
            e.printStackTrace();
        }
        return getHelper().getConfig("COUNTRYCODE");
    }

    public AddevInfoNameViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application);
        mRepository = repository;
    }

    @SuppressLint("CheckResult")
    public void fillCountry(String content,String url) {
        if(url!=null){
            UbiaApiType_Ip2RegionParseRequest body = new UbiaApiType_Ip2RegionParseRequest();
            body.url = url;
            body.content=content;
            ServerApiClient.getApiService().callIp2RegionParse(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response!=null && response.getData()!=null) {
                            LogUtils.dTag(TAG, "callIp2RegionParse getCode:" + response.getCode());
                            mIpRegion = response.getData();
                            setIpAddress(response.getData());
                        }
                    }, throwable -> {
                        LogUtils.eTag(TAG, "fillCountry Parse throwable:" + throwable.getMessage() + throwable.getCause());
                    });

        }else {
            UbiaApiType_Ip2RegionRequest body = new UbiaApiType_Ip2RegionRequest();
            body.lang = Locale.getDefault().getLanguage();
            ServerApiClient.getApiService().callIp2Region(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response!=null && response.getData()!=null) {
                            LogUtils.dTag(TAG, "callIp2Region getCode:" + response.getCode());
                            mIpRegion = response.getData();
                            setIpAddress(response.getData());
                        }
                    }, throwable -> {
                        LogUtils.eTag(TAG, "fillCountry throwable:" + throwable.getMessage() + throwable.getCause());
                    });
        }
    }

    /**
     * Loads the country config and the saved address list, then selects the last list entry. An
     * empty list leaves localInfo as it was, and any exception is swallowed.
     */
    public void initLocalInfo(Context context) {
        try {
            selCountryCode = getHelper().getConfig("COUNTRYCODE");
            localInfos = new LocalDB(getApplication()).getLocalList();
            if (localInfos == null || localInfos.isEmpty()) {
            } else {
                // postValue is used so the name reaches observers even when this is called off the
                // main thread.
                addAreaName.postValue(localInfos.get(localInfos.size() - 1).getLocalName());
                setArea(localInfos.get(localInfos.size() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes info the selected address, fills its coordinates from the live fix if allowed, and
     * upper-cases its hex country code. With a known UID the code is also stored as an int under
     * "COUNTRYCODE_<UID>", e.g. "2d" becomes "2D" and is stored as 45.
     */
    public void setArea(LocalInfo info) {
        if (info != null) {
            localInfo = info;
            fillSelectedLocation(phoneGpsLatLng);
            try {
                String countrycode = info.getCountry_code();
                if (countrycode != null) {
                    countrycode = countrycode.toUpperCase();
                    LogUtils.dTag(TAG,"setArea countryCode= "+countrycode+",selectUidStr="+selectUidStr);
                    // The upper-cased code is written back before parsing, so a non-hex code is
                    // still normalised even though the NumberFormatException below skips the
                    // preference write.
                    localInfo.setCountry_code(countrycode);
                    if (!TextUtils.isEmpty(selectUidStr)) {
                        String key = "COUNTRYCODE_" + selectUidStr.toUpperCase();
                        int code = Integer.parseInt(countrycode, 16);
                        PreferenceUtil.getInstance().putInt(key, code);
                    } else {
                        selectUidStr = "";
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Picks currDevice in order: the device BleManager found over BLE (stopping the scan), then
     * the device in AddevConfig whose UID contains selectUidStr, then a new Device built from a
     * UID longer than 6 characters, and finally a blank Device.
     */
    public void initExtraData() {
        if (!TextUtils.isEmpty(scanResultString)) {
            AddevConfig.get().setScanResult(scanResultString);
        }
        if (isBle && BleManager.currDevice != null) {
            currDevice = BleManager.currDevice;
            BleManager.stopScanBle();
            // isRelay4G is set only in the two branches that reuse an existing device, by
            // comparing deviceInfo.deviceType with 101.
            isRelay4G = 101 == currDevice.deviceInfo.deviceType;
        } else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr) && AddevConfig.get().currDevice.getUid() != null
                && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
            currDevice = AddevConfig.get().currDevice;
            isRelay4G = 101 == currDevice.deviceInfo.deviceType;
        } else if (!TextUtils.isEmpty(selectUidStr) && selectUidStr.length() > 6) {
            currDevice = new Device(selectUidStr,getApplication());
        } else {
            currDevice = new Device(getApplication());
        }

    }

    @SuppressLint("CheckResult")
    public void getUidDeviceInfo(String strUID) {
        UbiaApiType_GetInfoForDeviceAddRequest reqbody = new UbiaApiType_GetInfoForDeviceAddRequest();
        if (!TextUtils.isEmpty(strUID) && strUID.length() > 6) {
            reqbody.uid = strUID;
            reqbody.bind_method = isBle ? "ble" : "qrcode";
            // The region code comes from AppLocationStore, which the phone-location paths in this
            // class keep filled.
            reqbody.country_region_code = getCountryRegionCode();
            if (currDevice != null) {
                if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
                    reqbody.esim_eid = currDevice.deviceInfo.esim_eid;
                }
                if (isBle) {
                    if (currDevice.deviceInfo.sim_error_code == 13) {
                        reqbody.has_insert_card = false;
                    } else {
                        reqbody.has_insert_card = true;
                    }
                }
                if (!TextUtils.isEmpty(currDevice.deviceInfo.iccid)) {
                    reqbody.icc_id = currDevice.deviceInfo.iccid;
                }
                if (!TextUtils.isEmpty(currDevice.deviceInfo.subiccid)) {
                    reqbody.sub_iccid = currDevice.deviceInfo.subiccid;
                }

            }

            ServerApiClient.getApiService().callGetInfoForDeviceAdd(reqbody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response == null) return;
                        try {
                            if (response.getCode() == 0) {
                                UbiaApiType_GetInfoForDeviceAddReplyData.Data result_data = response.getData();
                                if (result_data != null) {
                                    if(result_data.shape_id != null && result_data.shape_id > 0){
                                        if(currDevice != null){
                                            currDevice.deviceInfo.shape_id = String.valueOf(result_data.shape_id);
                                        }
                                    }
                                    LogUtils.dTag(TAG, "getUidDeviceInfo  uid："+ result_data.uid + ",net_type="+ result_data.net_type+",model_type="+result_data.model_type);
                                    // A null model_type resets scanDevType to -1 instead of
                                    // keeping an earlier value.
                                    scanDevType = result_data.model_type !=null ? result_data.model_type :-1;
                                    reflashDeviceInfoNameData.postValue(true);

                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getUidDeviceInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }

                    }, throwable -> {
                        LogUtils.eTag(TAG, "getUidDeviceInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    });
        }

    }


    @SuppressLint("CheckResult")
    public void addFamilyToServer(String strName) {
        checkLocationLatOk();
        if (addingFamily) {
            return;
        }
        // May replace localInfo through setArea; its return value is not needed because the id
        // check below decides whether the request can be skipped.
        reuseLocalByName(strName);
        if (localInfo != null && localInfo.getId() > 0) {
            gotoAddWifiOrFour.postValue(true);
            return;
        }
        LogUtils.iTag(TAG,"addFamilyToServer,homeArea="+strName+",localInfo.getLatitude"+LATITUDE_DF.format(localInfo.getLatitude())+","+LATITUDE_DF.format(localInfo.getLongitude())+",mAddress="+mAddress+",Country_code="+localInfo.getCountry_code());

        UbiaApiType_AddLocationRequest reqbody = new UbiaApiType_AddLocationRequest();
        reqbody.name = strName;
        // An empty country code or "0" falls back to the COUNTRYCODE config.
        if (!TextUtils.isEmpty(localInfo.getCountry_code()) && !"0".equals(localInfo.getCountry_code())) {
            reqbody.country_code = localInfo.getCountry_code();
        } else {
            reqbody.country_code = getHelper().getConfig("COUNTRYCODE");
        }
        reqbody.province = localInfo.getProvince();
        reqbody.city = localInfo.getCity();
        reqbody.addr_1 = localInfo.getAddr_1();
        reqbody.addr_2 = localInfo.getAddr_2();
        reqbody.zip_code = localInfo.getZip_code();
        // geo_info is sent unless both coordinates are exactly zero, which is the value of an
        // address that never got coordinates.
        if (localInfo.getLatitude() != 0 || localInfo.getLongitude() != 0) {
            UbiaApiType_GeoInfo geo = new UbiaApiType_GeoInfo();
            geo.latitude = String.valueOf(localInfo.getLatitude());
            geo.longitude = String.valueOf(localInfo.getLongitude());
            reqbody.geo_info = geo;
        }

        showDialog();
        // newLocal is the same object as localInfo, so renaming it renames the selected address at
        // once, before the server replies.
        LocalInfo newLocal = localInfo;
        newLocal.setLocalName(strName);
        // Cleared in both callbacks; a stream that never emits would keep further calls blocked.
        addingFamily = true;
        ServerApiClient.getApiService().callAddUserLocation(reqbody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            addingFamily = false;
                            dismissDialog();

                            if (response != null) {
                                try {
                                    String message = response.getMsg();
                                    UbiaApiType_AddLocationReplyData.Data data = response.getData();
                                    // On "success" the server location_id becomes the local id;
                                    // Math.toIntExact throws for values outside the int range,
                                    // which the catch turns into the generic failure message. The
                                    // address is saved to LocalDB, selected again and the next
                                    // step is opened.
                                    if (message.equals("success")) {
                                        int local_id = Math.toIntExact(data.location_id);
                                        newLocal.setId(local_id);
                                        newLocal.setZoneId(data.zone_id);
                                        new LocalDB(getApplication()).addLocal(newLocal);
                                        setArea(newLocal);
                                        gotoAddWifiOrFour.postValue(true);
                                        return;
                                    } else if (response.getCode() == 10004) {
                                        loginTimeoutDialogData.postValue(true);
                                        return;
                                    } else if (!message.equals("00000")) {
                                        if (message.contains("token")) {
                                            loginTimeoutDialogData.postValue(true);
                                            return;
                                        }
                                       getHelper().showMessage(message);
                                        return;
                                    } else {
                                        return;
                                    }
                                } catch (Exception e) {
                                    LogUtils.eTag(TAG, "addFamilyToServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                                    e.printStackTrace();
                                }
                            }
                            // Reached only when the reply is null or handling it threw.
                            getHelper().showMessage(getString(R.string.comm_fail), 3);

                        },
                        throwable -> {
                            LogUtils.eTag(TAG, "addFamilyToServer onFailure:" + throwable.getMessage() + throwable.getCause());
                            getHelper().showMessage(getString(R.string.login_neterror), 3);
                            addingFamily = false;
                            dismissDialog();
                        });
    }

    @SuppressLint("CheckResult")
    public void getLocalTempToken(String name) {
        checkLocationLatOk();
        UbiaApiType_DeviceAddTokenRequest reqbody = new UbiaApiType_DeviceAddTokenRequest();
        reqbody.family_id = localInfo.getId();
        if (PhoneLocationCache.isValid(localInfo.getLatitude(), localInfo.getLongitude())) {
            reqbody.latitude = String.valueOf(localInfo.getLatitude());
            reqbody.longitude = String.valueOf(localInfo.getLongitude());
        }
        reqbody.notice = !UbiaAppUtils.isUcon();
        reqbody.name = name;
        reqbody.time_diff = UbiaUtil.getTimeZoneDiffSec();
        reqbody.summer_time = UbiaUtil.isDaylightTime() ? 1 : 0;
        reqbody.add_dev_op_id = UserManager.getInstance().getAddDeviceTrackId(selectUidStr);
        showDialog();
        ServerApiClient.getApiService().callDeviceAddToken(reqbody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            dismissDialog();
                            if (response != null) {
                                try {
                                    if (response.getCode() == 0) {
                                        UbiaApiType_DeviceAddTokenReplyData.Data data = response.getData();
                                        if (data != null && !TextUtils.isEmpty(data.temp_token)) {
                                            // The success report passes the server request_id;
                                            // failure reports use empty ids unless the reply
                                            // carried data.
                                            ReportAliUtil.getInstance().reportTokenRequest(
                                                    getTokenPageId(),
                                                    getTokenUsage(),
                                                    true,
                                                    true,
                                                    data.request_id,
                                                    "",
                                                    0,
                                                    "",
                                                    getTokenConnectType()
                                            );
                                            TempLocalToken token = new TempLocalToken()
                                                    .setTempToken(data.temp_token)
                                                    .setRequestId(data.request_id)
                                                    .setZoneId(data.zone_id)
                                                    .setName(data.name)
                                                    .setFamilyId(data.family_id);
                                            mTempTokenData.postValue(token);
                                            return;
                                        }
                                        // Code 0 without a token is reported as "invalid_response"
                                        // and then falls through to the generic failure message.
                                        ReportAliUtil.getInstance().reportTokenRequest(
                                                getTokenPageId(),
                                                getTokenUsage(),
                                                false,
                                                false,
                                                data != null ? data.request_id : "",
                                                "invalid_response",
                                                0,
                                                "",
                                                getTokenConnectType()
                                        );
                                    } else if (response.getCode() == 10004) {
                                        ReportAliUtil.getInstance().reportTokenRequest(
                                                getTokenPageId(),
                                                getTokenUsage(),
                                                false,
                                                false,
                                                "",
                                                "api_error",
                                                response.getCode(),
                                                response.getMsg(),
                                                getTokenConnectType()
                                        );
                                        loginTimeoutDialogData.postValue(true);
                                        return;
                                    } else {
                                        // Any other code is reported with its code and message and
                                        // then falls through to the generic failure message.
                                        ReportAliUtil.getInstance().reportTokenRequest(
                                                getTokenPageId(),
                                                getTokenUsage(),
                                                false,
                                                false,
                                                "",
                                                "api_error",
                                                response.getCode(),
                                                response.getMsg(),
                                                getTokenConnectType()
                                        );
                                    }
                                } catch (Exception e) {
                                    LogUtils.eTag(TAG, "getLocalTempToken onSuccess but Exception:" + e.getMessage() + e.getCause());
                                    ReportAliUtil.getInstance().reportTokenRequest(
                                            getTokenPageId(),
                                            getTokenUsage(),
                                            false,
                                            false,
                                            "",
                                            "invalid_response",
                                            0,
                                            e.getMessage(),
                                            getTokenConnectType()
                                    );
                                    e.printStackTrace();
                                }
                            }
                            // Reached for a null reply, an invalid reply, an unexpected code or an
                            // exception while handling the reply.
                            getHelper().showMessage(getString(R.string.comm_fail), 3);

                        },
                        throwable -> {
                            LogUtils.eTag(TAG, "getLocalTempToken throwable:" + throwable.getMessage() + throwable.getCause());
                            dismissDialog();
                            ReportAliUtil.getInstance().reportTokenRequest(
                                    getTokenPageId(),
                                    getTokenUsage(),
                                    false,
                                    false,
                                    "",
                                    "api_error",
                                    0,
                                    throwable.getMessage(),
                                    getTokenConnectType()
                            );
                            getHelper().showMessage(getString(R.string.login_neterror), 3);
                        });
    }

    /**
     * The relay flags take precedence over is4G; e.g. isRelay false, isRelayCamera false and is4G
     * true give "4g_device_info", and the usage and connect type below give "4g" and "".
     */
    private String getTokenPageId() {
        if (isRelay || isRelayCamera) {
            return "relay_network_select";
        }
        return is4G ? "4g_device_info" : "wifi_network_config";
    }

    private String getTokenUsage() {
        if (isRelay || isRelayCamera) {
            return "relay_wired";
        }
        return is4G ? "4g" : "wifi";
    }

    private String getTokenConnectType() {
        return isRelay || isRelayCamera ? "wired" : "";
    }

    /**
     * When exactly one address is saved, it is named comm_my_home, and both its coordinates are
     * within 1e-6 of zero, copies the new location details onto it and selects it, returning true
     * so the caller does not insert a second address. The saved entry keeps its id and zip code.
     */
    public boolean checkHasEmptyHomeAddrRecover() {
        if (localInfo != null) {
            try {
                String newName = localInfo.getLocalName();
                if (localInfos == null || localInfos.size() != 1) {
                    return false;
                }
                LocalInfo info = localInfos.get(0);
                if (info == null || info.getLocalName() == null) {
                    return false;
                }
                LogUtils.dTag(TAG, "checkHasEmptyHomeAddrRecover new_name = " + newName + ",home=" + getString(R.string.comm_my_home) + "，old name：" + info.getLocalName() + ",old.Lat=" + info.getLatitude() + "-" + info.getLongitude());
                if (getString(R.string.comm_my_home).equals(info.getLocalName())
                        && Math.abs(info.getLatitude()) < 1e-6
                        && Math.abs(info.getLongitude()) < 1e-6) {
                    info.setLatitude(localInfo.getLatitude());
                    info.setLongitude(localInfo.getLongitude());
                    // An empty new country code keeps the old one instead of blanking it.
                    if (!TextUtils.isEmpty(localInfo.getCountry_code())) {
                        info.setCountry_code(localInfo.getCountry_code());
                    }
                    info.setCity(localInfo.getCity());
                    info.setCountryName(localInfo.getCountryName());
                    info.setProvince(localInfo.getProvince());
                    info.setAddr_1(localInfo.getAddr_1());
                    info.setAddr_2(localInfo.getAddr_2());
                    localInfo = info;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Stops fused updates before disconnecting so the callback receives nothing further.
     */
    private void disconnectGoogle() {
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(myLocationCallback);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Takes region_name as the province and looks up the country name for the reply's code,
     * stopping at the first match. The province is set even when the code matches no entry, while
     * countryStrName then keeps its previous value.
     */
    public void setIpAddress(UbiaApiType_Ip2RegionReplyData.Data data) {
        if(data!=null) {
            String code = data.country_code;
            if (!StringUtils.isEmpty(code)) {
                provinceRegion = data.region_name;
                String[] codes = getApplication().getResources().getStringArray(R.array.country_code_list);
                String[] names = getApplication().getResources().getStringArray(R.array.country_name_list);
                for (int i = 0; i < codes.length; i++) {

                    if (code.equals(codes[i])) {
                        countryStrName = names[i];
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the address name from the sub-locality plus either the thoroughfare or, failing that,
     * a feature name that differs from the sub-locality; e.g. sub-locality "A", no thoroughfare
     * and feature "12" give "A 12". Requires mAddress and localInfo to be set, and posts with
     * postValue because the geocoding path calls it from a pool thread.
     */
    public void setGoogleLocalInfo() {
        String name = "";
        if (mAddress.getSubLocality() != null) {
            name += mAddress.getSubLocality();
        }

        if (mAddress.getThoroughfare() != null) {
            name += " " + mAddress.getThoroughfare();
        } else {
            if (mAddress.getFeatureName() != null) {
                if (!mAddress.getFeatureName().equals(mAddress.getSubLocality())) {
                    name += " " + mAddress.getFeatureName();
                }
            }
        }
        // Refreshes countryStrName, selCountryCode and provinceRegion from mAddress before they
        // are copied below.
        getCountryCode();
        localInfo.setLocalName(name);
        localInfo.setCountryName(countryStrName);
        localInfo.setCity(mAddress.getLocality());
        localInfo.setProvince(provinceRegion);
        String streat = mAddress.getAddressLine(0);
        // addr_1 keeps only the text before the first space of the first address line.
        String address= streat.split(" ")[0];
        localInfo.setAddr_1(address);
        localInfo.setZip_code(mAddress.getPostalCode());

        localInfo.setCountry_code(selCountryCode);
        // These are the geocoded address's coordinates; comparisonMyLocation overwrites them with
        // the phone fix right afterwards.
        localInfo.setLatitude(mAddress.getLatitude());
        localInfo.setLongitude(mAddress.getLongitude());

        mLocalInfoLiveData.postValue(localInfo);
        enableAreaTv.postValue(true);
    }

    /**
     * Copies the AMap fix into localInfo: name is city plus district plus the point-of-interest
     * name, falling back to the province when empty; district becomes addr_1. Coordinates are
     * converted with MapUtils.gcj02ToWgs84ToLatLng, which takes longitude before latitude.
     */
    public void setAMapLocalInfo() {

        if (mAMapCurrLocation == null) {
            LogUtils.eTag(TAG,"set AMap LocalInfo  mAMapLocation == null");
            return;
        }
        // The country code is always derived from "CN", whatever country AMap reports.
        String countryCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("CN")).toUpperCase();
        getApplication().getResources().getStringArray(cn.sylato.UBell.R.array.country_name_list);
        String name = "";
        if (mAMapCurrLocation != null) {
            name = mAMapCurrLocation.getCity() + mAMapCurrLocation.getDistrict();
            if (!TextUtils.isEmpty(mAMapCurrLocation.getPoiName())) {
                name += mAMapCurrLocation.getPoiName();
            }
            if (TextUtils.isEmpty(name)) {
                name += mAMapCurrLocation.getProvince();
            }
            localInfo.setCountryName(mAMapCurrLocation.getCountry());
            localInfo.setCity(mAMapCurrLocation.getCity());
            localInfo.setProvince(mAMapCurrLocation.getProvince());
            localInfo.setAddr_1(mAMapCurrLocation.getDistrict());
            com.amap.api.maps.model.LatLng latLng = MapUtils.gcj02ToWgs84ToLatLng(mAMapCurrLocation.getLongitude(), mAMapCurrLocation.getLatitude());
            localInfo.setLatitude(latLng.latitude);
            localInfo.setLongitude(latLng.longitude);
            LogUtils.dTag(TAG,"set AMap LocalInfo 新增地址AMap  ,LocalName = " + name + ",countryCode=" + countryCode+"，latitude="+ LATITUDE_DF.format(latLng.latitude)+","+ LATITUDE_DF.format(latLng.longitude));
        }
        localInfo.setCountry_code(countryCode);
        localInfo.setLocalName(name);
        enableAreaTv.postValue(true);
    }

    /**
     * Reconnects only a client that exists and is not connected; onConnected then requests
     * location again.
     */
    public void checkGoogleMapConnect() {
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Turns a hex index code back into an ISO code: "2D" parses to 45, index 44 selects
     * codelist[44]. An index outside the list or a non-hex string returns the input unchanged; a
     * null input returns null.
     */
    public String getCountryCodeFromIndexCode(String deviceCountryCode) {
        String[] codelist = getApplication().getResources().getStringArray(R.array.country_code_list);
        String newcountrycode = null;
        if (deviceCountryCode != null && codelist != null) {
            try {
                int index = Integer.parseInt(deviceCountryCode, 16);
                index = index - 1;
                if (index >= 0 && index < codelist.length) {
                    newcountrycode = codelist[index];
                } else {
                    newcountrycode = deviceCountryCode;
                }
            } catch (Exception e) {
                newcountrycode = deviceCountryCode;
                e.printStackTrace();
            }
        }
        return newcountrycode;
    }

    /**
     * Converts a hex code to a number, asks StringUtils for the ISO code string, and returns the
     * matching name; any failure or no match returns "UNKOWN".
     */
    public String getCountryName(String code16) {
        String countryname = "UNKOWN";
        try {
            String newcode10 = StringUtils.getCurrentLocaltionISOCountryCodeString(Integer.parseInt(code16, 16));
            String[] namelist = getApplication().getResources().getStringArray(R.array.country_name_list);
            String[] codelist = getApplication().getResources().getStringArray(R.array.country_code_list);
            for (int i = 0; i < namelist.length; i++) {
                if (newcode10.equals(codelist[i])) {
                    return namelist[i];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryname;
    }

    /**
     * Selects the nearest saved address strictly closer than 100 m, skipping null entries, entries
     * with invalid coordinates and the entry whose coordinates came from the cache. E.g. addresses
     * at 40 m and 80 m choose the 40 m one; one exactly 100 m away does not count. A match is
     * selected through setArea and posted.
     */
    public boolean isHasSameLocation(double lat, double lng) {
        if (localInfos == null) {
            return false;
        }

        float minDis = 100;
        LocalInfo closestLocal = null;

        for (LocalInfo local : localInfos) {
            if (local == null || wasFilledFromCache(local)
                    || !PhoneLocationCache.isValid(local.getLatitude(), local.getLongitude())) {
                continue;
            }
            float[] results = new float[1];
            Location.distanceBetween(local.getLatitude(), local.getLongitude(), lat, lng, results);
            float distance = results[0];
            if (distance < minDis) {
                minDis = distance;
                closestLocal = local;
            }
        }

        if (closestLocal != null) {
            setArea(closestLocal);
            mLocalInfoLiveData.postValue(closestLocal);
            return true;
        }

        return false;
    }

    /**
     * Box test rather than a true distance: 0.0009 degrees of latitude is about 100 m, and 0.0011
     * degrees of longitude is used for the east-west side.
     */
    public static boolean isWithin100MetersApprox(double lat1, double lng1, double lat2, double lng2) {
        double distanceLat = 0.0009;
        double distanceLng = 0.0011;
        double latDiff = Math.abs(lat1 - lat2);
        double lngDiff = Math.abs(lng1 - lng2);
        return latDiff <= distanceLat && lngDiff <= distanceLng;
    }

    /**
     * Handles a Google fix: reuse a nearby address; otherwise, when any address exists, only fill
     * coordinates; otherwise claim the single creation slot and reverse-geocode on a pool thread.
     * An empty geocoder result or an exception releases the slot and posts the IP fallback to the
     * main thread.
     */
    public void comparisonMyLocation(double latitude, double longitude) {
        LogUtils.dTag(TAG, "google comparison My Location ：" + latitude + "," + longitude);
        if (isHasSameLocation(latitude, longitude)) {
            return;
        }

        if (hasLocalAddress()) {
            checkLocationLatOk();
            return;
        }
        if (!beginDefaultAddressCreation()) {
            checkLocationLatOk();
            return;
        }
        ThreadUtil.startInPool(() -> {
            try {
                // Checked again on the pool thread because the list may have changed since the
                // first check.
                if (isHasSameLocation(latitude, longitude)) {
                    LogUtils.dTag(TAG, "google comparison isHasSameLocation return");
                    return;
                }
                // Geocoder.getFromLocation blocks on network I/O, which is why this runs inside
                // ThreadUtil.startInPool.
                List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
                if (list == null || list.isEmpty()) {
                    resetDefaultAddressCreation();
                    localHandler.post(this::createDefaultLocalByIpIfNeeded);
                    return;
                }
                mAddress = list.get(0);

                localInfo = new LocalInfo();
                if (latitude != 0 || longitude != 0) {
                    localInfo.setLatitude(latitude);
                    localInfo.setLongitude(longitude);
                }
                setGoogleLocalInfo();
                // Set again after setGoogleLocalInfo, which writes the geocoded point, so the
                // phone fix is what gets stored.
                localInfo.setLatitude(latitude);
                localInfo.setLongitude(longitude);
                // A saved or listed address with the same name is selected instead of adding a
                // duplicate.
                if (reuseLocalByName(localInfo.getLocalName())) {
                    return;
                }

                boolean isCover = checkHasEmptyHomeAddrRecover();
                if (!isCover) {
                    // New addresses go to the front of the in-memory list; they reach LocalDB only
                    // after addFamilyToServer succeeds.
                    localInfos.add(0, localInfo);
                }

                // The GoogleApiClient is disconnected on the main thread once a new address is
                // built.
                localHandler.post(() -> {
                    disconnectGoogle();
                });

                // When the list holds only this address it is renamed to comm_my_home.
                if (localInfos != null && localInfos.size() == 1) {
                    String newName = getString(R.string.comm_my_home);
                    localInfos.get(0).setLocalName(newName);
                    localInfo.setLocalName(newName);
                }
                mLocalInfoLiveData.postValue(localInfo);
                setArea(localInfo);
                // Records the fix as phoneGpsLatLng and resolves its country, since none is passed
                // in here.
                savePhoneLocation(latitude, longitude, null);
                LogUtils.dTag(TAG, "google 新增地址 localInfo = " + localInfo.getLocalName()
                        + ",isCover=" + isCover
                        + ",list.size=" + list.size() + ",latitude=" + localInfo.getLatitude() + "," + localInfo.getLongitude());

            } catch (Exception e) {
                LogUtils.eTag("google" + " no network getMessage:" + e.getMessage());
                resetDefaultAddressCreation();
                localHandler.post(this::createDefaultLocalByIpIfNeeded);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent event) {
        if (!isActivityRunning) {
            return;
        }
        LogUtils.dTag(TAG, "onStatusEvent : " + event.toString());
        int state = event.getGattConnectState();
        if (state == 2) {
            if (isNeedGattGetDeviceInfo) {
                localHandler.postDelayed(() -> startGattGetDeviceInfo(), 300);
                isNeedGattGetDeviceInfo = false;
            }

        }
    }

    /**
     * Ignored for non-BLE adds; is4G is passed through to the GATT request.
     */
    public void startGattGetDeviceInfo() {
        LogUtils.iTag(TAG, "startGattGetDeviceInfo " + is4G);
        if (!isBle) {
            return;
        }
        BleGattModel.getInstance().startGetDeviceInfo(is4G);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent event) {
        if (!isActivityRunning) {
            return;
        }
        if (event != null && event.getUid() != null) {
            setFullUidToDevice(event.getUid(), event.getIccid());
            LogUtils.iTag(TAG, "BleDeviceInfoDataEvent  得到完整uid: " + event.getUid() + ",iccid=" + event.getIccid());
            if (currDevice != null && currDevice.bleType == Device.BLE_TYPE_NUMOL) {
                LogUtils.dTag(TAG, "BleDeviceInfoDataEvent 停止V1连接并复位F1广播 ");
                sendResetBroadcast();
            }
            if (currDevice != null) {
                currDevice.deviceInfo.sim_slot_id = (event.sim_index == 1) ? 2 : 1;
                currDevice.deviceInfo.sim_error_code = event.sim_error_code;
            }
        }
    }

    /**
     * Replaces the device UID only when the full UID contains the current one, so an event for a
     * different device changes selectUidStr and devIccid but not currDevice.
     */
    private void setFullUidToDevice(String fullUid, String iccid) {
        if (TextUtils.isEmpty(fullUid)) {
            return;
        }
        selectUidStr = fullUid;
        devIccid = iccid;
        if (currDevice != null && fullUid.contains(currDevice.getUid())) {
            currDevice.setUid(fullUid);
            if (!TextUtils.isEmpty(iccid)) {
                currDevice.deviceInfo.iccid = iccid;
            }
        }
    }

    /**
     * Resets using BleManager.currUidPrefix when set, otherwise the device's own UID.
     */
    public void sendResetBroadcast() {
        if (isBle && currDevice != null && currDevice.bleType == Device.BLE_TYPE_NUMOL) {
            String warmUid = BleManager.currUidPrefix != null ? BleManager.currUidPrefix : currDevice.getUid();
            LogUtils.dTag(TAG, "sendResetBoastcast,uidPro=" + warmUid);
            BleManager.bleReset(warmUid);
        }
    }

    /**
     * Requires the page to be active and a location permission. Reads the caches, then restarts
     * the 6 s fallback. Without Google support a one-shot AMap request starts; with it a new
     * GoogleApiClient and Geocoder are built unless a client is already connected or connecting.
     * Any exception goes straight to the IP-based default address.
     */
    public void startLocation() {
        if (!locationPageActive || !hasLocationPermission()) {
            return;
        }
        readPhoneLocationCache();
        // Removing first leaves at most one pending fallback and restarts its 6 s window on every
        // call.
        localHandler.removeCallbacks(locationFallback);
        localHandler.postDelayed(locationFallback, 6000);
        try {
            isSupportGoogle = UbiaAppUtils.isSupportGoogle(getApplication());
            LogUtils.iTag(TAG,"startLocation,supportGoogle="+isSupportGoogle);
            if (!isSupportGoogle) {
                initAmapLocation();

            } else {
                if (mGoogleApiClient != null && (mGoogleApiClient.isConnected()
                        || mGoogleApiClient.isConnecting())) {
                    return;
                }
                mGoogleApiClient = new GoogleApiClient.Builder(getApplication())
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                geocoder = new Geocoder(getApplication(), Locale.getDefault());
                // connect is gated on isHasLocalPermission, which the page sets, in addition to
                // the runtime permission check above.
                if (isHasLocalPermission) {
                    mGoogleApiClient.connect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            createDefaultLocalByIpIfNeeded();
        }

    }

    /**
     * Releases any previous client first so only one AMap client exists, then asks for a single
     * high-accuracy fix with address details.
     */
    private void initAmapLocation() {
        try {
            releaseAmapLocation();
            mAMapLocationClient = new AMapLocationClient(getApplication());
            mAMapLocationClient.setLocationListener(this);
            mAMapLocationOption = new AMapLocationClientOption();
            mAMapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mAMapLocationOption.setOnceLocation(true);
            mAMapLocationOption.setNeedAddress(true);
            mAMapLocationClient.setLocationOption(mAMapLocationOption);
            mAMapLocationOption.setLocationCacheEnable(false);
            startAMapLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts only when a client exists and the page has reported location permission.
     */
    public void startAMapLocation() {
        if (mAMapLocationClient != null && isHasLocalPermission) {
            mAMapLocationClient.startLocation();
        }
    }

    public void stopAmapLocation() {
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
        }
    }

    /**
     * Creates the default comm_my_home address from an IP-derived country and province. If any
     * address already exists in LocalDB it reports success without a request. The lbs_code comes
     * from the cached LOCAL_CODE table: the item whose hex code matches, then a division whose
     * name matches the province.
     */
    public void addLocal(String countryName, String province) {
        localInfos = new LocalDB(getApplication()).getLocalList();
        if (hasLocalAddress()) {
            finishCreateLocalAddrData.postValue(true);
            return;
        }

        FamilyJsonBean jsonBean = new FamilyJsonBean();
        FamilyJsonBean.Family family = jsonBean.new Family();
        family.setToken(getHelper().getConfig("TOKEN"));
        String countryCode = getCountryCode(countryName);
        // Null only when neither the name lists nor the COUNTRYCODE config yield a code.
        if (countryCode == null) {
            finishCreateLocalAddrData.postValue(false);
            return;
        }
        family.setType(1);
        family.setName(getString(R.string.comm_my_home));
        family.setCountry_code(countryCode);
        family.setProvince(province);
        LocalCodeInfo code_info = (LocalCodeInfo) CacheDoubleUtils.getInstance().getSerializable(Constants.LOCAL_CODE, null);
        if (code_info != null) {
            for (LocalCodeInfo.ItemsBean item : code_info.getItems()) {
                // No loop breaks, so a later matching item or division overrides an earlier
                // lbs_code.
                if (item.getCountry_code_hex().equals(countryCode)) {
                    family.setLbs_code(item.getLbs_code());
                }
                List<LocalCodeInfo.ItemsBean.DivisionsBean> divisions = item.getDivisions();
                if (divisions != null) {
                    for (LocalCodeInfo.ItemsBean.DivisionsBean division : divisions) {
                        // For code "2D" the province is compared with each division's name_zh, for
                        // "E2" with name_en; other codes use only the item-level lbs_code.
                        if (countryCode.equals("2D")) {
                            if (division.getName_zh().equals(province)) {
                                family.setLbs_code(division.getLbs_code());
                            }
                        } else if (countryCode.equals("E2")) {
                            if (division.getName_en().equals(province)) {
                                family.setLbs_code(division.getLbs_code());
                            }
                        }
                    }
                }
            }
        }

        UbiaApiType_AddLocationRequest reqbody = new UbiaApiType_AddLocationRequest();
        reqbody.name = family.getName();
        reqbody.country_code = family.getCountry_code();
        reqbody.province = family.getProvince();
        reqbody.city = family.getCity();
        reqbody.addr_1 = family.getAddr1();
        reqbody.addr_2 = family.getAddr2();
        reqbody.zip_code = family.getZip_code();
        reqbody.lbs_code = family.getLbs_code();

        ServerApiClient.getApiService().callAddUserLocation(reqbody).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                dismissDialog();
                try {
                     UbiaApiType_AddLocationReplyData.Data data = response.getData();
                     // Success requires the message "success" and a data object; anything else
                     // reports false.
                     if (!"success".equals(response.getMsg()) || data == null) {
                         finishCreateLocalAddrData.postValue(false);
                         return;
                     }
                    // The saved default address has no coordinates; checkLocationLatOk can fill
                    // them later once it is selected.
                    LocalInfo local = new LocalInfo();
                    local.setCountry_code(countryCode);
                    local.setCity("");
                    local.setAddr_1("");
                    local.setAddr_2("");
                    local.setProvince(province);

                    local.setCountryName(getCountryName(countryCode));
                    local.setLocalName(family.getName());
                    local.setId(Math.toIntExact(data.location_id));
                    local.setZoneId(data.zone_id);
                    new LocalDB(getApplication()).addLocal(local);
                    // Reloading makes hasLocalAddress true, after which
                    // beginDefaultAddressCreation returns true and resetDefaultAddressCreation
                    // leaves the flag alone.
                    localInfos = new LocalDB(getApplication()).getLocalList();
                    finishCreateLocalAddrData.postValue(true);
                    return;
                } catch (Exception e) {
                    LogUtils.eTag(TAG, "addLocal", e);
                }
                finishCreateLocalAddrData.postValue(false);

            }, throwable -> {
                    LogUtils.eTag(TAG, "addLocal", throwable);
                    finishCreateLocalAddrData.postValue(false);
            });
    }

    /**
     * First pass (url null) asks the IP-to-region service. A country code found in the code list
     * leads to addLocal with its name and region; a reply with only a third-party url makes
     * parseRegion fetch that page and call back here with its content and url for server-side
     * parsing. Every other outcome posts false.
     */
    public void saveLocal(String content, String url) {
        String loginnode = getHelper().getConfig("LOGIN_NODE");
        String language = Locale.getDefault().getLanguage();
        LogUtils.dTag(TAG, "....saveLocal start 新增一个地区 ip2region,login_node=" + loginnode+",curr_language="+language);
        Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> observable = null;
        if (url != null) {
            UbiaApiType_Ip2RegionParseRequest body = new UbiaApiType_Ip2RegionParseRequest();
            body.url = url;
            body.content = content;
            observable = ServerApiClient.getApiService().callIp2RegionParse(body);
        } else {
            UbiaApiType_Ip2RegionRequest body = new UbiaApiType_Ip2RegionRequest();
            body.lang = language;
            observable = ServerApiClient.getApiService().callIp2Region(body);
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                try {
                    UbiaApiType_Ip2RegionReplyData.Data data = response.getData();
                    if (data == null) {
                        finishCreateLocalAddrData.postValue(false);
                        return;
                    }
                     String country_code = data.country_code;
                     String third_party_url = data.third_party_url;
                     if (!StringUtils.isEmpty(country_code)) {
                         String[] codes = getApplication().getResources().getStringArray(R.array.country_code_list);
                         String[] names = getApplication().getResources().getStringArray(R.array.country_name_list);
                            for (int i = 0; i < codes.length; i++) {
                                if (country_code.equals(codes[i])) {
                                    String country_name = names[i];
                                    String province = data.region_name;
                                    addLocal(country_name, province);
                                    return;
                               }
                            }
                         finishCreateLocalAddrData.postValue(false);
                     } else if (!StringUtils.isEmpty(third_party_url) && url == null) {
                        parseRegion(third_party_url);
                     } else {
                        finishCreateLocalAddrData.postValue(false);
                     }
                } catch (Exception e) {
                    LogUtils.eTag(TAG, "saveLocal", e);
                    finishCreateLocalAddrData.postValue(false);
                }
            }, throwable -> {
                    LogUtils.eTag(TAG, "saveLocal", throwable);
                    finishCreateLocalAddrData.postValue(false);
            });
    }

    /**
     * The response bytes are decoded with the platform default charset before being sent back
     * through saveLocal. A failed fetch releases the creation slot and reports false.
     */
    public void parseRegion(String url) {
        NewApiHttpClient.getInstance().getParseRegion(getApplication(), url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                saveLocal(content, url);
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                resetDefaultAddressCreation();
                finishCreateLocalAddrData.postValue(false);
            }
        });
    }

    /**
     * Runs only while the page is active and the client is connected. The last known location
     * seeds the caches when newer than cachedPhoneLocation, and the country when AppLocationStore
     * has none. Live high-accuracy updates every 1000 ms (fastest 500 ms) are then delivered on
     * the main looper, and a failed request runs the fallback immediately.
     */
    public void requestLocation() {
        if (!locationPageActive) {
            return;
        }
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);

        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getApplication());
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (locationPageActive && hasLocationPermission()
                                && PhoneLocationCache.isUsable(location)) {
                            PhoneLocationCache.save(getApplication(), location);
                            if (cachedPhoneLocation == null
                                    || location.getTime() > cachedPhoneLocation.getTime()) {
                                cachedPhoneLocation = location;
                            }
                            if (AppLocationStore.read(getApplication()).countryIso.isEmpty()) {
                                cacheCountryFromSavedPhoneLocation(location);
                            }
                        }
                    })
                    .addOnFailureListener(error -> LogUtils.wTag(TAG, "Google cached location unavailable"));
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, myLocationCallback, Looper.getMainLooper())
                    .addOnFailureListener(error -> {
                        if (locationPageActive) {
                            locationFallback.run();
                        }
                        LogUtils.wTag(TAG, "Google location updates failed: "
                                + error.getClass().getSimpleName());
                    });
            LogUtils.dTag(TAG, "requestLocation  ");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        locationPageActive = true;
        localHandler.postDelayed(() -> {
            LogUtils.iTag(TAG, "onStart ,hasPermission=" + isHasLocalPermission);
            if (locationPageActive && isHasLocalPermission) {
                startLocation();
            }
        }, 300);
        localHandler.postDelayed(() -> {
            if (!isLocationEnabled || !isHasLocalPermission) {
                dismissDialog();
            }
        }, 4000);
        if (isBle && isHasBluePermission && currDevice != null &&
                selectUidStr != null && selectUidStr.length() <= 6) {
            checkReconnectBleDevice(currDevice.getUid());
        } else {
            isNeedGattGetDeviceInfo = false;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        locationPageActive = false;
        localHandler.removeCallbacks(locationFallback);
        if (isSupportGoogle) {
            disconnectGoogle();
        } else {
            stopAmapLocation();
        }
    }

    /**
     * For GATT devices that are already connected, fetches info 300 ms later; otherwise sets
     * isNeedGattGetDeviceInfo and connects, leaving the fetch to onBleGattStateEvent. Other BLE
     * types request info through advertising with argument 0.
     */
    public void checkReconnectBleDevice(String mUid) {
        if (!isBle || currDevice == null) {
            return;
        }

        if (currDevice.bleType == Device.BLE_TYPE_GATT) {
            if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
                isNeedGattGetDeviceInfo = false;
                localHandler.postDelayed(() -> {
                    startGattGetDeviceInfo();
                }, 300);
            } else {
                isNeedGattGetDeviceInfo = true;
                BleManager.connectGattDevice(mUid);
            }
        } else {
            BleManager.getDeviceInfoAdvertising(0);
        }
    }

    /**
     * Starts the IP-based chain only when no address exists and this call wins the creation slot.
     */
    public void createDefaultLocalByIpIfNeeded() {
        if (!hasLocalAddress()) {
            if (!beginDefaultAddressCreation()) {
                return;
            }
            saveLocal(null, null);
        }
    }

    private boolean hasLocalAddress() {
        return localInfos != null && !localInfos.isEmpty();
    }

    // Returns false while another default address creation is already running
    private boolean beginDefaultAddressCreation() {
        synchronized (defaultAddressLock) {
            if (hasLocalAddress()) {
                return true;
            }
            if (defaultAddressCreationStarted) {
                return false;
            }
            defaultAddressCreationStarted = true;
            return true;
        }
    }

    /**
     * Only clears the flag while the list is still empty, so a failure arriving after an address
     * exists cannot allow a second creation.
     */
    private void resetDefaultAddressCreation() {
        synchronized (defaultAddressLock) {
            if (!hasLocalAddress()) {
                defaultAddressCreationStarted = false;
            }
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Prefers PhoneLocationCache; when it is empty, builds a Location from AppLocationStore's
     * saved coordinates and time and saves it back if usable. The newer of that and
     * cachedPhoneLocation is kept, and the country is resolved when the store has none yet.
     */
    private void readPhoneLocationCache() {
        if (!hasLocationPermission()) {
            return;
        }
        Location cached = PhoneLocationCache.read(getApplication());
        AppLocationStore.Snapshot store = AppLocationStore.read(getApplication());
        if (cached == null && store.hasCoordinates()) {
            Location stored = new Location("app-location-store");
            stored.setLatitude(store.latitude);
            stored.setLongitude(store.longitude);
            stored.setTime(store.locationTime);
            if (PhoneLocationCache.isUsable(stored)) {
                PhoneLocationCache.save(getApplication(), stored);
                cached = stored;
            }
        }
        if (cached != null && (cachedPhoneLocation == null
                || cached.getTime() > cachedPhoneLocation.getTime())) {
            cachedPhoneLocation = cached;
        }
        if (cachedPhoneLocation != null
                && AppLocationStore.read(getApplication()).countryIso.isEmpty()) {
            cacheCountryFromSavedPhoneLocation(cachedPhoneLocation);
        }
    }

    /**
     * Fills the selected address in priority order: the live fix, then the cached phone location;
     * if neither applies and the address has no valid coordinates, only a warning is logged.
     */
    public void checkLocationLatOk() {
        if (!hasLocationPermission()) {
            return;
        }
        if (phoneGpsLatLng != null) {
            fillSelectedLocation(phoneGpsLatLng);
            return;
        }
        readPhoneLocationCache();
        if (PhoneLocationCache.isUsable(cachedPhoneLocation)) {
            fillSelectedLocation(new LatLng(
                    cachedPhoneLocation.getLatitude(),
                    cachedPhoneLocation.getLongitude()));
            return;
        }
        if (localInfo == null || PhoneLocationCache.isValid(localInfo.getLatitude(),
                localInfo.getLongitude())) {
            return;
        }
        LogUtils.wTag(TAG, "Selected address has no coordinates; no usable phone location cache");
    }

    /**
     * Writes coordinates onto the selected address. Valid existing coordinates are overwritten
     * only when they came from the cache and a live fix now exists. A cache fill is recorded so it
     * can be replaced later; a live fix replacing it clears the record. Addresses with a server id
     * are also updated in LocalDB. E.g. an address at 0,0 with no live fix gets cache coordinates
     * and is recorded; a later live fix then overwrites them.
     */
    private void fillSelectedLocation(@Nullable LatLng coordinates) {
        if (!hasLocationPermission()) {
            return;
        }
        if (localInfo == null || coordinates == null
                || !PhoneLocationCache.isValid(coordinates.latitude, coordinates.longitude)) {
            return;
        }
        boolean replaceExistingCoordinates = wasFilledFromCache(localInfo);
        if (PhoneLocationCache.isValid(localInfo.getLatitude(), localInfo.getLongitude())
                && (!replaceExistingCoordinates || phoneGpsLatLng == null)) {
            return;
        }
        if (phoneGpsLatLng == null) {
            cacheFilledAddress = localInfo;
            cacheFilledCoordinates = coordinates;
        } else if (replaceExistingCoordinates) {
            cacheFilledAddress = null;
            cacheFilledCoordinates = null;
        }
        localInfo.setLatitude(coordinates.latitude);
        localInfo.setLongitude(coordinates.longitude);
        if (localInfo.getId() > 0) {
            new LocalDB(getApplication()).updateLocal(localInfo);
        }
        LogUtils.iTag(TAG, "Filled selected address coordinates, source="
                + (phoneGpsLatLng != null ? "current" : "cache")
                + ", familyId=" + localInfo.getId());
    }

    // True while the address still carries coordinates copied from the cached phone location
    private boolean wasFilledFromCache(LocalInfo info) {
        if (cacheFilledAddress == null || cacheFilledCoordinates == null
                || !(cacheFilledAddress == info
                        || info.getId() > 0 && info.getId() == cacheFilledAddress.getId())) {
            return false;
        }
        return info.getLatitude() == cacheFilledCoordinates.latitude
                && info.getLongitude() == cacheFilledCoordinates.longitude;
    }

    @Nullable
    private LocalInfo findLocalByName(List<LocalInfo> localInfoList, String name) {
        if (localInfoList == null) {
            return null;
        }
        for (LocalInfo info : localInfoList) {
            if (info != null && info.getLocalName() != null
                    && name.trim().equals(info.getLocalName().trim())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Looks in LocalDB first and then in the in-memory list, which also holds geocoded entries not
     * yet saved. A match is selected, given coordinates if missing, and posted; an empty name
     * never matches.
     */
    private boolean reuseLocalByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        LocalInfo existing = findLocalByName(new LocalDB(getApplication()).getLocalList(), name);
        if (existing == null) {
            existing = findLocalByName(localInfos, name);
        }
        if (existing == null) {
            return false;
        }
        setArea(existing);
        checkLocationLatOk();
        mLocalInfoLiveData.postValue(existing);
        return true;
    }

    /**
     * Publishes the saved coordinates as the last phone point, drops the previous country code so
     * no stale value remains, stores the coordinates and resolves the country asynchronously.
     */
    private void cacheCountryFromSavedPhoneLocation(Location saved) {
        if (!PhoneLocationCache.isUsable(saved)) {
            return;
        }
        double latitude = saved.getLatitude();
        double longitude = saved.getLongitude();
        AddevConfig.get().phoneLastGpsLatLng = new LatLng(latitude, longitude);
        AddevConfig.get().locationCountryRegionCode = null;
        AppLocationStore.saveCoordinates(getApplication(), latitude, longitude);
        resolvePhoneLocationCountryCode(latitude, longitude);
    }

    private String getCountryRegionCode() {
        return AppLocationStore.regionCountryForRequest(getApplication());
    }

    /**
     * Rejects NaN, out-of-range values and exactly 0,0; e.g. latitude 91 or the point 0,0 is
     * ignored. Otherwise records the fix as phoneGpsLatLng, sets hasPhoneLocation, and uses a
     * valid two-letter region code when given, or resolves one in the background.
     */
    private void savePhoneLocation(double latitude, double longitude,
                                   @Nullable String regionCountryCode) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)
                || latitude < -90 || latitude > 90
                || longitude < -180 || longitude > 180
                || latitude == 0 && longitude == 0) {
            return;
        }
        AddevConfig.get().locationCountryRegionCode = null;
        phoneGpsLatLng = new LatLng(latitude, longitude);
        AddevConfig.get().phoneLastGpsLatLng = phoneGpsLatLng;
        AppLocationStore.saveCoordinates(getApplication(), latitude, longitude);
        hasPhoneLocation = true;
        String safeCode = normalizeCountryCode(regionCountryCode);
        if (!TextUtils.isEmpty(safeCode)) {
            locationCountryRegionCode = safeCode;
            AddevConfig.get().locationCountryRegionCode = safeCode;
            AppLocationStore.saveCountryIfCurrent(getApplication(), latitude, longitude, safeCode);
            LogUtils.iTag(TAG, "缓存 gps 国家码, country=" + safeCode);
        } else {
            locationCountryRegionCode = null;
            resolveCountryCode(latitude, longitude);
        }
    }

    /**
     * Same validation as savePhoneLocation, but the code (possibly null) is written to AddevConfig
     * and AppLocationStore at once, and hasPhoneLocation and locationCountryRegionCode are left
     * unchanged.
     */
    private void savePhoneLocationCache(double latitude, double longitude,
            @Nullable String regionCountryCode) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)
                || latitude < -90 || latitude > 90
                || longitude < -180 || longitude > 180
                || latitude == 0 && longitude == 0) {
            return;
        }

        LatLng point = new LatLng(latitude, longitude);
        AddevConfig.get().locationCountryRegionCode = null;
        phoneGpsLatLng = point;
        AddevConfig.get().phoneLastGpsLatLng = point;
        AppLocationStore.saveCoordinates(getApplication(), latitude, longitude);

        String safeCode = normalizeIsoCountryCode(regionCountryCode);
        AddevConfig.get().locationCountryRegionCode = safeCode;
        AppLocationStore.saveCountryIfCurrent(getApplication(), latitude, longitude, safeCode);
        if (TextUtils.isEmpty(safeCode)) {
            resolvePhoneLocationCountryCode(latitude, longitude);
        } else {
            LogUtils.iTag(TAG, "cache phone location country=" + safeCode);
        }
    }

    /**
     * Resolves on a pool thread and applies the result only if both phoneGpsLatLng and
     * AddevConfig's last point still equal the requested coordinates exactly, so a result for an
     * older fix is dropped.
     */
    private void resolveCountryCode(double latitude, double longitude) {
        ThreadUtil.startInPool(() -> {
            try {
                String countryCode = PhoneCountryResolver.resolve(getApplication(), latitude, longitude);
                LatLng activeLocation = AddevConfig.get().phoneLastGpsLatLng;
                LatLng currentLocation = phoneGpsLatLng;
                if (currentLocation != null && currentLocation.latitude == latitude
                        && currentLocation.longitude == longitude
                        && activeLocation != null && activeLocation.latitude == latitude
                        && activeLocation.longitude == longitude
                        && !TextUtils.isEmpty(countryCode)) {
                    locationCountryRegionCode = countryCode;
                    AddevConfig.get().locationCountryRegionCode = countryCode;
                    AppLocationStore.saveCountryIfCurrent(getApplication(), latitude, longitude, countryCode);
                    LogUtils.iTag(TAG, "谷歌地图根据经纬度 逆地理编码 resolved=" + countryCode);
                }
            } catch (Exception exception) {
                LogUtils.eTag(TAG, "resolve location country failed: " + exception.getMessage());
            }
        });
    }

    /**
     * Like resolveCountryCode but checks only AddevConfig's last point and does not touch
     * locationCountryRegionCode.
     */
    private void resolvePhoneLocationCountryCode(double latitude, double longitude) {
        ThreadUtil.startInPool(() -> {
            try {
                String countryCode = PhoneCountryResolver.resolve(getApplication(), latitude, longitude);
                LatLng activeLocation = AddevConfig.get().phoneLastGpsLatLng;
                if (activeLocation != null && activeLocation.latitude == latitude
                        && activeLocation.longitude == longitude
                        && !TextUtils.isEmpty(countryCode)) {
                    AddevConfig.get().locationCountryRegionCode = countryCode;
                    AppLocationStore.saveCountryIfCurrent(getApplication(), latitude, longitude, countryCode);
                    LogUtils.iTag(TAG, " 保存当前国家码 countryCode:" + countryCode + ",latitude="
                            + latitude + ",longitude=" + longitude);
                }
            } catch (Exception exception) {
                LogUtils.eTag(TAG, "resolve phone location country failed: " + exception.getMessage());
            }
        });
    }

    @Nullable
    private String findIsoCountryCode(@Nullable String areaName) {
        if (TextUtils.isEmpty(areaName)) {
            return null;
        }
        if ("中国".equals(areaName) || "China".equalsIgnoreCase(areaName)) {
            return "CN";
        }
        try {
            String[] names = getApplication().getResources().getStringArray(R.array.country_name_list);
            String[] codes = getApplication().getResources().getStringArray(R.array.country_code_list);
            int length = Math.min(names.length, codes.length);
            for (int i = 0; i < length; i++) {
                if (areaName.equalsIgnoreCase(names[i])) {
                    return normalizeCountryCode(codes[i]);
                }
            }
        } catch (Exception exception) {
            LogUtils.eTag(TAG, "match AMap country failed: " + exception.getMessage());
        }
        return null;
    }

    @Nullable
    private String findIsoCountryRegionCode(@Nullable String areaName) {
        if (TextUtils.isEmpty(areaName)) {
            return null;
        }
        if ("中国".equals(areaName) || "China".equalsIgnoreCase(areaName)) {
            return "CN";
        }
        try {
            String[] names = getApplication().getResources().getStringArray(R.array.country_name_list);
            String[] codes = getApplication().getResources().getStringArray(R.array.country_code_list);
            int length = Math.min(names.length, codes.length);
            for (int i = 0; i < length; i++) {
                if (areaName.equalsIgnoreCase(names[i])) {
                    return normalizeIsoCountryCode(codes[i]);
                }
            }
        } catch (Exception exception) {
            LogUtils.eTag(TAG, "match phone location country failed: " + exception.getMessage());
        }
        return null;
    }

    @Nullable
    private String normalizeCountryCode(@Nullable String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }
        String normalized = countryCode.trim().toUpperCase(Locale.US);
        return normalized.matches("[A-Z]{2}") ? normalized : null;
    }

    @Nullable
    private String normalizeIsoCountryCode(@Nullable String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }
        String normalized = countryCode.trim().toUpperCase(Locale.US);
        return (normalized.matches("[A-Z]{2}")) ? normalized : null;
    }

    /**
     * Handles the first usable fused fix: saves it, records it as phoneGpsLatLng before
     * comparisonMyLocation runs so setArea can fill from it, then removes updates so later fixes
     * are ignored.
     */
    private  LocationCallback myLocationCallback = new LocationCallback() {
       @Override
       public void onLocationResult(LocationResult locationResult) {
           super.onLocationResult(locationResult);
           if (!locationPageActive || !hasLocationPermission() || locationResult == null) {
               return;
           }
           Location location = locationResult.getLastLocation();
           if (PhoneLocationCache.isUsable(location)) {
               PhoneLocationCache.save(getApplication(), location);
               double lastLatitude = location.getLatitude();
               double lastLongitude = location.getLongitude();
               savePhoneLocationCache(lastLatitude, lastLongitude, null);
               LogUtils.dTag(TAG, "google myLocationCallback onLocationResult，lastLatitude：" + lastLatitude+"，"+ lastLongitude);
               comparisonMyLocation(location.getLatitude(),location.getLongitude());
               fusedLocationProviderClient.removeLocationUpdates(myLocationCallback);
           }
       }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        hasPhoneLocation = false;
        locationCountryRegionCode = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isSupportGoogle) {
            releaseAmapLocation();
        }
        localHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nulls the client and option even though the listener stays attached to the destroyed client,
     * so startAMapLocation does nothing until initAmapLocation runs again.
     */
    public void releaseAmapLocation() {
        if (mAMapLocationClient != null) {
            try {
                mAMapLocationClient.onDestroy();
                mAMapLocationClient = null;
                mAMapLocationOption = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Releases the GATT link only for a GATT device that is currently connected.
     */
    public void releaseSelBleConnect() {
        if (isBle
                && currDevice != null
                && currDevice.bleType == Device.BLE_TYPE_GATT
                && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            LogUtils.dTag(TAG, "aMap onLocationChanged :" + aMapLocation.getAddress());
        }
        if (!locationPageActive || !hasLocationPermission() || aMapLocation == null
                || aMapLocation.getErrorCode() != 0
                || !PhoneLocationCache.isValid(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
            return;
        }
        mAMapCurrLocation = aMapLocation;
        LatLng gps = MapUtils.getGpsFromAmap(
                mAMapCurrLocation.getLatitude(), mAMapCurrLocation.getLongitude());
        LogUtils.dTag(TAG, "aMap phone location received");
        Location phoneLocation = new Location("amap-wgs84");
        phoneLocation.setLatitude(gps.latitude);
        phoneLocation.setLongitude(gps.longitude);
        phoneLocation.setTime(aMapLocation.getTime());
        if (!PhoneLocationCache.isUsable(phoneLocation)) {
            return;
        }
        PhoneLocationCache.save(getApplication(), phoneLocation);

        savePhoneLocationCache(gps.latitude, gps.longitude,
                findIsoCountryRegionCode(mAMapCurrLocation.getCountry()));

        // A null list skips the nearest-address check and goes straight to creating an address.
        if (localInfos == null || !isHasSameLocation(gps.latitude, gps.longitude)) {
            if (hasLocalAddress()) {
                checkLocationLatOk();
                return;
            }
            if (!beginDefaultAddressCreation()) {
                checkLocationLatOk();
                return;
            }

            String name = mAMapCurrLocation.getCity() + mAMapCurrLocation.getDistrict();
            name = !TextUtils.isEmpty(mAMapCurrLocation.getPoiName()) ? name + mAMapCurrLocation.getPoiName() : name;
            if (TextUtils.isEmpty(name)) {
                name += mAMapCurrLocation.getProvince();
            }
            if (!TextUtils.isEmpty(name)) {

                localInfo = new LocalInfo();
                // setAMapLocalInfo then overwrites these with its own conversion of the AMap
                // coordinates.
                if (gps.latitude != 0 || gps.longitude != 0) {
                    localInfo.setLatitude(gps.latitude);
                    localInfo.setLongitude(gps.longitude);
                }
                setAMapLocalInfo();
                if (reuseLocalByName(localInfo.getLocalName())) {
                    return;
                }
                boolean isCover = checkHasEmptyHomeAddrRecover();
                if (!isCover) {
                    if (localInfos == null) {
                        localInfos = new ArrayList<>();
                    }
                    localInfos.add(0, localInfo);
                }
                if (localInfos != null && localInfos.size() == 1) {
                    String newName = getString(R.string.comm_my_home);
                    localInfos.get(0).setLocalName(newName);
                    localInfo.setLocalName(newName);
                }
                mLocalInfoLiveData.postValue(localInfo);
                LogUtils.dTag(TAG, "onLocationChanged isCover = "+isCover+",getLocalName="+localInfo.getLocalName()+",new gpsLatLng="+gps);
            } else {
                // No usable name: release the slot so the IP-based fallback can claim it.
                resetDefaultAddressCreation();
                createDefaultLocalByIpIfNeeded();
            }

        }

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        requestLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtils.wTag(TAG, "Google location connection failed: "
                + connectionResult.getErrorCode());
        if (locationPageActive) {
            locationFallback.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }
}
