// Stand-in for the Places SDK for Android (com.google.android.libraries.places): the served 6.x no
// longer has the calls the app makes. Places is a Google service that is not rebuilt.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }
}
