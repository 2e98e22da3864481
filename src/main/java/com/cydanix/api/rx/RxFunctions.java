/*
 * Transformer that swallows any upstream error and simply completes, emitting nothing further.
 */
package com.cydanix.api.rx;

import rx.Observable;

public final class RxFunctions {
    public static <T> Observable.Transformer<T, T> ignoreError() {
        return observable -> observable.onErrorResumeNext(Observable.empty());
    }
}
