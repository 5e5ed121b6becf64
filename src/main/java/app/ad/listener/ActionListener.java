/*
 * Generic callback for an action's start, progress percentage, typed result and finish.
 */
package app.ad.listener;

public interface ActionListener<T> {

    void onStart();

    void onSuccess(T t);

    void onProgress(int percent);

    void onFinish();

}
