/*
 * Adapts an RxJava observer to onBefore, onSuccess and onFailure callbacks and registers its
 * subscription in a shared CompositeDisposable so the owner can cancel it. The first onNext, an
 * error or completion removes the subscription from the composite and clears both references, so a
 * later event finds nothing to remove.
 */
package com.meltezo.adsdkgroup.loader;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

/**
 * 监听请求返回成功或失败
 */
public abstract class ResponseObserver<VM> implements Observer<VM> {

    public Disposable disposable;
    public CompositeDisposable compositeDisposable;

    public ResponseObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public void onBefore() {
    }

    public abstract void onSuccess(VM response);

    public void onFailure(Throwable t) {
    }

    private void finish() {
        if (compositeDisposable != null) {
            compositeDisposable.remove(disposable);
            compositeDisposable = null;
            disposable = null;
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // validate rejects a second subscription to the same observer and disposes the new one.
        if (EndConsumerHelper.validate(disposable, d, this.getClass())) {
            if (compositeDisposable != null) {
                compositeDisposable.add(d);
            }
            disposable = d;
            onBefore();
        }
    }

    @Override
    public final void onNext(VM response) {
        onSuccess(response);
        finish();
    }

    @Override
    public final void onError(Throwable e) {
        // The error is wrapped, so subclasses receive a RuntimeException whose getCause is the
        // original throwable.
        onFailure(new RuntimeException(e));
        e.printStackTrace();
        finish();
    }

    @Override
    public final void onComplete() {
        finish();
    }

    public Disposable getDisposable() {
        return disposable;
    }
}
