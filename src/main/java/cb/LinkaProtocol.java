/*
 * Keeps only the Context passed to its constructor, in a final field set once.
 */
package cb;

import android.content.Context;

/**
 * The app's protocol object for the LINKA lock SDK, handed to LinkaAPIServiceConfig at start.
 */
public class LinkaProtocol {

    private final Context context;

    public LinkaProtocol(Context context) {
        this.context = context;
    }
}
