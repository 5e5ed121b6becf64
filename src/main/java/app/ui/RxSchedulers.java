/*
 * Builds an RxJava transformer that runs upstream subscription on the shared ThreadUtils executor
 * and delivers results on the Android main thread.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static Scheduler ioScheduler() {
        // Each call makes a new Scheduler wrapper, but all of them run tasks on the same executor
        // pool.
        return Schedulers.from(ThreadUtils.executor);
    }

    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                    .subscribeOn(ioScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
