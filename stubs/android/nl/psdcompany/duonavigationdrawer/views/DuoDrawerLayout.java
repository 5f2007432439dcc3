// Stand-in for DuoNavigationDrawer's DuoDrawerLayout: opening shows the child tagged "menu" over the content, closing hides it; no slide animation.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class DuoDrawerLayout extends RelativeLayout {
    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawer();
    }

    public View getMenuView() {
        return findViewWithTag("menu");
    }

    public void openDrawer() {
        getMenuView().setVisibility(VISIBLE);
        getMenuView().bringToFront();
    }

    public void closeDrawer() {
        getMenuView().setVisibility(GONE);
    }

    public boolean isDrawerOpen() {
        return getMenuView().getVisibility() == VISIBLE;
    }
}
