// Stand-in for DuoNavigationDrawer's DuoMenuView: the drawer's menu, a plain container of the views the layout puts in it.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DuoMenuView extends RelativeLayout {
    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
