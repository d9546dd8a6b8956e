/*
 * Supplies the shared player repository singleton to the view-model factory.
 */
package cn.sylato.player.repository;

public class DeviceInjection {

    public static PlayerRepository provideDeviceRepository() {
        return PlayerRepository.getInstance();
    }

}
