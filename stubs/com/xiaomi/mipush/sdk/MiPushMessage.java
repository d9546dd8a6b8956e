// Stand-in for MiPushMessage of the Xiaomi MiPush client SDK (vendor download only; push is not rebuilt).
// A push message as handed to an activity in an intent extra.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
