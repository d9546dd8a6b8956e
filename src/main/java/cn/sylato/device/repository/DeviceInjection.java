/*
 * Hands out the single shared DeviceRepository from its getInstance.
 */
package cn.sylato.device.repository;

public class DeviceInjection {

    public static DeviceRepository provideDeviceRepository() {
        return DeviceRepository.getInstance();
    }
}
