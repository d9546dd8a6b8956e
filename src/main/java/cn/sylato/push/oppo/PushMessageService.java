/*
 * Receives data messages through the HeyTap compatibility base class, passing each to it with the
 * application context rather than the service context.
 */
package cn.sylato.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context.getApplicationContext(), message);
        String sPush = message.getContent();
    }
}
