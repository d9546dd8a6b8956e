package cn.sylato.mv.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import cn.sylato.UBell.BuildConfig;
import cn.sylato.UbiaApplication;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Collections;
import java.util.Set;

/**
 * Which branded build of the app this is (BuildConfig.FLAVOR) and what the phone offers it.
 */
public class UbiaAppUtils {
    private static final String FLAVOR_UBOX_PRO = "UBoxPro";
    private static final String FLAVOR_UCON = "UCon";
    private static final String FLAVOR_XEGA = "Xega";
    private static final String FLAVOR_XEGA_PRO = "XegaPro";
    private static final String FLAVOR_SOLIOM_PLUS = "SoliomPlus";

    /**
     * Accounts that app-store reviewers sign in with; none are set for this build.
     */
    private static final Set<String> AUDIT_ACCOUNTS = Collections.emptySet();

    public static boolean isUboxPro() {
        return FLAVOR_UBOX_PRO.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    public static boolean isUCon() {
        return FLAVOR_UCON.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    public static boolean isUcon() {
        return isUCon();
    }

    public static boolean isXega() {
        return FLAVOR_XEGA.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    public static boolean isXegaPro() {
        return FLAVOR_XEGA_PRO.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    public static boolean isSoliomPlus() {
        return FLAVOR_SOLIOM_PLUS.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    /**
     * Whether Google Play services work on this phone.
     */
    public static boolean isSupportGoogle(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the Google Play store app is installed.
     */
    public static boolean isInstalledGooglePlay(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAuditAccount(String account) {
        return account != null && AUDIT_ACCOUNTS.contains(account);
    }

    /**
     * The phone's Android id, which identifies a guest of the support chat.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdByApp() {
        return Settings.Secure.getString(UbiaApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
