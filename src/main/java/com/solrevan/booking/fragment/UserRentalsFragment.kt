/*
 * Shows the rental history for the stored userId as a paged list fetched by POST requests, with
 * pull-to-refresh, more pages loaded when the list is scrolled to its end, a shimmer skeleton on
 * the first load and a no-internet overlay. currentPage, totalPages, isLoading and hasMorePages
 * are shared by loadRentals, the scroll listener, refreshRentals and handleResponse, and together
 * decide whether another page may be requested. loadRentals sends each request; the reply comes
 * back through onFailure, which parses it into rentals, or through onSuccess, which only shows the
 * message. setHomeActivity must be called before onCreateView, which binds the views and then runs
 * enableBluetooth, setupViews and refreshRentals in that order.
 */
package com.solrevan.booking.fragment

import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.RentalsAdapter
import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import app.rental.DetailsItem
import app.rental.MyRentalResponse
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.airbnb.lottie.LottieAnimationView
import com.linka.linkaapikit.module.helpers.BLEHelpers
import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.solrevan.authentication.login.view.activity.SignInActivity
import base.BaseSkeletonFragment
import com.google.gson.Gson
import id.AppUtils
import id.SessionManager
import id.ToastUtils

class UserRentalsFragment : BaseSkeletonFragment(), ApiResponseListener {
    private var rootView: View? = null
    private var adapter: RentalsAdapter? = null
    private val rentals = ArrayList<DetailsItem>()
    private val requestTag: String = "OBJECT_BOOK_TAG"
    private var layoutManager: LinearLayoutManager? = null
    private var userId: String? = ""
    private var currentPage = 1
    private var totalPages = 1
    private var isLoading = false
    private var hasMorePages = true
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var homeActivity: HomeActivity? = null
    private var sessionHelper: SessionManager? = null

    @JvmField
    @BindView(R.id.tvCancelInternet)
    var tvCancelInternet: TextView? = null

    @JvmField
    @BindView(R.id.tvRetryInternet)
    var tvRetryInternet: TextView? = null

    @JvmField
    @BindView(R.id.tvNoCards)
    var tvNoCards: TextView? = null

    @JvmField
    @BindView(R.id.rlNoInternet)
    var rlNoInternet: RelativeLayout? = null

    @JvmField
    @BindView(R.id.lavNoInternet)
    var lavNoInternet: LottieAnimationView? = null

    @JvmField
    @BindView(R.id.rcvRentalScalaton)
    var rcvRentalScalaton: RecyclerView? = null

    @JvmField
    @BindView(R.id.rcvRental)
    var rcvRental: RecyclerView? = null

    @JvmField
    @BindView(R.id.loadMoreProgressOne)
    var loadMoreProgressOne: ProgressBar? = null

    @JvmField
    @BindView(R.id.swipeRefreshLayout)
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * hasMorePages stays false once a page comes back empty, and only refreshRentals sets it true
     * again.
     */
    private fun loadRentals(page: Int, isFirstTime: Boolean) {
        if (!hasMorePages) return
        if (isLoading) return

        // Set before the request so scroll events arriving meanwhile are ignored; it is cleared in
        // the finally blocks of onFailure and onSuccess.
        isLoading = true
        // Later pages show only the small progress bar below the list, while the first page hides
        // the list behind the shimmer skeleton instead.
        if (!isFirstTime) {
            loadMoreProgressOne!!.visibility = View.VISIBLE
        } else {
            rcvRentalScalaton!!.visibility = View.VISIBLE
            rcvRental!!.visibility = View.GONE
            startShimmer(activity, rcvRentalScalaton!!, 1)
        }

        val params = HashMap<String?, String?>()
        params["user_id"] = "" + userId
        params["page_no"] = "" + page

        // The reply comes back to this fragment as listener, tagged with requestTag so onFailure
        // can tell it apart from other requests.
        ApiClient.postRequest(activity, ApiUrls.bookingHistoryUrl, params, requestTag, this)
    }

    /**
     * Resets all paging state and drops the adapter, so showRentals builds a new one over the
     * emptied list. Clearing isLoading lets the first-page load start at once.
     */
    private fun refreshRentals() {
        rentals.clear()
        adapter = null
        hasMorePages = true
        isLoading = false
        totalPages = 1
        currentPage = 1

        if (AppUtils.isInternetAvailable(activity)) {
            hideNoInternet()
            loadRentals(currentPage, true)
        } else {
            showNoInternet()
            ToastUtils.showToast(activity, resources.getString(R.string.please_check_internet))
        }
    }

    /**
     * Clears the session and the shared preferences, with commit writing them synchronously. It
     * then opens SignInActivity in a new, cleared task, so no earlier screen is left on the back
     * stack.
     */
    private fun logout() {
        sessionHelper!!.clearSession()
        AppUtils.editor.clear()
        AppUtils.editor.commit()
        val intent = Intent(activity, SignInActivity::class.java)
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        activity!!.finish()
    }

    /**
     * homeActivity must already be set through setHomeActivity, or the !! here throws.
     */
    private fun setupViews() {
        homeActivity!!.updateToolbar()
        userId = AppUtils.preferences.getString("userId", "")
        sessionHelper = SessionManager(activity)

        swipeRefreshLayout!!.setOnRefreshListener {
            // The swipe spinner is stopped at once because the shimmer skeleton shows the reload
            // instead.
            swipeRefreshLayout!!.isRefreshing = false
            refreshRentals()
        }
        swipeRefreshLayout!!.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        layoutManager = LinearLayoutManager(activity)
        rcvRental!!.layoutManager = layoutManager
        rcvRental!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, 5 visible rows, a first visible position of 15 and 20 items give 5
                // + 15 = 20, so the next page is requested. The currentPage <= totalPages check
                // stops requests after the last page.
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager!!.itemCount
                // Load the next page once the end of the list is reached
                if (visibleItemCount + layoutManager!!.findFirstVisibleItemPosition() == totalItemCount && totalItemCount != 0 && currentPage <= totalPages) {
                    if (AppUtils.isInternetAvailable(activity)) {
                        loadRentals(currentPage, false)
                    } else {
                        ToastUtils.showToast(activity, resources.getString(R.string.please_check_internet))
                    }
                }
            }
        })
    }

    private fun enableBluetooth() {
        try {
            // The system enable prompt starts only when the device has a Bluetooth adapter and
            // that adapter is off, using request code 1. Any exception is printed and ignored.
            bluetoothAdapter = BLEHelpers.checkBLESupportForAdapter(activity)
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter!!.isEnabled) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(enableBtIntent, 1)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun showNoInternet() {
        showNoInternetAnimation()
    }

    private fun showNoInternetAnimation() {
        rlNoInternet!!.visibility = View.VISIBLE
        // The animation loops until hideNoInternet or hideInternetDialog cancels it.
        lavNoInternet!!.setAnimation("no_internet_connection.json")
        lavNoInternet!!.playAnimation()
        lavNoInternet!!.repeatCount = ValueAnimator.INFINITE
    }

    override fun onFailure(response: String, tag: String) {
        // Replies to other requests are ignored here, and the matching reply is parsed by
        // handleResponse.
        if (tag == requestTag) {
            try {
                rcvRental!!.visibility = View.VISIBLE
                rcvRentalScalaton!!.visibility = View.GONE
                hideProgressBar()
                hideProgressDialog()
                handleResponse(response)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Unlike onFailure, there is no tag check here, and the message is shown as an error without
     * touching the list.
     */
    override fun onSuccess(message: String, tag: String) {
        try {
            rcvRental!!.visibility = View.VISIBLE
            rcvRentalScalaton!!.visibility = View.GONE
            loadMoreProgressOne!!.visibility = View.GONE
            hideProgressBar()
            hideProgressDialog()
            AppUtils.showError(activity, message)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // A failed request ends the load too, so the page can be asked for again.
            isLoading = false
        }
    }

    private fun hideNoInternet() {
        rlNoInternet!!.visibility = View.GONE
        if (lavNoInternet != null) {
            if (lavNoInternet!!.isAnimating) {
                lavNoInternet!!.cancelAnimation()
            }
        }
    }

    private fun handleResponse(response: String) {
        hideProgressDialog()
        loadMoreProgressOne!!.visibility = View.GONE

        val rentalResponse = Gson().fromJson(response, MyRentalResponse::class.java)
        // A result of 1 from the force-update check stops all further handling and leaves the list
        // and paging state as they were.
        if (AppUtils.checkForceUpdate(activity, rentalResponse.forceToUpdate) == 1) return

        // An inactive account shows the message and signs the user out. A false flag only shows
        // the message, and paging state is unchanged, so the same page can be asked for again.
        if (!rentalResponse.active) {
            AppUtils.showError(activity, rentalResponse.message)
            logout()
        } else if (!rentalResponse.flag) {
            AppUtils.showError(activity, rentalResponse.message)
        } else {
            // The server's page numbers replace the local ones, and currentPage is then moved one
            // ahead. A reply for page 2 of 3 leaves currentPage at 3; after page 3 it is 4, which
            // fails the scroll check currentPage <= totalPages.
            currentPage = rentalResponse.currentPage
            totalPages = rentalResponse.totalPages

            // A null or empty details list marks the end of the data, so loadRentals refuses any
            // further pages.
            if (rentalResponse.details?.isNotEmpty() == true && rentalResponse.details!!.size > 0) {
                for (i in 0 until rentalResponse.details!!.size) {
                    rentals.add(rentalResponse.details!![i])
                }
            } else {
                hasMorePages = false
            }
            currentPage++
            showRentals()
        }
    }

    private fun showRentals() {
        // A null adapter, as refreshRentals leaves it, is replaced by one over the shared rentals
        // list. Otherwise the existing adapter is told that the list changed.
        if (adapter == null) {
            adapter = RentalsAdapter(activity, rentals)
            rcvRental!!.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }

        // The empty-state text shows only when no rental has been loaded.
        if (rentals.size > 0) {
            tvNoCards!!.visibility = View.GONE
        } else {
            tvNoCards!!.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the overlay without loading anything. Retry, below, runs a full refresh instead, which
     * checks connectivity again.
     */
    @OnClick(R.id.tvCancelInternet)
    fun hideInternetDialog() {
        rlNoInternet!!.visibility = View.GONE
        if (lavNoInternet != null) {
            if (lavNoInternet!!.isAnimating) {
                lavNoInternet!!.cancelAnimation()
            }
        }
    }

    @OnClick(R.id.tvRetryInternet)
    fun ShowInternetDialog() {
        refreshRentals()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_user_rental, container, false)
        ButterKnife.bind(this, rootView!!)
        enableBluetooth()
        setupViews()
        refreshRentals()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The shared flag is cleared before reloading, so one request from elsewhere triggers only
        // one refresh.
        if (AppUtils.isRefreshRequired) {
            AppUtils.isRefreshRequired = false
            refreshRentals()
        }
    }

    fun setHomeActivity(homeActivity: HomeActivity) {
        this.homeActivity = homeActivity
    }
}
