/*
 * Top-level record for one device group: lists of allowed-upload ids, child devices and device
 * ids, a nested ZjDynamicInfo for live state, the router's id and name, and a zone number. Field
 * names follow the JSON keys in the sample, with router_device_id and router_device_name as
 * extras. Every list and the nested object start null, unlike ZjDynamicInfo's pre-filled list, so
 * their getters return null until a setter runs.
 */
package cn.sylato.bean;

import java.util.List;

public class ZjInfoBean {

    /**
     * {
     * "allowed_upload_device_ids": [],
     * "child_devices": [
     * {
     * "bind_time": 1688978010,
     * "online_state": "sleep"
     * }
     * ],
     * "deviceIds": [
     * ],
     * "dynamic_info": {
     * "battery": 23,
     * "is_battery_charging": true,
     * "is_freq_pir": true,
     * "latest_active_utc": 1688977708,
     * "online_state": "online",
     * "pir_freq_types": [
     * "pir"
     * ],
     * "signal": 3
     * },
     * "zone_id": 0
     * }
     */

    private List<String> allowed_upload_device_ids;
    /**
     * The element type is the ZjChildDevices class nested in DeviceListJsonV2Bean.DataBean, which
     * is defined there and not here.
     */
    private List<DeviceListJsonV2Bean.DataBean.ZjChildDevices> child_devices;
    private List<String> deviceIds;
    /**
     * Returned by reference, so changes made through the getter's result show up in this object.
     */
    private ZjDynamicInfo dynamic_info;
    private String router_device_id;
    private String router_device_name;
    /**
     * An int with a default of 0, so an unset zone and zone 0 look the same.
     */
    private int zone_id;

    public List<String> getAllowed_upload_device_ids() {
        return allowed_upload_device_ids;
    }

    public List<DeviceListJsonV2Bean.DataBean.ZjChildDevices> getChild_devices() {
        return child_devices;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public ZjDynamicInfo getDynamic_info() {
        return dynamic_info;
    }

    public String getRouter_device_id() {
        return router_device_id;
    }

    public String getRouter_device_name() {
        return router_device_name;
    }

    public int getZone_id() {
        return zone_id;
    }

    public void setAllowed_upload_device_ids(List<String> allowed_upload_device_ids) {
        this.allowed_upload_device_ids = allowed_upload_device_ids;
    }

    public void setChild_devices(List<DeviceListJsonV2Bean.DataBean.ZjChildDevices> child_devices) {
        this.child_devices = child_devices;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setDynamic_info(ZjDynamicInfo dynamic_info) {
        this.dynamic_info = dynamic_info;
    }

    public void setRouter_device_id(String router_device_id) {
        this.router_device_id = router_device_id;
    }

    public void setRouter_device_name(String router_device_name) {
        this.router_device_name = router_device_name;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }
}
