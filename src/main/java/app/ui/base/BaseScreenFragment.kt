/*
 * Forwards the view's progress, message and error calls to the hosting activity when that activity
 * is a BaseView. It also adds three dialog helpers: a reusable offline dialog whose retry is gated
 * on connectivity, a keyguard dismissal request before running an action, and a non-cancelable
 * preview dialog.
 */
package app.ui.base

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import app.base.mvp.BaseView
import app.screen.BaseFragment
import app.util.hex.CommonUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.miretec.ils.R
import timber.log.Timber

abstract class BaseScreenFragment : BaseFragment(), BaseView {
    /**
     * Set in onAttach only when the context implements BaseView and cleared in onDestroy. While it
     * is null, every forwarding call does nothing.
     */
    var hostView: BaseView? = null

    /**
     * Built on the first showOfflineDialog call and reused afterwards, so repeated offline signals
     * show a single dialog.
     */
    var offlineDialog: MaterialDialog? = null

    override fun showOfflineDialog() {
        // Returns without a dialog when the fragment is not attached.
        val context = context ?: return
        if (offlineDialog == null) {
            offlineDialog = MaterialDialog(context).apply {
                noAutoDismiss()
                title(R.string.title_offline)
                message(R.string.error_message_you_are_offline)
                cancelable(false)
                cancelOnTouchOutside(false)
                icon(R.drawable.ic_no_internet)
                positiveButton(R.string.title_retry) { dialog ->
                    // Retry only once back online; without a context just close the dialog
                    val context = this@BaseScreenFragment.context
                    if (context != null) {
                        // While still offline the click leaves the dialog open, because
                        // noAutoDismiss stops the button from closing it.
                        if (CommonUtils.isOnline(context)) {
                            onRetry()
                            dialog.dismiss()
                        }
                    } else {
                        dialog.dismiss()
                    }
                }
            }
        }
        offlineDialog?.run {
            if (!isShowing) {
                show()
            }
        }
    }

    override fun showErrorRes(res: Int) {
        hostView?.showErrorRes(res)
    }

    override fun showMessage(text: Int) {
        hostView?.showMessage(text)
    }

    override fun hideProgress() {
        hostView?.hideProgress()
    }

    override fun showErrorText(text: String?) {
        hostView?.showErrorText(text)
    }

    override fun showServerError(text: String?) {
        hostView?.showServerError(text)
    }

    override fun showErrorWithAppTitle(title: Int) {
        hostView?.showErrorWithAppTitle(title)
    }

    override fun showProgress() {
        hostView?.showProgress()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostView = context as? BaseView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a visible offline dialog along with the fragment. The instance itself stays
        // referenced.
        offlineDialog?.dismiss()
        hostView = null
    }

    /**
     * Below API 26 the block runs at once. From API 26 on it runs after the keyguard dismissal
     * succeeds or fails, and not at all if the user cancels.
     */
    fun requestKeyguardDismiss(block: () -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            block()
            return
        }

        val keyguardManager =
            requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        val callback = object : KeyguardManager.KeyguardDismissCallback() {
            override fun onDismissError() {
                Timber.d("ERROR")
                block()
            }

            override fun onDismissSucceeded() {
                Timber.d("SUCCESSED")
                block()
            }

            override fun onDismissCancelled() {
                Timber.d("CANCELED")
            }
        }
        // requireActivity throws if the fragment is not attached to an activity.
        keyguardManager.requestDismissKeyguard(requireActivity(), callback)
    }


    /**
     * Runs the supplied action, then cancels the dialog it was clicked in.
     */
    class PreviewClickListener(private val block: () -> Unit) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            block()
            di.cancel()
        }
    }

    fun showPreviewDialog(block: () -> Unit) {
        // The dialog can only be left through its positive button, which runs block before
        // closing.
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.content_preview_mode)
            .setTitle(R.string.title_preview_mode)
            .setCancelable(false)
            .setPositiveButton(R.string.select_client, PreviewClickListener(block))

        val alert = builder.create()
        alert.show()
    }


}
