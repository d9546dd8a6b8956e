// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device; no registry serves it).
// Sign-in is a service that is not rebuilt: written from the app's calls, it answers cancelled or failed.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.interactive.InteractiveListener;

import java.util.ArrayList;
import java.util.List;

/** Ties sign-in requests to the screen that started them and holds their listeners. */
public class RequestContext {
    private final Context context;
    private final List<InteractiveListener<?, ?, ?>> listeners = new ArrayList<>();

    private RequestContext(Context context) {
        this.context = context;
    }

    public static RequestContext create(Context context) {
        return new RequestContext(context);
    }

    public void onResume() {
    }

    public void registerListener(InteractiveListener<?, ?, ?> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(InteractiveListener<?, ?, ?> listener) {
        listeners.remove(listener);
    }

    /** Tells each listener that takes this kind of cancellation that the request was cancelled. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deliverCancel(Object cancellation) {
        for (InteractiveListener listener : new ArrayList<>(listeners)) {
            listener.onCancel(cancellation);
        }
    }
}
