// Stand-in for CompatibleDataMessageCallbackService of the OPPO/HeyTap push SDK (vendor download only;
// push is not rebuilt). The older-protocol variant of DataMessageCallbackService; no messages arrive here.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {
    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
