/*
 * Keeps the account's devices and ESIM events in process-wide static lists and finds entries by
 * UID. getDevice and getDeviceFromDeviceList scan DeviceList, then BoxDeviceList, and a
 * 6-character query also matches any UID containing it. Only getDevice falls back to the local
 * database, and it caches what it finds in DeviceList. clearAccountDeviceCache swaps every list
 * for a new empty one and then stops the clients of the devices it held.
 */
package com.cysatec.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.ZjInfoBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.util.SetupUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_ESIMEvent;
import com.sylato.serverapi.type.UbiaApiType_ESIMProfileItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DeviceManagerment {
    public static RedTeaCardPullEvent pullNoAddEvent;
    /** 设备列表刷新世代，用于丢弃过期回调 */
    public static final DeviceListSession accountSession = new DeviceListSession();
    /**
     * clearAccountDeviceCache replaces these lists rather than clearing them, and so do the
     * DeviceList and BoxDeviceList setters. A reference taken earlier from a getter keeps pointing
     * at the old list.
     */
    public static List<Device> DeviceList = new ArrayList<>();
    public static List<Device> BoxDeviceList = new ArrayList<>();
    public static List<DeviceListJsonBean.DeviceList.Result.DData.FirmwareVer> fwList = new ArrayList<>();
    public static List<UbiaApiType_ESIMEvent> esimEventLists = new ArrayList<>();

    /**
     * Removes by position from BoxDeviceList only; unlike removeDevice, nothing is deleted from
     * DeviceDB. An index outside the list throws IndexOutOfBoundsException.
     */
    public static void removeBoxDevice(Context context, int index) {
        DeviceManagerment.BoxDeviceList.remove(index);
    }

    /**
     * The UID is read from the entry before it leaves the list, so the database row and the
     * in-memory entry refer to the same device.
     */
    public static void removeDevice(Context context, int index) {
        DeviceDB data = new DeviceDB(context);
        data.removeDeviceByUID(DeviceManagerment.DeviceList.get(index).deviceInfo.UID);
        DeviceManagerment.DeviceList.remove(index);
    }

    public Device getBoxDevice(int index) {
        return this.BoxDeviceList.get(index);
    }
    /**
     * Entries with a null UID are skipped. For each entry the exact match is tested before the
     * containment match, so the first entry matching either way wins.
     */
    public static Device getBoxDevice(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        for (Device camera : DeviceManagerment.BoxDeviceList) {
            if (camera.getUid() == null) {
                continue;
            }
            if (camera.getUid().equals(uid)) {
                return camera;
            }
            // For example, a 6-character query "A1B2C3" matches a stored UID "XXA1B2C3YY". A query
            // of any other length must match exactly.
            if (uid.length() == 6
                    && camera.getUid().contains(uid)) {
                return camera;
            }
        }

        return null;
    }

    public static void removeBoxDevice(Context context, Device device) {
        DeviceManagerment.BoxDeviceList.remove(device);
    }
    /**
     * Deletes the database row first, then removes the device from DeviceList only, so a copy held
     * in BoxDeviceList stays.
     */
    public static void removeDevice(Context context, Device device) {
        DeviceDB data = new DeviceDB(context);
        data.removeDeviceByUID(device.deviceInfo.UID);
        DeviceManagerment.DeviceList.remove(device);
    }

    /**
     * Inserts at index 0 of both DeviceList and sortDeviceList; a null argument is ignored.
     */
    public static void addNewAddDeviceToList(Device mAddCamera) {
        if (mAddCamera == null) {
            return;
        }
        // The check is by containment over DeviceList and BoxDeviceList, so the device is skipped
        // if any held UID contains its UID. sortDeviceList is not checked.
        boolean contains = isDeviceListHasThisCamera(mAddCamera.getUid());
        if (!contains) {
            DeviceManagerment.DeviceList.add(0, mAddCamera);

            sortDeviceList.add(0, mAddCamera);
        }
    }

    public static void clearAccountDeviceCache() {
        // A LinkedHashSet merges the three device lists, so a device held in more than one (equal
        // under Device.equals) is stopped once, in list order.
        Set<Device> cache = new LinkedHashSet<>(DeviceList);
        cache.addAll(BoxDeviceList);
        cache.addAll(sortDeviceList);
        // New lists are assigned instead of calling clear(), so code still iterating an old list
        // is not hit by a concurrent modification. Clients are stopped only after all state is
        // reset.
        DeviceList = new ArrayList<>();
        BoxDeviceList = new ArrayList<>();
        sortDeviceList = new ArrayList<>();
        sortUidLists = new ArrayList<>();
        fwList = new ArrayList<>();
        esimEventLists = new ArrayList<>();
        pullNoAddEvent = null;
        // 停止已清除设备的连接
        for (Device device : cache) {
            // A failure in stopClient is logged and skipped, so the remaining devices still get
            // stopped.
            if (device == null) {
                continue;
            }
            try {
                device.stopClient();
            } catch (Exception e) {
                LogUtils.eTag("DeviceManagerment", "stop client on logout", e);
            }
        }
    }

    public static List<Device> getBoxDeviceList() {
        return DeviceManagerment.BoxDeviceList;
    }

    /**
     * Returns the live matching device. If neither list has it, a device loaded from DeviceDB is
     * appended to DeviceList so that later lookups find it in memory.
     */
    public static Device getDevice(String UID) {
        if (TextUtils.isEmpty(UID)) {
            return null;
        }
        // Any exception during the search, such as a null deviceInfo.UID on an entry, is printed
        // and makes the result null.
        try {
            for (Device camera : DeviceManagerment.DeviceList) {
                if (camera.deviceInfo.UID.equals(UID)) {
                    return camera;
                }
                // The exact test comes first for each entry, so an earlier entry containing a
                // 6-character query wins over a later exact match.
                if (camera.getUid() != null && UID.length() == 6
                        && camera.getUid().contains(UID)) {
                    return camera;
                }
            }

            for (Device camera : DeviceManagerment.BoxDeviceList) {
                if (camera.deviceInfo.UID.equals(UID)) {
                    return camera;
                }
                if (camera.getUid() != null && UID.length() == 6
                        && camera.getUid().contains(UID)) {
                    return camera;
                }
            }

            Device camera = new DeviceDB(UbiaApplication.context).getLocalDevice(UID);

            if (camera != null) {
                DeviceManagerment.DeviceList.add(camera);
            }

            return camera;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 内存列表查找设备（不读 DB）。
     */
    public static Device getDeviceFromDeviceList(String UID) {
        // Uses the same matching as getDevice, but never adds to DeviceList; an exception also
        // yields null.
        if (TextUtils.isEmpty(UID)) {
            return null;
        }
        try {
            for (Device camera : DeviceManagerment.DeviceList) {
                if (camera.deviceInfo.UID.equals(UID)) {
                    return camera;
                }
                if (camera.getUid() != null && UID.length() == 6 && camera.getUid().contains(UID)) {
                    return camera;
                }
            }
            for (Device camera : DeviceManagerment.BoxDeviceList) {
                if (camera.deviceInfo.UID.equals(UID)) {
                    return camera;
                }
                if (camera.getUid() != null && UID.length() == 6 && camera.getUid().contains(UID)) {
                    return camera;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Device> getDeviceList() {
        return DeviceManagerment.DeviceList;
    }

    public static List<UbiaApiType_ESIMEvent> getEsimEventLists() {
        return esimEventLists;
    }

    /**
     * 查询 EID 对应的 ESIM pull 事件
     */
    public static UbiaApiType_ESIMEvent getEsimPullEvent(String eid) {
        // Returns the first event whose eid equals the argument, skipping null entries.
        if (eid == null || esimEventLists == null) {
            return null;
        }

        for (UbiaApiType_ESIMEvent trigger : esimEventLists) {
            if (trigger == null) {
                continue;
            }
            if (eid.equals(trigger.eid)) {
                return trigger;
            }
        }

        return null;
    }

    public static RedTeaCardPullEvent getRedTeaCardPullEvent(String eid) {
        UbiaApiType_ESIMEvent event = getEsimPullEvent(eid);
        if (event != null) {
            RedTeaCardPullEvent redTeaCard = new RedTeaCardPullEvent();
            redTeaCard.eid = event.eid;
            redTeaCard.event_id = event.event_id;
            redTeaCard.event = event.event;
            redTeaCard.uid = event.uid;
            List<UbiaApiType_ESIMProfileItem> profiles = event.profiles;
            // Profiles are copied into a new list only when present and non-empty, so the result
            // never shares the event's list. Otherwise setProfiles is not called.
            if (profiles != null && !profiles.isEmpty()) {
                redTeaCard.setProfiles(new ArrayList<>(event.profiles));
            }
            return redTeaCard;
        } else {
            return null;
        }
    }


    /**
     * Matching is by containment at any length; for example, the query "123" is found in a device
     * whose UID is "AB1234". Null entries and null UIDs are skipped.
     */
    public static boolean isDeviceListHasThisCamera(String UID) {
        if (TextUtils.isEmpty(UID)) {
            return false;
        }
        if (DeviceList != null && DeviceList.size() > 0) {
            for (Device camera : DeviceList) {
                if (camera == null || camera.getUid() == null) {
                    continue;
                }
                if (camera.getUid().contains(UID)) {
                    return true;
                }
            }
        }

        if (BoxDeviceList != null && BoxDeviceList.size() > 0) {
            for (Device camera : BoxDeviceList) {
                if (camera == null || camera.getUid() == null) {
                    continue;
                }
                if (camera.getUid().contains(UID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ESIM EID 下面是否有带 profile 的 pull 数据
     */
    public static boolean isEsimHavePullEventFromEid(String eid) {
        if (eid == null || esimEventLists == null) {
            return false;
        }

        for (UbiaApiType_ESIMEvent trigger : esimEventLists) {
            if (trigger == null) {
                continue;
            }
            // An event with a matching eid but no profiles does not end the scan, so a later event
            // with the same eid can still return true.
            if (eid.equals(trigger.eid) && trigger.profiles != null && !trigger.profiles.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 删除对应 ESIM 下面的 pull 事件
     */
    public static boolean removeEsimPullEvent(String eid) {
        if (eid == null || esimEventLists == null) {
            return false;
        }

        for (UbiaApiType_ESIMEvent trigger : esimEventLists) {
            if (trigger == null) {
                continue;
            }
            if (eid.equals(trigger.eid)) {
                // Returning right after the removal ends the for-each before its iterator moves
                // over the changed list; only the first match is removed.
                esimEventLists.remove(trigger);
                return true;
            }
        }

        return false;
    }

    public static void setBoxDeviceList(List<Device> boxDeviceList) {
        DeviceManagerment.BoxDeviceList = boxDeviceList;
    }

    public static void setDeviceList(List<Device> deviceList) {
        DeviceManagerment.DeviceList = deviceList;
    }

    /**
     * Copies into the existing list, so references from getEsimEventLists stay valid.
     */
    public static void setEsimEventLists(List<UbiaApiType_ESIMEvent> mEsimEventLists) {
        // The argument must be non-null and must not be esimEventLists itself. Clearing first
        // would empty that same list, and addAll throws on null.
        esimEventLists.clear();
        esimEventLists.addAll(mEsimEventLists);
    }

    public static List<String> sortUidLists = new ArrayList<>();

    /**
     * addNewAddDeviceToList inserts at index 0 here, and clearAccountDeviceCache replaces this
     * list.
     */
    public static List<Device> sortDeviceList = new ArrayList<>();

    /**
     * 为每个中继路由从其子摄像机同步 ptz 状态。
     */
    public static void setRouterListsPtzState() {
        if (BoxDeviceList == null || BoxDeviceList.isEmpty()) {
            return;
        }
        for (Device router : BoxDeviceList) {
            if (router == null) {
                continue;
            }
            setRouterPtzFromCameras(router);
        }
    }

    public static void setRouterPtzFromCameras(Device router) {
        if (router == null) {
            return;
        }
        // Only relay routers that have child devices are changed.
        if (DeviceUtil.isRelayRouter(router.deviceInfo.deviceType)) {
            ZjInfoBean routerInfo = router.zjInfo;
            if (routerInfo == null || routerInfo.getChild_devices() == null || routerInfo.getChild_devices().isEmpty()) {
                return;
            }
            List<String> cameraUidsList = SetupUtil.getChildCameraUidsList(router.zjInfo.getChild_devices());

            for (String uid : cameraUidsList) {
                Device camera = DeviceManagerment.getDeviceFromDeviceList(uid);
                // Takes ptz from the first child camera found in memory whose ptz is not 0. If
                // there is none, the router keeps its ptz.
                if (camera != null && camera.deviceInfo.ptz != 0) {
                    router.deviceInfo.ptz = camera.deviceInfo.ptz;
                    LogUtils.iTag("permissionList", " setRouterPtzFromCameras ptz:" + router.deviceInfo.ptz + ",router uid:" + router.getUid() + ",router=" + router);
                    break;
                }

            }
        }
    }

}
