// Stand-in for DataMessageCallbackService of the OPPO/HeyTap push SDK (vendor download only; push is not rebuilt).
// The service the vendor's push client would hand pass-through messages to; none arrive here.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
