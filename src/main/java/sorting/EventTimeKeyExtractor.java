package sorting;

import java.util.function.ToLongFunction;

import cn.sylato.bean.EventResult;

/**
 * Sort key of a time-line event for the binary search over the visible range: its start time.
 */
public class EventTimeKeyExtractor implements ToLongFunction<EventResult> {
    @Override
    public long applyAsLong(EventResult event) {
        return event.getStTime();
    }
}
