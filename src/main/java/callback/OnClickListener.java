/*
 * Adapts the platform's one-argument click callback to a two-argument Listener, so one Listener
 * can serve many views.
 */
package callback;

import android.view.View;

/**
 * A binding's click callback: hands each click to the binding with the id of the view it came from.
 */
public final class OnClickListener implements View.OnClickListener {

    private final Listener listener;
    /**
     * Fixed at construction, so each view needs its own instance.
     */
    private final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(sourceId, v);
    }

    public interface Listener {
        void onClick(int sourceId, View v);
    }
}
