/*
 * Holds the sign-up screen's tab strip and pager views for direct access from code. It also keeps
 * the LoginPresenter that the generated subclass calls when the back text is tapped.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.auth.LoginPresenter;

/**
 * The sign-up screen: its back tap tells the presenter that sign-up is over.
 */
public abstract class ActivitySignupEmailNumberBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * Set only through setViewModel; it stays null until a presenter is bound, and in that case
     * back taps are ignored.
     */
    protected LoginPresenter viewModel;

    protected ActivitySignupEmailNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations must store the presenter and schedule a rebind.
     */
    public abstract void setViewModel(LoginPresenter viewModel);
}
