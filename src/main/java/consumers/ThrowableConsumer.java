package consumers;

import cn.sylato.device.ui.result.AddevFailInfoViewModel;

import io.reactivex.functions.Consumer;

/**
 * Failure side of a server call: hands the error to the handler the kind number names.
 * Kind 0: the help video request of AddevFailInfoViewModel.
 */
public class ThrowableConsumer implements Consumer<Throwable> {
    private final int kind;

    public ThrowableConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        switch (kind) {
            case 0:
                AddevFailInfoViewModel.onVideoUrlFailure(throwable);
                break;
            default:
                break;
        }
    }
}
