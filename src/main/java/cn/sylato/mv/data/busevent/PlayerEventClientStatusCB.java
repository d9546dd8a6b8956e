/*
 * Event bundling a did with the integers sid, state and capability, set by the constructor and
 * exposed only through getters.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventClientStatusCB {
    String did;
    int sid;
    int state;
    int capability;


    public PlayerEventClientStatusCB(String did, int sid, int state, int capability) {
        this.did = did;
        this.sid = sid;
        this.state = state;
        this.capability = capability;
    }

    public int getCapability() {
        return capability;
    }

    public String getDid() {
        return did;
    }

    public int getSid() {
        return sid;
    }

    public int getState() {
        return state;
    }
}
