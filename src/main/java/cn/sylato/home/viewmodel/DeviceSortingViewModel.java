/*
 * Backs a screen where the user reorders devices. It copies the shared sorted device list into
 * deviceEditList, can reorder that list from a saved draft, and uploads the order to the server.
 * On success, the server reply replaces DeviceManagerment.sortDeviceList and posts a refresh event
 * on RxBus. Lookup helpers search the global DeviceList and BoxDeviceList by uid.
 * initDeviceEditList folds relay cameras that belong to the same box into a single entry for that
 * box. The edit lists are plain fields shared by these methods, so one of the init methods must
 * fill them before ordering, restoring or matching cameras.
 */
package cn.sylato.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.ZjInfoBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceSortingViewModel extends BaseAbViewModel<HomeRepository> {
    private static final String TAG = "DeviceSortingVM";
    //封装一个界面发生改变的观察者
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    public UIChangeObservable uc = new UIChangeObservable();
    public class UIChangeObservable {

    }
    public final MutableLiveData<Boolean> checkListIsEmptyData = new MutableLiveData<>();

    public boolean isEdit = false;
    //排序真实列表
    public List<Device> deviceEditList = new ArrayList<>();

    /**
     * Holds the relay cameras found by the last initDeviceEditList call; getCameraFromSaveList
     * matches a box's children against this list.
     */
    public List<Device> cameraList = new ArrayList<>();
    //排序UID列表
    public List<String> sortUidLists = new ArrayList<>();

    private HomeRepository mRepository;
    public DeviceSortingViewModel(@NonNull Application application,HomeRepository repository){
        super(application);
        mRepository = repository;
    }


    /**
     * Sends the current deviceEditList order under group "default" as a list of {uid} maps. The
     * shared sortDeviceList changes only in onSuccess, so after a failed request the previous
     * order stays in place and only a failure message is shown.
     */
    public void doDeviceListOrdering() {
        //封装url参数
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("group", "default");

        //listUid数据
        List<Map<String, String>> items = new ArrayList<>();
        // Each element must be non-null, because getUid is called on it directly.
        for (Device device : deviceEditList) {
            Map<String, String> item = new HashMap<>();
            item.put("uid", device.getUid());
            items.add(item);
        }
        params.put("items", items);
        //封装Map请求参数

        NewApiHttpClient.getInstance().setDeviceListOrdering(params, new GsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }


            @Override
            public void onSuccess(int statusCode, ResultBase result) {
                // Clearing and then refilling copies the edit list, so the shared list holds the
                // same Device objects, but later edits to deviceEditList do not reorder it.
                DeviceManagerment.sortDeviceList.clear();
                DeviceManagerment.sortDeviceList.addAll(deviceEditList);
                UbiaApplication.isGetDeviceList = true;
                RxBus.getDefault().post(ConstantsEvent.DEVICELIST_REFRESH_SORT_EVENT);
                getHelper().showMessage(getString(R.string.main_apply_successfully), 2);
            }

            @Override
            public void onFailure(String responseString, Throwable arg0) {
                getHelper().showMessage(getString(R.string.comm_fail), 3);
            }
        });

    }


    public List<Device> getDeviceEditList() {

        return deviceEditList;
    }

    /**
     * Returns the first non-null device in DeviceList whose uid equals uid. It returns null for an
     * empty uid, an empty list or no match.
     */
    public Device getDeviceFromList(String uid) {
        if(TextUtils.isEmpty(uid)||DeviceManagerment.DeviceList.isEmpty()){
            return null;
        }
        for(Device device :DeviceManagerment.DeviceList){
            if(device!=null&&uid.equals(device.getUid())){
                return device;
            }
        }

        return null;
    }

    /**
     * Performs the same search over BoxDeviceList and also returns null when that list is null.
     */
    public Device getDeviceFromRelay(String relayUid) {
        if(TextUtils.isEmpty(relayUid)){
            return null;
        }
        if(DeviceManagerment.BoxDeviceList==null||DeviceManagerment.BoxDeviceList.isEmpty()){
            return null;
        }
        for(Device device :DeviceManagerment.BoxDeviceList){
            if(device!=null&&device.getUid()!=null&&relayUid.equals(device.getUid())){
                return device;
            }
        }
        return null;
    }

    /**
     * Searches BoxDeviceList before DeviceList, so a uid found in both resolves to the box entry.
     */
    public Device getDeviceFromListAndRelay(String relayUid) {
        if(TextUtils.isEmpty(relayUid)){
            return null;
        }
        if(DeviceManagerment.BoxDeviceList!=null&&!DeviceManagerment.BoxDeviceList.isEmpty()){
            for(Device device :DeviceManagerment.BoxDeviceList){
                if(device!=null&&device.getUid()!=null&&relayUid.equals(device.getUid())){
                    return device;
                }
            }
        }
        if(DeviceManagerment.DeviceList!=null&&!DeviceManagerment.DeviceList.isEmpty()){
            for(Device device :DeviceManagerment.DeviceList){
                if(device!=null&&device.getUid()!=null&&relayUid.equals(device.getUid())){
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first box in BoxDeviceList whose zjInfo child devices include uid. relayUid is
     * only checked for emptiness and is never compared with the box's uid. For example, if box A
     * lists children c1 and c2, any non-empty relayUid with uid "c2" returns A.
     */
    public Device getRouterFromUid(String relayUid,String uid) {
        if(DeviceManagerment.BoxDeviceList==null||TextUtils.isEmpty(relayUid)||TextUtils.isEmpty(uid)){
            return null;
        }
        for(Device device :DeviceManagerment.BoxDeviceList){
            if(device==null||device.zjInfo==null||device.zjInfo.getChild_devices()==null||device.zjInfo.getChild_devices().isEmpty()){
                continue;
            }
            for(DeviceListJsonV2Bean.DataBean.ZjChildDevices chlidDevice : device.zjInfo.getChild_devices()){
                if(chlidDevice==null||chlidDevice.getDevice_uid()==null){
                    continue;
                }
                if(uid.equals(chlidDevice.getDevice_uid())){
                    return device;
                }else{
                    continue;
                }
            }

        }
        return null;
    }
    /**
     * Rebuilds deviceEditList from DeviceList and collects every relay camera into cameraList. A
     * relay camera that has a belong value is replaced by the box whose children include it. Only
     * the first replaced camera per belong value keeps a slot, and later cameras with that belong
     * value are removed.
     */
    public void initDeviceEditList() {
        deviceEditList.clear();
        cameraList.clear();
        for(Device device : DeviceManagerment.DeviceList){  //**从原始全量数据生成初始编辑数组
            deviceEditList.add(device);
        }
        int index = 0;
        List<Integer> indexList = new ArrayList<>();//**要删除的节点page
        if(deviceEditList.size()!=0){
            Map<String, Integer> map = new HashMap<>();//**记录被belong相同的节点，记录第一个匹配到的节点位置，有belong相同的节点，就只保留第一个，需要把相关的router设备替换上
            for(int i=0;i<deviceEditList.size();i++){
                Device device = deviceEditList.get(i);
                if(device==null||device.deviceInfo==null||!DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)){  /// 继电器, 找到camera
                    continue;
                }
                cameraList.add(device);
                String belong = device.deviceInfo.belong;
                if(TextUtils.isEmpty(belong)){
                    continue;
                }else{ //child device

                    LogUtils.iTag(TAG,"找到camera uid="+device.getUid()+",belong router="+belong);
                    Device router = getRouterFromUid(device.deviceInfo.belong,device.getUid());
                    // Example: cameras at positions 2 and 5 both belong to B, and box R lists
                    // camera 2; position 2 becomes R, the map records B→2, and position 5 is
                    // queued for removal. If the box of the first camera is not found, B is not
                    // recorded, so the next camera with belong B is tried again.
                    if(map.containsKey(belong)){
                        //**router已经记录在之前的page中，移除之
                        indexList.add(i);
                    }else if(router!=null){
                        // When no box lists this camera, the camera itself stays in the edit
                        // list.
                        deviceEditList.set(i,router);
                        map.put(belong,i);
                    }

                }

            }

            // indexList is ascending because i only grows, so removing from its end keeps the
            // earlier queued positions valid. index is an int, so remove(int) deletes by position
            // rather than by object.
            for (int i = indexList.size() - 1; i >= 0; i--) {
                    index = indexList.get(i);
                    deviceEditList.remove(index);
            }
        }
    }

    /**
     * Returns the cameras from cameraList that appear among router's zjInfo child devices, in
     * child order. It returns an empty list for a null router, a router without zjInfo or an empty
     * cameraList. A camera that appears twice in cameraList is added twice.
     */
    public List<Device> getCameraFromSaveList(Device router) {
        List<Device> camerList = new ArrayList<>();
        if(router==null){
            return camerList;
        }
        if(cameraList==null||cameraList.isEmpty()){
            return camerList;
        }
        if(router.zjInfo==null){
            return camerList;
        }
        for(DeviceListJsonV2Bean.DataBean.ZjChildDevices chlidDevice : router.zjInfo.getChild_devices()){
            if(chlidDevice==null||chlidDevice.getDevice_uid()==null){
                continue;
            }
            for(Device camera : cameraList){
                if(camera==null||camera.getUid()==null){
                    continue;
                }
                if(chlidDevice.getDevice_uid().equals(camera.getUid())){
                    camerList.add(camera);
                }
            }
        }
        return camerList;
    }

    /**
     * 初始化数据
     * 从已排序的设备列表中取出非继电器camera的设备，放入编辑列表
     **/
    public void initDeviceListData(){
        deviceEditList.clear();
        sortUidLists.clear();
        List<Device> filterDevList = new ArrayList<>();
        List<Device> sortDevList = new ArrayList<>();
        List<Device> relayIdList = new ArrayList<>();
        filterDevList.addAll(DeviceManagerment.sortDeviceList);
        // Relay cameras are kept out of deviceEditList. Every other entry, including null devices
        // and devices without deviceInfo, is kept in its sorted order.
        if(!filterDevList.isEmpty()){
            for(Device device : filterDevList){
                if(device!=null&&device.deviceInfo!=null&&DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)){  /// 包含继电器
                    relayIdList.add(device);
                }else {
                    sortDevList.add(device);
                }

            }
        }
        // The shared uid order is copied rather than referenced, so changing this view model's
        // sortUidLists leaves DeviceManagerment.sortUidLists as it was.
        if(DeviceManagerment.sortUidLists!=null&&DeviceManagerment.sortUidLists.size()>0){
            sortUidLists.addAll(DeviceManagerment.sortUidLists);
        }
        deviceEditList.addAll(sortDevList);

        LogUtils.iTag(TAG," initDeviceListData all sort size:"+deviceEditList.size() +",DeviceList.size="+DeviceManagerment.DeviceList.size()+",sortUidLists:"+ sortUidLists);
    }

    /**
     * Reorders deviceEditList by a saved list of uids, passing draftOrder as the preferred order
     * and an empty dependency map. A null draftOrder leaves the list untouched. Devices are keyed
     * by uid, so two devices with the same uid collapse into the later object at the first one's
     * position.
     */
    public void restoreDraftOrder(List<String> draftOrder) {
        if (draftOrder == null) return;
        Map<String, Device> uidToDevice = new LinkedHashMap<>();
        for (Device d : deviceEditList) {
            uidToDevice.put(d.getUid(), d);
        }
        List<String> reordered = DependencyOrderer.orderByDependencies(
                new ArrayList<>(uidToDevice.keySet()),
                Collections.emptyMap(),
                draftOrder);
        deviceEditList.clear();
        // Each uid in the returned order is mapped back to its Device, and a uid that has no entry
        // in the map adds null to the list.
        for (String uid : reordered) deviceEditList.add(uidToDevice.get(uid));
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();


    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
