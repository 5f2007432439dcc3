/*
 * An empty FrameLayout subclass that adds nothing to FrameLayout and only gives the track of the
 * slide control its own class.
 */
package com.solrevan.libsfiles.slidetounlock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Track of the slide-to-finish control; its child is the slider.
 */
public class SlideLayout extends FrameLayout {

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
