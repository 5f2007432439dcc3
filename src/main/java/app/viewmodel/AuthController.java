/*
 * Exposes the weakly held owner as the view through attachView and getView.
 */
package app.viewmodel;

/**
 * Base of the sign-up presenters: the screen they report to, held weakly.
 */
public class AuthController<V> extends WeakRefViewModel<V> {

    public V getView() {
        return getOwner();
    }

    public void attachView(V view) {
        setOwner(view);
    }
}
