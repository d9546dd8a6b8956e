/*
 * Declares a final ParallelFlowable subclass defining no members of its own.
 */
package io.reactivex.internal.operators.parallel;

import io.reactivex.parallel.ParallelFlowable;

public final class ParallelRunOn<T> extends ParallelFlowable<T> {
}
