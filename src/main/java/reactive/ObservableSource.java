package reactive;

/**
 * Represents a basic source of data that can be subscribed to by an {@link Observer}.
 *
 * @param <T> the value type of the observable
 */
public interface ObservableSource<T> {
    /**
     * Connects the observer, which then receives notifications through its callbacks.
     */
    void subscribe(Observer<? super T> observer);
}
