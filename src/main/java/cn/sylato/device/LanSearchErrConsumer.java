package cn.sylato.device;

import cn.sylato.my.account.MyAccountActivityUpdate;

import io.reactivex.functions.Consumer;

/**
 * Failure side of LanSearchCbConsumer: hands the error to the screen the kind number names.
 * Kind 8: the friend remark update of MyAccountActivityUpdate.
 */
public class LanSearchErrConsumer implements Consumer<Throwable> {
    private final Object target;
    private final int kind;

    public LanSearchErrConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        switch (kind) {
            case 8:
                MyAccountActivityUpdate.dispatchRemarkError((MyAccountActivityUpdate) target, throwable);
                break;
            default:
                break;
        }
    }
}
