package consumers;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * Error end of a request whose failure is only logged; source tells the callers' requests apart.
 */
public class ThrowableConsumer implements Consumer<Throwable> {
    private static final String TAG = "ThrowableConsumer";
    private final int source;

    public ThrowableConsumer(int source) {
        this.source = source;
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtils.eTag(TAG, "request " + source + " failed: " + (throwable == null ? null : throwable.getMessage()));
    }
}
