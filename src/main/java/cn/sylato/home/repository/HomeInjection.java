/*
 * Gives callers the one shared HomeRepository instance, as used by HomeViewModelFactory.
 */
package cn.sylato.home.repository;

public class HomeInjection {

    public static HomeRepository provideDeviceRepository() {
        return HomeRepository.getInstance();
    }
}
