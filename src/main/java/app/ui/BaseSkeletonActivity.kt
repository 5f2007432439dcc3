/*
 * Gives each screen one loading dialog, one message dialog and one list skeleton, each kept in a
 * field so that later calls reach the same instance. The show methods create a dialog only for a
 * live activity and print any failure instead of throwing. The dismiss methods always null the
 * field in finally, so the next show builds a fresh dialog. BaseAuthActivity wraps these under
 * other names.
 */
package app.ui

import adapters.SkeletonAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppContext
import com.solrevan.R
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import utils.LoadingDialog
import utils.MessageDialog

open class BaseSkeletonActivity : AppContext(){

    /**
     * Kept between show calls and reused while non-null; becomes null after each dismiss.
     */
    private var loadingDialog: LoadingDialog? = null
    private var messageDialog: MessageDialog? = null

    private var skeleton: SkeletonScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * The focus checked is this activity's current focus, not the context's. Nothing happens when
     * no view has focus or the focused view has no window token.
     */
    fun hideKeyboard(context: Context?) {
        try {
            if (context != null) {
                val inputManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                try {
                    if (getCurrentFocus() != null) {
                        if (getCurrentFocus()!!.windowToken != null) {
                            inputManager.hideSoftInputFromWindow(
                                getCurrentFocus()!!.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        } catch (e: Exception) {
        } finally {
            // The field is nulled even when dismiss throws, so a broken dialog is never reused.
            loadingDialog = null
        }

    }

    protected fun dismissLoadingDialog(activity: Activity?) {
        try {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        } catch (e: Exception) {
        } finally {
            loadingDialog = null
        }

    }

    /**
     * Open so that subclasses can change how the loader is hidden.
     */
    open fun hideLoader() = dismissLoadingDialog()

    protected fun dismissMessageDialog() {
        try {
            if (messageDialog != null && messageDialog!!.isShowing) {
                messageDialog!!.dismiss()
            }
        } catch (e: Exception) {
        } finally {
            messageDialog = null
        }

    }

    protected fun stopSkeleton() {
        if (skeleton != null) {
            skeleton!!.hide()
        }
    }

    protected fun showLoadingDialog(activity: Activity?) {
        try {
            // An existing dialog is shown again as it is. A new one is made only for a non-null
            // activity that is not finishing; otherwise nothing appears.
            if (loadingDialog != null) {
                loadingDialog!!.show()
            } else {
                if (activity != null && !activity.isFinishing) {
                    loadingDialog = LoadingDialog(activity)
                    loadingDialog!!.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected fun showMessageDialog(activity: Activity?, message: String?) {
        try {
            // An existing message dialog is always replaced by a new one carrying the new message,
            // rather than having its text updated.
            if (messageDialog != null) {
                if (messageDialog!!.isShowing) {
                    messageDialog!!.dismiss()
                }
                messageDialog = MessageDialog(activity, message)
                messageDialog!!.show()
            } else {
                if (activity != null && !activity.isFinishing) {
                    messageDialog = MessageDialog(activity, message)
                    messageDialog!!.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected fun showSkeleton(activity: Activity?, recyclerView: RecyclerView, skeletonType: Int) {
        val itemsCount: Int
        val skeletonLayout: Int
        // Type 1 gives five payment rows, type 2 five membership rows, and any other type ten
        // payment rows.
        when (skeletonType) {
            1 -> {
                skeletonLayout = R.layout.item_skeleton_payment_list
                itemsCount = 5
            }
            2 -> {
                skeletonLayout = R.layout.item_purchased_mem_list
                itemsCount = 5
            }
            else -> {
                skeletonLayout = R.layout.item_skeleton_payment_list
                itemsCount = 10
            }
        }

        val adapter = SkeletonAdapter()
        // The skeleton rows are laid out as a vertical list, so a vertical linear manager is set
        // on the list first.
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The result is stored so that stopSkeleton can hide it; a second call replaces the
        // reference without hiding the earlier skeleton.
        skeleton = Skeleton.bind(recyclerView)
            .adapter(adapter)
            .shimmer(true)
            .angle(15)
            .frozen(false)
            .duration(1200)
            .count(itemsCount)
            .color(R.color.transperent_white)
            .load(skeletonLayout)
            .show()
    }
}
