// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device; no registry serves it).
// Sign-in is a service that is not rebuilt: written from the app's calls, it answers cancelled or failed.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

/** The signed-in Amazon user's profile; there is none without sign-in. */
public class User {
    private String userName;
    private String userEmail;
    private String userId;
    private String userPostalCode;

    public static void fetch(Context context, Listener<User, AuthError> listener) {
        listener.onError(new AuthError("not signed in with Amazon"));
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPostalCode() {
        return userPostalCode;
    }
}
