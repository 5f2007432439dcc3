/*
 * Subclass of the hdodenhof CircleImageView that adds only the XML-inflation constructor.
 */
package com.solrevan.custome.utils;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
