/*
 * Base RxJava Observer for API calls. onSubscribe records the upstream in an optional
 * CompositeDisposable and calls onStart, and onNext hands the value to the abstract onResult.
 * onError converts the Throwable with ExceptionHandler.toApiException and passes it to onApiError,
 * which by default runs ApiErrorHandler. onNext, onError and onComplete all end in dispose. Those
 * callbacks are final, so subclasses hook in only through onStart, onResult and onApiError.
 */
package app.net.callback2;

import app.http.exception.ApiException;
import app.http.exception.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class BaseSubscriber<VM> implements Observer<VM> {
    public Disposable subscription;
    public CompositeDisposable disposables;

    public BaseSubscriber(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    /**
     * The null check makes only the first call act. CompositeDisposable.delete removes the entry
     * without disposing it, so this detaches the subscriber from its owner but does not cancel the
     * upstream.
     */
    public final void dispose() {
        if (disposables != null) {
            disposables.delete(subscription);
            disposables = null;
            subscription = null;
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // validate refuses a second subscription while one is already held and disposes the new
        // one, so onStart is not repeated.
        if (EndConsumerHelper.validate(subscription, disposable, getClass())) {
            if (disposables != null) {
                disposables.add(disposable);
            }
            subscription = disposable;
            onStart();
        }
    }

    public void onStart() {}

    @Override
    public final void onNext(VM result) {
        onResult(result);
        dispose();
    }

    public abstract void onResult(VM response);

    /**
     * API 错误回调
     * 此处统一处理一部分特殊code的错误逻辑
     */
    public void onApiError(ApiException ex) {
        // The handler's boolean result is ignored here. Overriding onApiError is therefore where a
        // subclass reacts to handled versus unhandled codes.
        ApiErrorHandler.handleApiError(ex);
        this.logError(ex);
    }

    public void logError(ApiException ex) {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            printWriter.flush();
            printWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此处统一处理一部分特殊code的錯誤逻辑
     */
    @Override
    public final void onError(Throwable e) {
        ApiException error = ExceptionHandler.toApiException(e);
        onApiError(error);
        e.printStackTrace();
        dispose();
    }

    @Override
    public final void onComplete() {
        dispose();
    }

}
