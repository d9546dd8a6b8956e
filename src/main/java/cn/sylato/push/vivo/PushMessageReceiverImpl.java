/*
 * Receives vivo push callbacks: registration ids go to PushManagement under the provider name
 * vivo, while notification clicks and pass-through messages are logged before the SDK base
 * handling.
 */
package cn.sylato.push.vivo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylato.UbiaApplication;
import cn.sylato.push.PushManagement;

import com.blankj.utilcode.util.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // Shows a long toast with the full message on every notification click.
        Toast.makeText(context, " 收到通知点击回调： " + msg.toString(), Toast.LENGTH_LONG).show();
        LogUtils.dTag("OpenClientPushMessageReceiverImpl", " onTransmissionMessage= " + msg.toString());
        super.onNotificationMessageClicked(context, msg);
    }

    /**
     * 透传消息的回调方法
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        // Every pass-through message is logged before the SDK base handling runs.
        LogUtils.dTag("OpenClientPushMessageReceiverImpl", " onTransmissionMessage= " + message.getMessage());
        super.onTransmissionMessage(context, message);
    }

    @Override
    public void onReceiveRegId(Context context, String token) {
        // Null or empty tokens take the failure path with reason empty token; these calls pass no
        // refresh generation, unlike the OPPO adapter.
        if (!TextUtils.isEmpty(token)) {
            PushManagement.onProviderTokenAvailable(context, "vivo", token);
        } else {
            UbiaApplication.pushChannelReg(2, 7, "null_token");
            PushManagement.onProviderTokenAcquireFailed(context, "vivo", "empty token");
        }
        // The SDK base handling runs after the token is reported, for both outcomes.
        super.onReceiveRegId(context, token);
    }
}
