/*
 * Supplies the shared repository singleton that the view-model factory injects.
 */
package cn.sylato.my.repository;

/** 依赖注入类 */
public class MyInjection {
    public static MyRepository provideDeviceRepository() {
        return MyRepository.getInstance();
    }
}
