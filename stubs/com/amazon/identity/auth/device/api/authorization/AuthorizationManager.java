// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device; no registry serves it).
// Sign-in is a service that is not rebuilt: written from the app's calls, it answers cancelled or failed.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

/** No Amazon sign-in is reachable: authorizing is cancelled, and there is never a token. */
public final class AuthorizationManager {
    private AuthorizationManager() {
    }

    /** Starts sign-in; the request context's listeners hear that it was cancelled. */
    public static void authorize(AuthorizeRequest request) {
        request.requestContext.deliverCancel(new AuthCancellation());
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        listener.onError(new AuthError("not signed in with Amazon"));
    }
}
