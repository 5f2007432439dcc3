/*
 * Makes a new sign-up fragment each time the pager asks for a page and reports the count the
 * caller gave.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrevan.authentication.login.view.fragment.EmailSignUpFragment;
import com.solrevan.authentication.login.view.fragment.PhoneSignUpFragment;

/**
 * The sign-up pages, in the order of the tabs: phone first, then email.
 */
public class SignUpPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final int count;

    public SignUpPagerAdapter(Context context, FragmentManager fragmentManager, int count) {
        // With this behaviour only the page on screen is resumed; the others stay at most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the email page, e.g. a count of 3 would show email at 1
        // and 2.
        return position == 0 ? new PhoneSignUpFragment() : new EmailSignUpFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
