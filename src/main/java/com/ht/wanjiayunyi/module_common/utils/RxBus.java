/*
 * One shared, serialized PublishSubject carries every event, and register filters it by class. A
 * receiver gets only the events posted after it subscribes, and posts from several threads are
 * delivered one at a time.
 */
package com.ht.wanjiayunyi.module_common.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus: what is posted reaches every receiver registered for its class.
 */
public class RxBus {
    private static RxBus instance;
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
