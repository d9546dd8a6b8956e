// Stand-in for DataMessage of the OPPO/HeyTap push SDK (vendor download only; push is not rebuilt).
package com.heytap.msp.push.mode;

/** A pass-through push message. */
public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
