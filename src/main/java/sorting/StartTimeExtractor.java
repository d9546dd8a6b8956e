package sorting;

import java.util.function.ToLongFunction;

import cn.sylato.bean.EventResult;

/**
 * Sort key of a time-line event: its start time.
 */
public class StartTimeExtractor implements ToLongFunction<EventResult> {
    @Override
    public long applyAsLong(EventResult event) {
        return event.getStTime();
    }
}
