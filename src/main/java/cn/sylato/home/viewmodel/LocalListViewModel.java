/*
 * Manages the user's saved locations for a list screen. getFamilyList fetches them from the
 * server, turns each into a LocalInfo with a resolved country name, replaces the stored copy in
 * mLocalDB, reloads localInfoList from it and fires reflashListData. deleteFamily calls the server
 * on an io thread and handles the reply on the main thread. On success it removes the row locally,
 * reloads and fires the same signal. mLocalDB is not assigned here, so it must be set before
 * either call reaches the database.
 */
package cn.sylato.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.FamilyJsonBean.FamilyList;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.util.StringUtils;

import com.cysatec.Device;
import com.cysatec.database.LocalDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_DelLocationRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LocalListViewModel extends BaseAbViewModel<HomeRepository> {

    private HomeRepository mRepository;
    /**
     * The identity hash in the tag tells the log lines of separate instances apart.
     */
    private final String TAG = "LocalListViewModel@" + Integer.toHexString(this.hashCode());
    public LocalInfo localInfo;
    public LocalDB mLocalDB;
    /**
     * "#.00" always prints two decimals and allows no integer digit, e.g. 3.14159 gives "3.14" and
     * 0.5 gives ".50".
     */
    public final DecimalFormat LATITUDE_DF = new DecimalFormat("#.00");

    /**
     * Set to true each time localInfoList has been reloaded from the database.
     */
    public MutableLiveData<Boolean> reflashListData = new MutableLiveData<>();

    /**
     * Each reload assigns a new list, so code still holding the old reference does not see the
     * change.
     */
    public List<LocalInfo> localInfoList = new ArrayList<>();

    public LocalListViewModel(@NonNull Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
    }

    @SuppressLint({"CheckResult"})
    public void deleteFamily(final LocalInfo localInfo) {
        // The dialog is dismissed on both the success and the error path below.
        showDialog();

        UbiaApiType_DelLocationRequest request = new UbiaApiType_DelLocationRequest();
        request.location_id = (long) localInfo.getId();
        ServerApiClient.getApiService().callDeleteUserLocation(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    dismissDialog();
                    if (baseResponse != null) {
                        if (baseResponse.getCode() == 0) {
                            LogUtils.dTag(TAG, "deleteFamily=" + localInfo.getId());
                            getHelper().showMessage(R.string.player_frequency_view_toast_del_preset_success, 2);
                            // 从数据库删除
                            mLocalDB.removeDeviceByUID(localInfo.getId());
                            // Reloading from the database, instead of editing the list in memory,
                            // keeps the list in the stored order.
                            localInfoList = mLocalDB.getLocalList();
                            reflashListData.postValue(true);
                            // Returning here skips the generic failure message at the end.
                            return;
                        } else {
                            String message = baseResponse.getMsg();
                            if (!TextUtils.isEmpty(message)) {
                                // The server's own message is shown only when its detected
                                // language matches the device language. Otherwise control falls
                                // through to the generic failure text.
                                String language = StringUtils.detectLanguageByCharRange(message);
                                if (Locale.getDefault().getLanguage().equals(language)) {
                                    getHelper().showMessage(message, 3);
                                    return;
                                }
                            }
                        }
                    }

                    // Reached when the reply is null, or when a nonzero code comes with an empty
                    // or other-language message.
                    getHelper().showMessage(getString(R.string.comm_fail), 3);
                }, throwable -> {
                    // Every error from the call shows the no-network message, whatever its cause.
                    getHelper().showMessage(R.string.comm_no_network, 3);
                    LogUtils.eTag(TAG, "deleteServerCamera throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissDialog();
                });
    }

    /**
     * Parses the code as hexadecimal (e.g. "1A" gives 26) and maps it to an ISO code string. That
     * string is then looked up in the parallel code array, and the name at the same index is
     * returned. No match gives "UNKOWN", and so does any exception, such as a null or non-hex
     * code.
     */
    public String getCountryName(String countryCode) {
        try {
            int cc = Integer.parseInt(countryCode, 16);
            String countryCodeString = StringUtils.getCurrentLocaltionISOCountryCodeString(cc);
            String[] countryNameList = getApplication().getResources().getStringArray(R.array.country_name_list);
            String[] countryCodeList = getApplication().getResources().getStringArray(R.array.country_code_list);
            // This relies on both resource arrays being aligned index by index. If the code array
            // is shorter, the out-of-bounds error is caught and "UNKOWN" is returned.
            for(int index = 0; index< countryNameList.length; index++){
                if (countryCodeString.equals(countryCodeList[index])) {
                    return countryNameList[index];
                }
            }
            return "UNKOWN";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "UNKOWN";
    }

    public void getFamilyList() {
        // FamilyList is an inner class, so it needs an enclosing FamilyJsonBean instance.
        final FamilyList familyList = new FamilyJsonBean().new FamilyList();
        familyList.setToken(getHelper().getConfig("TOKEN"));
        NewApiHttpClient.getInstance().getFamilyList(getApplication(), familyList, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    Gson gson = new Gson();
                    FamilyList.Result result = gson.fromJson(response.toString(), FamilyList.Result.class);
                    // A success needs both code 0 and msg equal to "success". A null msg throws
                    // here and is caught below.
                    if (result != null && result.getCode() == 0 && result.getMsg().equals("success")) {
                        List<FamilyList.Result.Data> datas = result.getData();
                        // Keep the previous address cache when "data" is null.
                        if (datas == null) {
                            LogUtils.wTag(TAG, "getFamilyList returned null data; keep address cache");
                            return;
                        }

                        // A fresh list is built so the whole stored set can be replaced in one
                        // call.
                        List<LocalInfo> list = new ArrayList<>();
                        for (FamilyList.Result.Data data : datas) {
                            LocalInfo localInfo = new LocalInfo();
                            localInfo.setId(data.getId());
                            localInfo.setLocalName(data.getName());
                            localInfo.setProvince(data.getProvince());
                            localInfo.setCity(data.getCity());
                            localInfo.setAddr_1(data.getAddr_1());
                            localInfo.setAddr_2(data.getAddr_2());
                            localInfo.setZip_code(data.getZip_code());
                            localInfo.setCountry_code(data.getCountry_code());
                            localInfo.setCountryName(getCountryName(data.getCountry_code()));
                            localInfo.setZoneId(data.getZone_id());
                            localInfo.setLbsCode(data.getLbs_code());

                            // Without geo_info the coordinates keep LocalInfo's defaults.
                            if (data.getGeo_info() != null) {
                                localInfo.setLatitude(data.getGeo_info().getLatitude());
                                localInfo.setLongitude(data.getGeo_info().getLongitude());
                            }
                            list.add(localInfo);
                        }
                        // An empty data array still goes through replaceLocalList, unlike null
                        // data. The list is reloaded and the signal fired only when the database
                        // reports success.
                        boolean ret = mLocalDB.replaceLocalList(list);
                        if (ret) {
                            localInfoList = mLocalDB.getLocalList();
                            reflashListData.postValue(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Linear scan that returns true as soon as any managed device has this location as its
     * familyId.
     */
    public boolean isDeviceExist(int localId) {
        List<Device> deviceList = DeviceManagerment.getDeviceList();
        for (Device device : deviceList) {
            if (device.deviceInfo.familyId == localId) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG, "onCreate===============");

    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy==================");
    }
}
