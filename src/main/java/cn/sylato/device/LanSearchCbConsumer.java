package cn.sylato.device;

import cn.sylato.my.account.MyAccountActivityUpdate;

import com.sylato.serverapi.type.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * Success side of a server call made by a screen: hands the response to the screen the kind
 * number names. Kind 8: the friend remark update of MyAccountActivityUpdate.
 */
public class LanSearchCbConsumer implements Consumer<Object> {
    private final Object target;
    private final int kind;

    public LanSearchCbConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object response) {
        switch (kind) {
            case 8:
                MyAccountActivityUpdate.dispatchRemarkResponse((MyAccountActivityUpdate) target, (BaseResponse) response);
                break;
            default:
                break;
        }
    }
}
