/*
 * Serialized PublishSubject bus: send may be called from any thread, and subscribers get only
 * events sent after subscribing.
 */
package com.gallarel.powerwatch.shared;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public void send(Object o) {
        mBus.onNext(o);
    }

    public Observable<Object> getBus() {
        return mBus;
    }
}
