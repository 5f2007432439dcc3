/*
 * Lets a row's front view slide left to uncover the view behind it. onInterceptTouchEvent takes
 * over a gesture once it moves further sideways than the touch slop. onTouchEvent then moves the
 * front view within the back view's width, and release snaps it open or closed. open and close set
 * the position directly, and they report to the listener that SwipeStateManager installs only when
 * asked to.
 */
package com.solrevan.custome.swiperecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row whose front view (second child) slides left to reveal the view behind it (first child).
 */
public class SwipeRevealLayout extends FrameLayout {

    interface SwipeListener {
        void onOpened(SwipeRevealLayout layout);

        void onClosed(SwipeRevealLayout layout);
    }

    private View secondaryView;
    private View mainView;
    private final int touchSlop;
    private float downX;
    private float startTranslation;
    private boolean dragging;
    private boolean opened;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance a finger may move before it counts as a drag rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children from XML; with fewer, these views are null and later calls
        // throw.
        secondaryView = getChildAt(0);
        mainView = getChildAt(1);
        ((LayoutParams) secondaryView.getLayoutParams()).gravity = Gravity.END;
    }

    void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean notify) {
        opened = true;
        // Uses the back view's layout width in pixels, so it needs a fixed width; a width of 240
        // moves the front view to -240.
        mainView.setTranslationX(-secondaryView.getLayoutParams().width);
        if (notify && swipeListener != null) swipeListener.onOpened(this);
    }

    public void close(boolean notify) {
        opened = false;
        mainView.setTranslationX(0);
        if (notify && swipeListener != null) swipeListener.onClosed(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startTranslation = mainView.getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            // Stops the parent, such as a scrolling list, from taking the gesture back.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = secondaryView.getLayoutParams().width;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = mainView.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + event.getX() - downX;
                // Clamps between fully open and closed: with width 200, start 0 and a 250-pixel
                // move to the left, the result is -200.
                mainView.setTranslationX(Math.max(-width, Math.min(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps open past half the width: at width 200, -150 opens and -80 closes.
                if (-mainView.getTranslationX() > width / 2f) {
                    open(true);
                } else {
                    close(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
