/*
 * Shows a searchable list of FAQ entries fetched from the server. While a request runs it shows a
 * skeleton loader. It falls back to an empty-state text, or to a looping no-connection overlay
 * when offline. Every refresh (first load, Enter key, emptied field, close icon, retry button)
 * goes through loadFaqs, which sends the trimmed search text as the keyword. Replies tagged with
 * requestTag are parsed by showFaqs, which chooses between the list, the empty text and a toast.
 */
package com.solrevan.instrucutions.faq.fragment

import adapter.FaqAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseSkeletonFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.airbnb.lottie.LottieAnimationView
import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.google.gson.Gson
import model.FaqItem
import model.FaqResponse
import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import id.AppUtils
import id.ToastUtils

class HelpDetailFragment : BaseSkeletonFragment(), ApiResponseListener {

    @BindView(R.id.rvHelpDetailList)
    @JvmField
    var rvHelpDetailList: RecyclerView? = null

    @BindView(R.id.tvNoRecordNotFound)
    @JvmField
    var tvNoRecordNotFound: TextView? = null

    @BindView(R.id.actSearchMembership)
    @JvmField
    var actSearchMembership: AutoCompleteTextView? = null

    @BindView(R.id.imageCloseSearch)
    @JvmField
    var imageCloseSearch: ImageView? = null

    @BindView(R.id.lavNoInternet)
    @JvmField
    var lavNoInternet: LottieAnimationView? = null

    @BindView(R.id.rlNoInternet)
    @JvmField
    var rlNoInternet: RelativeLayout? = null

    @BindView(R.id.rcvLoading)
    @JvmField
    var rcvLoading: RecyclerView? = null

    private var homeActivity: HomeActivity? = null
    private var faqAdapter: FaqAdapter? = null
    /**
     * Replaced by the server's list on each successful reply rather than filled in place, so
     * faqAdapter is rebuilt to match it.
     */
    private var faqList = arrayListOf<FaqItem>()
    private val requestTag = "help_detail_tag"
    /**
     * True while the search field holds at least one character; closeSearch checks it before
     * reloading.
     */
    private var searchActive = false
    private var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        this.rootView = inflater.inflate(R.layout.fragment_faq_help, container, false);

        ButterKnife.bind(this, rootView!!)

        initViews();

        return rootView;

    }

    private fun initViews() {

        rvHelpDetailList!!.layoutManager = LinearLayoutManager(activity)
        // homeActivity is dereferenced with !!, so setHomeActivity must run before onCreateView or
        // this line throws.
        homeActivity!!.updateToolbar()
        setupListeners()
        loadFaqs()
    }

    private fun setupListeners() {

        actSearchMembership!!.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            onSearchKey(v, keyCode, event)
        })

        actSearchMembership!!.addTextChangedListener(object : TextWatcher {

            // Runs when the field ends up empty, e.g. after the user deletes the last character,
            // so the full list is reloaded with an empty keyword.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length < 1) {
                    loadFaqs()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Swaps the icon so the same ImageView reads as a clear button only while there is
            // text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    searchActive = true
                    imageCloseSearch!!.setImageResource(R.mipmap.search_close)
                } else {
                    searchActive = false
                    imageCloseSearch!!.setImageResource(R.mipmap.search)
                }
            }
        });
    }

    /**
     * Only ACTION_DOWN is acted on, so one press of Enter starts one request rather than one each
     * for down and up; returning true consumes the key.
     */
    private fun onSearchKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // If the event is a key-down event on the "enter" or D-pad center key
        if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {

            // Perform action on key press
            loadFaqs()
            return true
        }
        return false
    }


    private fun loadFaqs() {

        prepareForRequest()

        // Offline, the skeleton is hidden and the list stays visible with whatever it last showed,
        // while the overlay and a toast explain why.
        if (AppUtils.isNetworkAvailable(activity)) {

            hideNoInternetLayout()
            rcvLoading!!.visibility = View.VISIBLE
            rvHelpDetailList!!.visibility = View.GONE

            tvNoRecordNotFound!!.visibility = View.GONE
            showLoadingList(
                activity, rcvLoading!!, 2
            )

            val params = HashMap<String, Any>()
            // The trim drops leading and trailing characters up to and including space, so "
            // refund\n" is sent as "refund" and a field of only spaces sends an empty keyword.
            params.put("keyword", actSearchMembership!!.text.toString().trim { it <= ' ' })
            // requestTag lets the callbacks tell this request's replies from others reaching the
            // same listener.
            ApiClient.postRequest(activity, ApiUrls.faqUrl, params, requestTag, this)

        } else {
            showNoInternet()
            rcvLoading!!.visibility = View.GONE
            rvHelpDetailList!!.visibility = View.VISIBLE

            ToastUtils.showToast(activity, resources.getString(R.string.please_check_internet))
        }
    }

    private fun showNoInternet() {
        showNoInternetAnimation()
    }

    private fun hideNoInternetLayout() {

        rlNoInternet!!.visibility = View.GONE
        // The looping animation is cancelled here so it stops along with the hidden overlay.
        if (lavNoInternet != null) {
            if (lavNoInternet!!.isAnimating) {
                lavNoInternet!!.cancelAnimation()
            }
        }
    }

    @OnClick(R.id.imageCloseSearch)
    fun closeSearch() {

        if (searchActive) {
            actSearchMembership!!.setText("")
            loadFaqs()
        }
        actSearchMembership!!.setText("")
    }

    override fun onSuccess(response: String, tag: String) {
        stopProgress()
    }

    override fun onFailure(responce: String, tag: String) {

        stopProgress()

        // Only replies tagged with requestTag are parsed; any other reply just stops the progress
        // indicator.
        if (tag.equals(requestTag)) {

            try {

                Log.d("FORG_PASS_RESP", responce)
                showFaqs(responce)
            } catch (e: Exception) {

                e.printStackTrace()
            }
        }
    }

    private fun showFaqs(response: String?) {

        try {

            // The skeleton is hidden before parsing, so it is gone even when the body fails to
            // parse and the catch below runs.
            rcvLoading!!.visibility = View.GONE
            rvHelpDetailList!!.visibility = View.VISIBLE

            faqList.clear()

            val helpDetailResponse = Gson().fromJson(
                response,
                FaqResponse::class.java
            )

            // Success with items shows a fresh adapter, success with zero items shows the
            // no-record text, and a failed flag shows the no-record text plus the server's message
            // as a toast.
            if (helpDetailResponse.isSuccess) {

                faqList = helpDetailResponse.faqMaster

                if (faqList.size > 0) {

                    tvNoRecordNotFound!!.visibility = View.GONE
                    rvHelpDetailList!!.visibility = View.VISIBLE
                    faqAdapter = FaqAdapter(activity, faqList)
                    rvHelpDetailList!!.adapter = faqAdapter
                } else {

                    rvHelpDetailList!!.visibility = View.GONE
                    tvNoRecordNotFound!!.visibility = View.VISIBLE
                }
            } else {

                tvNoRecordNotFound!!.visibility = View.VISIBLE
                rvHelpDetailList!!.visibility = View.GONE
                ToastUtils.showToast(activity, helpDetailResponse.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Retrying repeats loadFaqs, which hides the overlay if the connection is back or shows it
     * again if not.
     */
    @OnClick(R.id.tvRetryInternet)
    fun ShowInternetDialog() {
        loadFaqs()
    }

    /**
     * Dismisses the overlay without retrying, so the list keeps its earlier contents.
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

    /**
     * Loads the no_internet_connection.json asset and repeats it indefinitely until
     * hideNoInternetLayout or hideInternetDialog cancels it.
     */
    private fun showNoInternetAnimation() {

        rlNoInternet!!.visibility = View.VISIBLE
        lavNoInternet!!.setAnimation("no_internet_connection.json")
        lavNoInternet!!.playAnimation()
        lavNoInternet!!.setRepeatCount(ValueAnimator.INFINITE)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Stores the activity whose toolbar initViews updates.
     */
    fun setHomeActivity(homeActivity: HomeActivity) {
        this.homeActivity = homeActivity
    }
}
