/*
 * Draws a row of dots, one per page of the attached ViewPager, with the current page's dot filled
 * and the rest outlined. setViewPager registers the view as the pager's page-change listener and
 * reads the starting page. onPageSelected then updates currentPage and requests a redraw. onDraw
 * reads the page count from the adapter on every pass, so a changed count shows on the next
 * redraw.
 */
package com.solrevan.libsfiles.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Canvas radius in pixels; it also sets the spacing, because the gap between dot centres is
     * three radii.
     */
    private float radius = 6;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GRAY);
        fillPaint.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager so that pages turned there no longer move this
        // indicator's dot.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current item, so the right dot is filled before any page change
        // arrives.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or no adapter there is nothing to count, so the view stays blank.
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        float gap = radius * 3;
        // Centres the whole row: width 100, radius 6 and 3 pages give gap 18 and x = (100 - 36) /
        // 2 = 32, so the dots sit at 32, 50 and 68.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int page = 0; page < count; page++) {
            canvas.drawCircle(x + page * gap, y, radius, page == currentPage ? fillPaint : strokePaint);
        }
    }

    /**
     * Scroll progress is ignored; the filled dot jumps only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
