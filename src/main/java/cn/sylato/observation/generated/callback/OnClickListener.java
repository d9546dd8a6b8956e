/*
 * Forwards each click to a shared Listener together with the fixed source id given at
 * construction, so one Listener can serve several views and tell them apart by that id.
 */
package cn.sylato.observation.generated.callback;

// Listener Stub Implementations
// internal
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
    // Listener Interface
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
