/*
 * RxJava step that unwraps a BaseResponse, for use where a function returning an Observable is
 * expected. On success it emits only the payload and completes; otherwise it errors with a
 * RuntimeException carrying the code and message.
 */
package com.meltezo.adsdkgroup.loader.convert;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class DataFunction<T> implements Function<BaseResponse<T>, Observable<T>> {

    @Override
    public Observable<T> apply(final BaseResponse<T> baseResponse) throws Exception {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                // The success check runs when a subscriber attaches, not when apply is called.
                if (baseResponse.isSuccess()) {
                    e.onNext(baseResponse.result);
                    e.onComplete();
                } else {
                    e.onError(new RuntimeException("resultCode:" + baseResponse.code + "\n" + "message" + baseResponse.message));
                }
            }
        });
    }
}
