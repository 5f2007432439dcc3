package reactive;

import io.reactivex.disposables.Disposable;

/**
 * Receives push-based notifications from an {@link ObservableSource}.
 *
 * @param <T> the type of item the Observer expects to observe
 */
public interface Observer<T> {
    /**
     * Provides the Observer with a new item to observe.
     *
     * @param t
     *            the item emitted by the ObservableSource
     */
    void onNext(T t);

    /**
     * Notifies the Observer that the {@link ObservableSource} has experienced an error condition.
     *
     * @param e
     *            the exception encountered by the ObservableSource
     */
    void onError(Throwable e);

    /**
     * Notifies the Observer that the {@link ObservableSource} has finished sending push-based notifications.
     */
    void onComplete();


    /**
     * Called with the {@link Disposable} of the new subscription.
     */
    void onSubscribe(Disposable d);
}
