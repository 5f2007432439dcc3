/*
 * Base view model that reaches its owner through a weak reference, so the model never keeps the
 * owner alive.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

public abstract class WeakRefViewModel<N> extends ViewModel {

    private WeakReference<N> ownerRef;

    /**
     * Null after collection, and ownerRef stays null until setOwner runs.
     */
    public N getOwner(){
        return ownerRef.get();
    }

    public void setOwner(N owner){
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
