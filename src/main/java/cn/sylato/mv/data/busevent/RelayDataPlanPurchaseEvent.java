/*
 * Carries a relay uid plus a handled flag that starts false.
 */
package cn.sylato.mv.data.busevent;

public class RelayDataPlanPurchaseEvent {

    private final String relayUid;
    private boolean handled;

    public RelayDataPlanPurchaseEvent(String relayUid) {
        this.relayUid = relayUid;
    }

    public String getRelayUid() {
        return relayUid;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * One-way: nothing resets handled, so once this is called every later isHandled check returns
     * true.
     */
    public void markHandled() {
        handled = true;
    }
}
