/*
 * Reverse-geocodes a coordinate pair to a normalized two-letter country code through the platform
 * Geocoder, returning an empty string when no code can be obtained.
 */
package cn.sylato.device.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;
import java.util.Locale;

public final class PhoneCountryResolver {
    private PhoneCountryResolver() {}

    public static String resolve(Context context, double latitude, double longitude) {
        if (!AppLocationStore.validCoordinates(latitude, longitude)) return "";
        try {
            if (Geocoder.isPresent()) {
                // This overload of getFromLocation blocks until the lookup finishes and asks for
                // at most one address, and only that first address is used.
                List<Address> addresses =
                        new Geocoder(context.getApplicationContext(), Locale.getDefault())
                                .getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    return AppLocationStore.normalizeCountry(addresses.get(0).getCountryCode());
                }
            }
        } catch (Exception e) {
            // Any failure during the lookup, such as an IOException from the geocoding service, is
            // logged and yields an empty string.
            LogUtils.wTag("PhoneCountryResolver", "country lookup unavailable", e);
        }
        return "";
    }
}
