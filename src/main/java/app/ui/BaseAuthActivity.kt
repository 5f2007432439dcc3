/*
 * Adds scroll-page skeletons and location tracking to BaseSkeletonActivity, and renames its loader
 * and keyboard helpers under the names callers use. setupLocation writes every fix into
 * AppUtils.latitude and longitude, which screens such as the home tab read for requests and the
 * camera.
 */
package app.ui

import android.app.Activity
import android.widget.ScrollView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.solrevan.R
import id.AppUtils
import tc.LocationHelper

/**
 * Base of the signed-in and sign-in screens: loaders, a skeleton over a scrolling page, location.
 */
open class BaseAuthActivity : BaseSkeletonActivity() {

    private var scrollSkeleton: SkeletonScreen? = null
    private var locationHelper: LocationHelper? = null

    fun showProgress(activity: Activity?) = showLoadingDialog(activity)

    fun showLoader(activity: Activity?) = showLoadingDialog(activity)

    fun hideProgress() = dismissLoadingDialog()

    fun hideLoadingDialog() = dismissLoadingDialog()

    fun hideKeyboard() = hideKeyboard(this)

    fun showScrollProgress(activity: Activity?, view: ScrollView, type: Int) {
        // Type 2 gets the invite layout on transparent white; any other type gets the profile
        // layout in the shimmer colour.
        val layout = if (type == 2) R.layout.item_skeleton_invite else R.layout.activity_view_skeleton_profile
        val color = if (type == 2) R.color.transperent_white else R.color.shimmer_color
        scrollSkeleton = Skeleton.bind(view).load(layout).duration(1000).color(color).angle(10).show()
    }

    fun hideScrollProgress() {
        scrollSkeleton?.hide()
    }

    fun handleCheckin(language: String?) = saveLanguage(language)

    fun setupLocation(activity: Activity) {
        // Each call builds a new helper and replaces the old one; the home tab calls this on every
        // resume.
        locationHelper = LocationHelper(activity).apply {
            setOnLocationListener { latitude, longitude, _ ->
                AppUtils.latitude = latitude
                AppUtils.longitude = longitude
            }
        }
    }
}
