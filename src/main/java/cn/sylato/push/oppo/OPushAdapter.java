/*
 * Receives HeyTap push SDK results and turns registration results into token-available or
 * token-failed reports to PushManagement under the provider name oppo. Each adapter carries the
 * token refresh generation fixed at construction. Adapters built with an unregister callback route
 * both unregister results and errors to that callback instead of the registration path. Status and
 * push-time results are only logged.
 */
package cn.sylato.push.oppo;

import android.content.Context;

import cn.sylato.UbiaApplication;
import cn.sylato.push.PushManagement;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.function.Consumer;

public class OPushAdapter implements ICallBackResultService {
    String TAG = "OPush";
    Context context;
    RegisterCB registerCB;
    /**
     * Refresh generation captured when the adapter is built, so a callback arriving later still
     * reports the round this adapter was created for.
     */
    private final long generation;
    /**
     * Null means errors are treated as registration failures; non-null means this adapter serves
     * an unregister request.
     */
    private final Consumer<Boolean> onUnregisterResult;

    public OPushAdapter(Context context, RegisterCB cb) {
        this(PushManagement.getTokenRefreshGeneration());
        this.context = context;
        registerCB = cb;
    }

    public OPushAdapter() {
        this(PushManagement.getTokenRefreshGeneration());
    }
    public OPushAdapter(long generation) {
        this(generation, null);
    }

    public OPushAdapter(long generation, Consumer<Boolean> onUnregisterResult) {
        this.generation = generation;
        this.onUnregisterResult = onUnregisterResult;
    }

    private void showResult(String cmd, String content) {
        com.blankj.utilcode.util.LogUtils.dTag(TAG, cmd+":"+content);

    }

    @Override
    public void onError(int resultCode, String s) {
        // With an unregister callback the error answers the unregister call, so it reports false
        // and skips the registration path.
        if (onUnregisterResult != null) {
            showResult("注销失败", "code=" + resultCode + ",msg=" + s);
            onUnregisterResult.accept(false);
            return;
        }
        onRegister(resultCode, s);
    }

    @Override
    public void onGetNotificationStatus(int resultCode, int status) {
        // Only resultCode 0 together with status 0 counts as normal; either way the result is just
        // logged.
        if ((resultCode == 0) && (status == 0)) {
            showResult("通知状态正常", "code=" + resultCode + ",status=" + status);
        } else {
            showResult("通知状态错误", "code=" + resultCode + ",status=" + status);
        }
    }

    @Override
    public void onGetPushStatus(int resultCode, int status) {
        if ((resultCode == 0) && (status == 0)) {
            showResult("Push状态正常", "code=" + resultCode + ",status=" + status);
        } else {
            showResult("Push状态错误", "code=" + resultCode + ",status=" + status);
        }
    }

    @Override
    public void onRegister(int resultCode, String s) {
        LogUtils.dTag("guo...","initOPush onRegister:" + s);
        if (resultCode == 0) {
            // A success code with an empty id is still reported as a failure, with the reason
            // empty registerId.
            if(!StringUtils.isEmpty(s)){
                PushManagement.onProviderTokenAvailable(UbiaApplication.context, "oppo", s, generation);
            }else{
                PushManagement.onProviderTokenAcquireFailed(UbiaApplication.context, "oppo", "empty registerId", generation);
            }
            return;
        } else {
            UbiaApplication.pushChannelReg(2, 6, "null_token");
            showResult("注册失败", "code=" + resultCode + ",msg=" + s);
            PushManagement.onProviderTokenAcquireFailed(UbiaApplication.context, "oppo", "code=" + resultCode + ",msg=" + s, generation);
        }
    }

    @Override
    public void onSetPushTime(int resultCode, String s) {
        showResult("SetPushTime", "code=" + resultCode + ",result:" + s);
    }

    @Override
    public void onUnRegister(int resultCode) {
        if (resultCode == 0) {
            showResult("注销成功", "code=" + resultCode);
        } else {
            showResult("注销失败", "code=" + resultCode);
        }
        Consumer<Boolean> onUnregisterResult = this.onUnregisterResult;
        if (onUnregisterResult != null) {
            // True only for result code 0; the callback runs after the log line in both cases.
            onUnregisterResult.accept(resultCode == 0);
        }
    }

    public interface RegisterCB {
        void onSuccess(String s);
    }
}
