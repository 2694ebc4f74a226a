package app.ui.base

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import app.base.mvp.BaseView
import app.dialog.DialogBuilder
import app.log.Logger
import app.screen.BaseFragment
import app.util.hex.CommonUtils
import com.miretec.ils.R

abstract class BaseScreenFragment : BaseFragment(), BaseView {
    var hostView: BaseView? = null

    var offlineDialog: DialogBuilder? = null

    override fun showOfflineDialog() {
        // With no context the call does nothing and no dialog is created.
        val context = CommonUtils.getContextOrNull(this) ?: return
        // Built once and reused on later calls.
        if (offlineDialog == null) {
            offlineDialog = DialogBuilder(context).apply {
                // Auto-dismiss is off so the retry handler alone decides when the dialog closes.
                autoDismissEnabled = false
                title(R.string.title_offline)
                message(R.string.error_message_you_are_offline)
                cancelable(false)
                cancelOnTouchOutside(false)
                icon(R.drawable.ic_no_internet)
                positiveButton(R.string.title_retry) { dialog ->
                    // Retry only once back online; without a context just close the dialog
                    val context = CommonUtils.getContextOrNull(this@BaseScreenFragment)
                    if (context != null) {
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
            // Repeated calls never show the dialog a second time while it is open.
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

    override fun showErrorText(text: String) {
        hostView?.showErrorText(text)
    }

    override fun showServerError(text: String) {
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
        // Null when the host does not implement BaseView, so the delegating methods then do
        // nothing.
        hostView = context as? BaseView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog so it does not outlive the fragment.
        offlineDialog?.dismiss()
        hostView = null
    }

    fun requestKeyguardDismiss(block: () -> Unit) {
        // requestDismissKeyguard needs API 26, so older devices run the block at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            block()
            return
        }

        val keyguardManager =
            requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        val callback = object : KeyguardManager.KeyguardDismissCallback() {
            override fun onDismissError() {
                Logger.debug("ERROR")
                block()
            }

            override fun onDismissSucceeded() {
                Logger.debug("SUCCESSED")
                block()
            }

            // Cancellation does not run the block; success and error both do.
            override fun onDismissCancelled() {
                Logger.debug("CANCELED")
            }
        }
        keyguardManager.requestDismissKeyguard(requireActivity(), callback)
    }


    class PreviewClickListener(private val block: () -> Unit) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            block()
            // The block runs before the dialog is cancelled.
            di.cancel()
        }
    }

    fun showPreviewDialog(block: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.content_preview_mode)
            .setTitle(R.string.title_preview_mode)
            .setCancelable(false)
            .setPositiveButton(R.string.select_client, PreviewClickListener(block))

        val alert = builder.create()
        alert.show()
    }


}
