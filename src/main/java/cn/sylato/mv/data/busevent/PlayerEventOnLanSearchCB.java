/*
 * Carries a did string and an int type; the constructor takes did first, then type, and both
 * fields stay non-final.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventOnLanSearchCB {
    int type;
    String did;

    public PlayerEventOnLanSearchCB(String did, int type) {
        this.did = did;
        this.type = type;
    }

    public String getDid() {
        return did;
    }

    public int getType() {
        return type;
    }
}
