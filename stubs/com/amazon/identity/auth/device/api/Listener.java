// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device; no registry serves it).
// Sign-in is a service that is not rebuilt: written from the app's calls, it answers cancelled or failed.
package com.amazon.identity.auth.device.api;

public interface Listener<T, E> {
    void onSuccess(T result);

    void onError(E error);
}
