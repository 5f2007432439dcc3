/*
 * Scales and fades each page by its distance from the centre position.
 */
package transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the pages beside the current one.
 */
public class PagerTransformer implements ViewPager.PageTransformer {

    private final boolean scaleSides;

    public PagerTransformer(boolean scaleSides) {
        this.scaleSides = scaleSides;
    }

    @Override
    public void transformPage(View page, float position) {
        // Clamped to 1, so pages further away look like the neighbours. For example, position -0.4
        // gives scale 0.94 and alpha 0.8, and any distance of 1 or more gives 0.85 and 0.5.
        float offset = Math.min(1f, Math.abs(position));
        float scale = scaleSides ? 1f - 0.15f * offset : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    }
}
