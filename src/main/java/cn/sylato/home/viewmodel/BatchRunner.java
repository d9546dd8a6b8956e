/*
 * Splits a list into batches and merges the results of one asynchronous request per batch into a
 * single stream. A batch that fails or times out is reported and skipped, so the other batches
 * still deliver.
 */
package cn.sylato.home.viewmodel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Splits a list into batches of at most {@code limit} items and runs one
 * request per batch on the given scheduler, each with a 30 second limit.
 */
public abstract class BatchRunner {

    public static <T, R> Observable<R> deviceCardInfos(List<T> items,
                                             int limit,
                                             final Scheduler ioScheduler,
                                             final Function<List<T>, ? extends ObservableSource<R>> request,
                                             final Consumer<? super Throwable> onSuccess) {
        List<List<T>> batches = new ArrayList<>();
        for (int i = 0; i < items.size(); i += limit) {
            // subList returns a view, so each batch is copied. With 5 items and limit 2 the
            // batches are [0,2), [2,4) and [4,5). limit must be positive or i never advances.
            batches.add(new ArrayList<>(items.subList(i, Math.min(i + limit, items.size()))));
        }

        // At most two batch requests run at once, so results arrive in completion order rather
        // than batch order. Each batch's error or timeout goes to onSuccess, and that batch then
        // yields nothing.
        return Observable.fromIterable(batches)
                .flatMap(batch -> Observable.<R>defer(() -> request.apply(batch))
                        .subscribeOn(ioScheduler)
                        .timeout(30L, TimeUnit.SECONDS)
                        .doOnError(onSuccess)
                        .onErrorResumeNext(Observable.<R>empty()), 2);
    }
}
