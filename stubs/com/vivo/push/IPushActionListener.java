// Stand-in for the vivo push SDK (vendor download only; push is not rebuilt).
package com.vivo.push;

public interface IPushActionListener {
    /** state 0 means the action succeeded. */
    void onStateChanged(int state);
}
