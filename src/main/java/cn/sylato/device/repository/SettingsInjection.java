/*
 * Supplies the process-wide SettingsRepository singleton for SettingsViewModelFactory to inject.
 */
package cn.sylato.device.repository;

public class SettingsInjection {

    public static SettingsRepository provideDeviceRepository() {
        return SettingsRepository.getInstance();
    }
}
