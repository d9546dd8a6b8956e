/*
 * Serializable holder for a bell's uid, name, state, type and a bellBox string that the
 * constructor leaves null.
 */
package cn.sylato.bean;

import java.io.Serializable;

public class BoxBell implements Serializable {
    public String bellUid;
    public int state;
    public String bellName;
    public int type;

    public BoxBell(String bellUid, String bellName, int state, int type) {
        this.bellUid = bellUid;
        this.state = state;
        this.bellName = bellName;
        this.type = type;
    }

    public String bellBox;
}
