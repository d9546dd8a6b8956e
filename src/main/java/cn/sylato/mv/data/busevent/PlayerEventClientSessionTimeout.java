/*
 * Immutable event carrying one did string, fixed at construction.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventClientSessionTimeout {

    private final String did;

    public PlayerEventClientSessionTimeout(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }
}
