/*
 * Receives HeyTap pass-through data messages and hands each one, with its context, unchanged to
 * the SDK base class handling.
 */
package cn.sylato.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * 处理透传消息的Service
 */
public class AppPushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);
    }
}
