package cn.sylato.host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone starts the content providers the manifest declares when the app's process starts;
 * Robolectric does not. This creates them (e.g. the Facebook SDK's and ML Kit's init providers) as the
 * phone would: once for each app process, that is, each Application Robolectric makes. A test's next
 * Application is a new process, so the ML Kit context that the last one's provider made (a static of
 * the library, which outlives the Application here) is dropped first, as it would not exist there.
 */
public final class ManifestProviders {
    private static Application installed;

    private ManifestProviders() {
    }

    @SuppressWarnings("unchecked")
    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (app == installed) return;
        installed = app;
        forgetStatic(MlKitContext.class);
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo info : providers) {
            Class<? extends ContentProvider> type =
                    (Class<? extends ContentProvider>) Class.forName(info.name);
            Robolectric.buildContentProvider(type).create(info);
        }
    }

    /** Clears the class's static instance of itself (its process-wide singleton). */
    private static void forgetStatic(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
