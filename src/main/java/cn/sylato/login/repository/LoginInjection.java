/*
 * Hands callers the LoginRepository returned by its getInstance accessor.
 */
package cn.sylato.login.repository;

public class LoginInjection {
    public static LoginRepository provideDeviceRepository() {
        return LoginRepository.getInstance();
    }
}
