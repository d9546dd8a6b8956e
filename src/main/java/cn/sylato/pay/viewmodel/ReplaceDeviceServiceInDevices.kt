/*
 * Replaces the device service of each addOnDevicesFlow entry whose UID matches the item's, and
 * clears that entry's loading flag.
 */
package cn.sylato.pay.viewmodel

import cn.sylato.pay.data.PayMultiServiceItem
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import kotlinx.coroutines.flow.update

/**
 * 更新设备绑定的设备服务实体。
 *
 * @param item 服务项，按其 UID 匹配。
 * @param service 最新的设备服务实体。
 */
internal suspend fun PayMultiViewModelV2.replaceDeviceServiceInDevices(
    item: PayMultiServiceItem,
    service: UbiaApiType_DeviceService,
) {
    // update may rerun this lambda under contention, so the mapping stays side-effect free.
    addOnDevicesFlow.update { state ->
        state.map { selectedService ->
            if (selectedService.deviceService.uid == item.deviceService.uid) {
                selectedService.copy(
                    deviceService = service,
                    isLoading = false,
                )
            } else {
                // Other entries are returned unchanged.
                selectedService
            }
        }
    }
}
