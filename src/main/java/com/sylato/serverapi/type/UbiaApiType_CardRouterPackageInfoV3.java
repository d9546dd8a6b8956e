package com.sylato.serverapi.type;

/**
 * upgrade_required true means the router plan needs an extra payment to upgrade.
 */
public class UbiaApiType_CardRouterPackageInfoV3 {
    public Integer attached_device_count;    // 路由器套餐已挂载的设备个数
    public Integer service_attached_device_count;    // 路由器产品 services 中设备个数（未取消服务的）
    public Boolean upgrade_required;    // 是否需要补差价升级套餐 true 表示路由器需要补差价升级套餐
}
