/*
 * Flowable operator whose subscription always ends in an error: subscribeActual throws null, which
 * Java raises as a NullPointerException, passes the caught Throwable to Exceptions.a, then signals
 * onSubscribe and onError to the subscriber through EmptySubscription.error.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {
    @Override
    public final void subscribeActual(Subscriber<? super R> s) {
        try {
                throw null;
        } catch (Throwable e) {
            Exceptions.a(e);
            EmptySubscription.error(e, s);
        }
    }

    protected FlowableScanSeed() {
        super(null);
    }
}
