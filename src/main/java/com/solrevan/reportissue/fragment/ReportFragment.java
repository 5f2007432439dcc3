/*
 * Shows report screens for current and past bookings as two pages of a CustomViewPager paired with
 * a TabLayout. Each onCreateView resets the static report state in AppUtils and ToastUtils and
 * builds the pages. It then locks or unlocks tab switching from AppUtils.reportTabsLocked.
 * Activity results reach the pages through forwardResult, which picks the page from
 * AppUtils.selectedReportTab. The map icon's click returns the host to HomeTabFragment after
 * emptying the back stack.
 */
package com.solrevan.reportissue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.custome.utils.CustomViewPager;

import app.hometab.HomeTabFragment;
import app.report.ReportCurrentBookingFragment;
import app.report.ReportCurrentBookingFragment2;

import id.AppUtils;
import id.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends Fragment {
    View rootView;
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;
    private LinearLayout llBack;



    /**
     * Kept so forwardResult can call the page instances directly; replaced with new instances each
     * time setupViewPager runs.
     */
    ReportCurrentBookingFragment currentBookingFragment;
    ReportCurrentBookingFragment2 pastBookingFragment;
    private HomeActivity activity;

    private void initViews() {

        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, which reads its page titles to create the
        // tabs. The tab views that the lock loop walks exist only after that call.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        llBack = (LinearLayout) rootView.findViewById(R.id.llBack);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        if (AppUtils.reportTabsLocked) {
            viewPager.setPagingEnabled(false);
            // Assumes the TabLayout's first child is a LinearLayout holding one view per tab; a
            // different child type fails this cast with ClassCastException.
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);

            // consume touches so the tabs cannot be switched
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        } else {
            // Returning false passes each touch on to the tab's own handling, so tapping a tab
            // switches pages as usual.
            viewPager.setPagingEnabled(true);
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();


         // Insertion order fixes the positions: index 0 is the current-booking page and 1 the
         // past-booking page. These match the titles at the same indexes and the casts in
         // onDestroyView.
         currentBookingFragment = new ReportCurrentBookingFragment();
         pastBookingFragment = new ReportCurrentBookingFragment2();

        fragments.add(currentBookingFragment);
        fragments.add(pastBookingFragment);
        titles.add("CURRENT BOOKING");
        titles.add("PAST BOOKING");

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        Log.e("check_report_"," you are in setupViewPager ");



    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.report_activity, container, false);
        // Runs ReportFragment_ViewBinding, which wires the imgMap click to redirectToMapScreen.
        ButterKnife.bind(this, rootView);

        // Tab value 1 routes forwardResult to the current-booking page; value 2 routes it to the
        // past-booking page.
        AppUtils.selectedReportTab = 1;


        // Emptying these shared lists on each view creation keeps entries from an earlier report
        // visit out of the new one.
        ToastUtils.reportEntries.clear();
        ToastUtils.reportSelections.clear();
        ToastUtils.reportExtras.clear();
        ToastUtils.reportDrafts.clear();


        Log.e("check_report_"," you are in onCreate ");


        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // viewPager is set in initViews, so this relies on onCreateView having run. getItem
        // returns the instance stored in setupViewPager rather than building a new one, so the
        // casts match the insertion order.
        int currentPosition = viewPager.getCurrentItem();

        if (currentPosition == 0) {
            ReportCurrentBookingFragment fragment = (ReportCurrentBookingFragment) adapter.getItem(0);
            fragment.isVisible();
        }else if (currentPosition == 1){
            ReportCurrentBookingFragment2 fragment2 = (ReportCurrentBookingFragment2) adapter.getItem(1);
            fragment2.isVisible();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    @OnClick
    void redirectToMapScreen() {
        // The cast throws ClassCastException if the host activity is not HomeActivity.
        HomeActivity homeActivity= (HomeActivity) getActivity();

        homeActivity.hideBookingBanner();
        HomeTabFragment homeTabFragment = new HomeTabFragment();
        homeTabFragment.setHomeActivity(homeActivity);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // popBackStack is asynchronous, so the count stays the same while the loop runs and one
        // pop is queued per entry. With three entries, three pops are queued before the replace
        // commits.
        for(int i=0;i<getFragmentManager().getBackStackEntryCount();i++)
            getFragmentManager().popBackStack();
        // Replaces whatever fills fragment_container, including this fragment, with a new
        // HomeTabFragment that has been given the host activity.
        transaction.replace(R.id.fragment_container, homeTabFragment);
        transaction.commit();



    }

    public void forwardResult(int requestCode, int resultCode, Intent data) {
        getFragmentManager().findFragmentById(R.id.viewpager);
        try {
            // Values other than 1 and 2 forward nothing. Any exception thrown by a page handler,
            // or a NullPointerException when the pages have not been created, is printed and
            // swallowed.
            if (AppUtils.selectedReportTab == 1) {
                currentBookingFragment.handleGalleryResult(requestCode, resultCode, data);
            } else if (AppUtils.selectedReportTab == 2) {
                pastBookingFragment.handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * fragments and titles must be the same length. getPageTitle and getItem index them directly and throw
     * IndexOutOfBoundsException past the end, while getCount reports fragments.size() as the page count.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
            super(fragmentManager);
            // Stores the caller's lists themselves, so the empty lists from the field initialisers
            // are discarded.
            this.fragments = fragments;
            this.titles = titles;

            Log.e("check_report_"," you are in ViewPagerAdapter ");
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its manager has no fragment for that
            // position, and here it hands back the prebuilt instance.
            return fragments.get(position);
        }

        // Pages are always recreated
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
