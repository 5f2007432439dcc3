/*
 * Shows a sign-up screen with two tabs, phone first and email second, whose pages come from
 * SignUpPagerAdapter in a ViewPager. onCreate inflates the data-bound layout, gets a
 * LoginPresenter from ViewModelProvider, attaches this activity as its view and binds it to the
 * layout. Only then does initHelpers store the device ID in AppUtils and build the tabs. Tabs and
 * pager are linked both ways, so swiping and tapping stay in step. Of the LoginView callbacks,
 * only hideLoader acts, closing the screen through onBackPressed, while checkDuplicate returns 1
 * for any input.
 */
package com.solrevan.authentication.login.view.activity

import adapter.SignUpPagerAdapter
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.auth.LoginPresenter
import app.auth.LoginView
import com.google.android.material.tabs.TabLayout
import com.solrevan.R
import databinding.ActivitySignupEmailNumberBinding
import id.AppUtils
import id.SessionManager
import models.LoginResponse
import app.ui.BaseAuthActivity
import app.viewmodel.ViewModelFactory

class SignUpEmailNumebrActivity : BaseAuthActivity(), LoginView {
    private lateinit var authHelper: SessionManager
    private lateinit var binding: ActivitySignupEmailNumberBinding
    lateinit var signUpViewModel: LoginPresenter
    override fun onLoginSaved(modelLoginResponse: LoginResponse) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_signup_email_number,
            )
        // The presenter must exist before attachView and setViewModel below, which both use it.
        signUpViewModel = ViewModelProvider(this, ViewModelFactory(this))[LoginPresenter::class.java]
        signUpViewModel.attachView(this)
        binding.setViewModel(signUpViewModel)

        initHelpers()
    }

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    private fun initHelpers() {
        authHelper = SessionManager(this)
        // A failure to read the device ID is only printed, so AppUtils.deviceId keeps its previous
        // value and setupTabs still runs.
        try {
            AppUtils.deviceId = AppUtils.getDeviceId(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setupTabs()
    }
    private fun setupTabs() {
        setTitle("Email Number")


        tabLayout =
            findViewById<TabLayout>(R.id.tabLayout)
        viewPager =
            findViewById<ViewPager>(R.id.viewPager)

        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.sign_via_phone)))
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.sign_via_email)))

        // This is 2 here, since exactly two tabs were added above, and the adapter receives that
        // count.
        val tabCount = tabLayout.tabCount

        val pagerAdapter = SignUpPagerAdapter(this, supportFragmentManager, tabCount)
        viewPager.setAdapter(pagerAdapter)
        // Pager swipes update the selected tab here, and the listener below moves the pager when a
        // tab is tapped; reselect and unselect need no action.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })
    }

    override fun showError(error: String) {

    }

    override fun showMessage(message: String) {

    }

    override fun hideLoader() {
        onBackPressed()
    }

    override fun checkDuplicate(updateRes: String): Int {
        return 1
    }
}
