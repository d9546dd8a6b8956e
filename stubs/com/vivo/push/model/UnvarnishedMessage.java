// Stand-in for UnvarnishedMessage of the vivo push SDK (vendor download only; push is not rebuilt).
package com.vivo.push.model;

/** A pass-through push message. */
public class UnvarnishedMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
