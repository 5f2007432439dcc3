/*
 * Stores the context it is given and offers nothing else.
 */
package base;

import android.content.Context;

/**
 * Made before the SMS retriever starts; the app needs nothing from it.
 */
public class SmsRetrieverHelper {

    private final Context context;

    public SmsRetrieverHelper(Context context) {
        this.context = context;
    }
}
