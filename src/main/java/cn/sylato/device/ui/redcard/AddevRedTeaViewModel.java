/*
 * Drives the eSIM profile steps of adding a device: it reads the card's profiles held in
 * profileLists, decides which operational (class 2) profile may be removed, and reports event
 * outcomes to the server. startCheckDeleteCard either answers locally through
 * checkDeleteCardFinish or hands an in-use iccid to callEsimDeleteProfile, which asks the server
 * and posts one iccid or null. sendAppConfirmEsimEventNotify turns profileLists into a report for
 * the event held in esimInEvent. onCreate must run first, because it creates the main-thread
 * handler that initBle posts to and fills devCountryMcc.
 */
package cn.sylato.device.ui.redcard;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.torleren.lpa.cardmanager.model.ProfileInfo;
import com.sylato.serverapi.type.UbiaApiType_AppConfirmEsimEventNotifyRequest;
import com.sylato.serverapi.type.UbiaApiType_AppGetEsimDeleteProfileListRequest;
import com.sylato.serverapi.type.UbiaApiType_ConfirmEsimProfileItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddevRedTeaViewModel extends BaseAbViewModel<DeviceRepository> {
    private DeviceRepository mRepository;
    private final String TAG="RedTeaVM";
    public String deviceCc = "";
    public Device currDevice;
    public RedTeaCardPullEvent esimInEvent;
    public String bleGetIccid;
    public String bleGetEid;
    public String bleGetUid;
    public String bleGetImei;
    public String eventIccid;
    public String eventEid;
    public String eventProfileCode;
    public boolean isAddRouterCamera = false;
    public String selectUidStr = "";
    public boolean isNoAddDevice = false;
    public String curEventAc = "";
    public String devCountryMcc;
    private Handler myHandler;
    /**
     * Profiles as read from the card. Code here treats class 1 as provisioning, class 2 as
     * operational and state 1 as in use, and reads state 0 on a class 2 profile as a delete
     * candidate.
     */
    public ArrayList<ProfileInfo> profileLists = new ArrayList<ProfileInfo>();
    public ArrayList<String> pullTaskLists = new ArrayList<String>();
    /**
     * Receives at most one iccid that may be deleted, or null when there is none; values go
     * through postValue, so observers see them on the main thread.
     */
    public MutableLiveData<String> checkDeleteCardFinish = new MutableLiveData<>();  //检测后台是否可以删除

    public String currEventType = "";

    public AddevRedTeaViewModel(@NonNull Application application,DeviceRepository repository ) {
        super(application);
        mRepository=repository;
    }


    /**
     * Defers BLE setup by 50 ms on the main-thread handler. The context argument is not used; the
     * application is passed instead. Needs onCreate to have created myHandler, and onDestroy drops
     * the task if it has not run yet.
     */
    public void initBle(Context context){
         myHandler.postDelayed(() -> {
                BleManager.initBle( getApplication());
         }, 50);
     }
    /**
     * Delegates BLE release to the repository when one was given to the constructor.
     */
    public void releaseBle(){
        if( mRepository != null){
            mRepository.releaseBle();
        }
    }
    /**
     * Looks for the first class 2 profile whose state is 0 or 1 and stops there, so only that
     * first hit counts. An in-use hit goes to the server to learn what to delete, a state 0 hit is
     * posted as the answer directly, and no hit posts null. Example: class 1 state 1, then class 2
     * state 0, then class 2 state 1 stops at the second entry, posts its iccid and makes no
     * request.
     */
    public void startCheckDeleteCard(){
        String currAcc=null,    delAcc=null;
            for(ProfileInfo inof: profileLists){
                 if(inof.getProfileClass() == 2) {
                     if (inof.getProfileState() == 0) {
                         delAcc = inof.getIccid();
                         break;
                     } else if (inof.getProfileState() == 1) {
                         currAcc = inof.getIccid();    //记录当前使用的
                         break;
                     }
                 }
            }
            LogUtils.iTag(TAG,"start CheckDeleteCard 开始检测是否删除 currAcc="+currAcc+",delAcc="+delAcc);
            if( !TextUtils.isEmpty(currAcc) ){
                callEsimDeleteProfile(currAcc);
            }else if( !TextUtils.isEmpty(delAcc) ){
                checkDeleteCardFinish.postValue(delAcc);
            }else{
                checkDeleteCardFinish.postValue(null);
            }
    }



    /**
     * Asks the server which profiles to delete for this device and event, given the iccid in use.
     * Requires esimInEvent to be set. An empty iccid returns before any request, so nothing is
     * posted in that case.
     */
    @SuppressLint("CheckResult")
    public void callEsimDeleteProfile(String iccid){    //获取需要删除的卡列表
         UbiaApiType_AppGetEsimDeleteProfileListRequest req=new UbiaApiType_AppGetEsimDeleteProfileListRequest();
         if(TextUtils.isEmpty(iccid) ){
            return;
         }
         req.uid = selectUidStr;  //当前设备的UID
         req.esim_eid = esimInEvent.eid;
         req.iccid = iccid;//当前设备使用的ICCID
         req.event_id = esimInEvent.event_id;
         LogUtils.dTag(TAG,"callEsimDeleteProfile  uid："+selectUidStr+",当前使用的iccid="+iccid);
         ServerApiClient.getApiService().callAppGetEsimDeleteProfileList(req)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(response -> {
                     // Exceptions while reading the reply, such as a missing data object, are
                     // caught and fall through to the null post below.
                     try {
                         if (response != null && response.getCode() == 0) {
                             // Only the first non-empty entry is posted. The return skips the
                             // trailing null post, so the observer gets exactly one value per
                             // request.
                             for(String delAcc:  response.getData().profile_list){
                                 if(!TextUtils.isEmpty(delAcc)){
                                     LogUtils.iTag(TAG,"callEsimDeleteProfile 删除成功 delAcc=");
                                     checkDeleteCardFinish.postValue(delAcc);
                                     return;
                                 }
                             }
                         }
                     } catch (Exception e) {
                         LogUtils.eTag(TAG,"callEsimDeleteProfile onSuccess but Exception:"+e.getMessage()+e.getCause());
                         e.printStackTrace();
                     }
                     // Reached for a null response, a non-zero code, an empty or all-empty list,
                     // or a caught exception.
                     checkDeleteCardFinish.postValue(null);
                 }, throwable -> { //请求失败
                     LogUtils.eTag(TAG, "callEsimDeleteProfile throwable:"+throwable.getMessage()+throwable.getCause());
                     checkDeleteCardFinish.postValue(null);
                 });
    }
    /**
     * Reports the outcome of an eSIM event to the server with a snapshot of profileLists. Does
     * nothing when esimInEvent is null. The eid is taken from eventEid, while the event id is
     * taken from esimInEvent.
     */
    @SuppressLint("CheckResult")
    public void sendAppConfirmEsimEventNotify(boolean isResultOk,String event_type,String err_code) {
        LogUtils.dTag(TAG,"sendAppConfirmEsimEventNotify  uid："+selectUidStr+",err_code="+err_code+",isResultOk="+isResultOk);
        UbiaApiType_AppConfirmEsimEventNotifyRequest body=new UbiaApiType_AppConfirmEsimEventNotifyRequest();
        if( esimInEvent == null )
            return;
        body.is_success = isResultOk;
        body.uid = selectUidStr;
        body.esim_eid = eventEid;
        body.event_id = esimInEvent.event_id;
        body.event_type = event_type;
        body.err_code = err_code;
        body.profile_list = new ArrayList<>();
        // Each profile becomes one item. Class 1 sets is_provision, class 2 sets is_operational,
        // and state 1 sets is_using; any other class leaves both class flags false.
        if( profileLists != null && !profileLists.isEmpty() ){
           for(ProfileInfo info:profileLists){
               UbiaApiType_ConfirmEsimProfileItem item = new UbiaApiType_ConfirmEsimProfileItem();
               item.iccid = info.getIccid();
               item.is_provision = info.getProfileClass() == 1;
               item.is_operational = info.getProfileClass() == 2;
               item.is_using = info.getProfileState() == 1;
               body.profile_list.add(item);
           }
        }
         ServerApiClient.getApiService().callAppConfirmEsimEventNotify(body)
                 .subscribeOn(Schedulers.io())//请求线程
                 .observeOn(AndroidSchedulers.mainThread()) //结果在UI线程进行
                 .subscribe(response -> {
                     if (response != null) {
                         response.getCode();
                     }
                 }, e -> {
                     // Only failures reach the user, as a network error message; a successful
                     // reply is not acted on.
                     LogUtils.eTag(TAG, "sendAppConfirmEsimEventNotify throwable:"+e.getMessage()+e.getCause());
                     getHelper().showMessage(getString(R.string.login_neterror),3);
                 });
    }
    /**
     * Returns the stored iccid that equals currIccid or contains it, so a shortened event iccid
     * resolves to the full one. For example, "1234" against a stored "0012345678" returns
     * "0012345678". Searches profiles, else profileLists, and returns currIccid unchanged when
     * nothing matches, when it is empty, or when both lists are null.
     */
    public String getEventIccidInList(List<ProfileInfo> profiles,String currIccid){    //查找事件中的iccid 在列表中是否存在，存在返回
        if( !TextUtils.isEmpty(currIccid) ){
            List<ProfileInfo> lists;
            if( profiles != null )
                lists = profiles;
            else if( profileLists != null )
                lists = profileLists;
            else
                return currIccid;
            for (ProfileInfo info : lists) {
                if (info.getIccid() != null && (currIccid.equals(info.getIccid())||info.getIccid().contains(currIccid)  )) {
                    return info.getIccid();
                }
            }
        }
        return currIccid;
    }

    /**
     * Uses the same match rule as getEventIccidInList but answers only yes or no and has no
     * fallback list, so profiles must be non-null whenever currIccid is non-empty. An empty
     * currIccid gives false.
     */
    public boolean isEventIccidInList(List<ProfileInfo> profiles,String currIccid){    //查找事件中的iccid 在列表中是否存在，存在返回
        if( !TextUtils.isEmpty(currIccid) ){
            for(ProfileInfo info:profiles){
                if(info.getIccid() != null && (currIccid.equals(info.getIccid())||info.getIccid().contains(currIccid) )){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the COUNTRYCODE config value as hexadecimal and uses it as an index into
     * country_code_list, so "1A" selects entry 26. A value that is null, not hex or past the end
     * of the array throws here.
     */
    public String getMcc(){
        int index = Integer.parseInt(getHelper().getConfig("COUNTRYCODE"), 16);
        String[] countrylist = getApplication().getResources().getStringArray(R.array.country_code_list);
        return DeviceUtil.getMcc(getApplication(), countrylist[index]);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Created here rather than in the constructor, so initBle can run only after onCreate.
        myHandler=new Handler(Looper.getMainLooper());
        devCountryMcc = getMcc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any dialog still open when the screen leaves the foreground.
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Removes the pending BLE init and any other posted task before teardown.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

    }
}
