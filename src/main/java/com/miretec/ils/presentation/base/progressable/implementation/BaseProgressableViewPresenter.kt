/*
 * Gives presenters progress-wrapped coroutine helpers, a mapping from failed requests to View
 * messages and a way to re-run the last launched block. executeOnUi stores each block it launches
 * in retryBlock (when retry is true), and retryExecution later re-launches whatever is stored
 * there. handleError picks one View call per KeyedRequest, so a screen shows exactly one error per
 * failure.
 */
package com.miretec.ils.presentation.base.progressable.implementation

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.base.mvp.BaseView
import com.miretec.ils.R
import com.miretec.ils.presentation.base.root.implementation.BasePresenter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App presenter that supports long-running tasks and shows progress on a View.
 *
 * @param T type of the View this presenter controls
 *
 */
abstract class BaseProgressableViewPresenter<T : BaseView> : BasePresenter<T>() {

    /**
     * Holds the most recent block that executeOnUi launched with retry on, and null until then.
     * retryExecution does nothing while it is null.
     */
    @JvmField
    var retryBlock: (suspend () -> Unit)? = null

    suspend inline fun <Type> executePending(
        context: CoroutineContext = Dispatchers.IO,
        crossinline block: suspend () -> Type
    ): Type {
        // The finally block hides progress even when the block throws or is cancelled, so the
        // indicator is never left on screen.
        return try {
            withContext(coroutineContext) { viewState.showProgress() }
            withContext(context) { block() }
        } finally {
            withContext(coroutineContext) { viewState.hideProgress() }
        }
    }

    suspend inline fun <Type> executeWithProgress(
        context: CoroutineContext = Dispatchers.IO,
        crossinline request: suspend () -> Type
    ): Type {
        // Unlike executePending, this calls showProgress and hideProgress on the caller's context
        // and switches only for the request.
        try {
            viewState.showProgress()
            return withContext(context) { request() }
        } finally {
            viewState.hideProgress()
        }
    }

    fun handleError(errorResult: KeyedRequest) {

        // A CallbackRequest always gets the offline dialog, whatever its code.
        if (errorResult is CallbackRequest<*>) {
            viewState.showOfflineDialog()
            return
        }

        when {
            errorResult.code == 401
                    -> viewState.showErrorRes(R.string.error_message_wrong_login)
            errorResult.code == 400
                    -> viewState.showMessage(R.string.error_message_login_unspecified_issue)
            errorResult.code == -13
                    -> viewState.showErrorRes(R.string.content_server_error)
            // The label check below is reached only when the code matched none of these branches,
            // for example code 403.
            errorResult.code >= 500 -> showServerError(errorResult)
            errorResult.label?.trim()?.toString() == "Not Authorized: user was disabled"
                    -> viewState.showMessage(R.string.error_message_login_unspecified_issue)
            else -> viewState.showErrorText(errorResult.label)
        }
    }

    open fun showServerError(errorResult: KeyedRequest) {
        viewState.showServerError(errorResult.label)
    }

    fun executeOnUi(retry: Boolean = true, block: suspend () -> Unit) {
        // The added Job() means this coroutine is not a child of the scope's job. It starts lazily
        // and is then started at once.
        launch(coroutineContext + Job(), CoroutineStart.LAZY) {
            // The block is stored before it runs, so a failing block can still be retried.
            if (retry) retryBlock = block
            block()
        }.start()
    }

    open fun retryExecution() {
        launch(coroutineContext + Job()) {
            retryBlock?.invoke()
        }
    }

    /** The screens' name for retryExecution. */
    fun retry() = retryExecution()

    /**
     * executeOnUi under the names and the `$default` form its Java callers use: bit 0 of mask set
     * means retry takes its default (true).
     */
    companion object {
        @JvmStatic
        fun executeWithProgress(presenter: BaseProgressableViewPresenter<*>, retry: Boolean, block: suspend () -> Unit, mask: Int, marker: Any?) =
            presenter.executeOnUi(if (mask and 1 != 0) true else retry, block)

        // Both of these forward to executeWithProgress with the same arguments.
        @JvmStatic
        fun launchWithProgress(presenter: BaseProgressableViewPresenter<*>, retry: Boolean, block: suspend () -> Unit, mask: Int, marker: Any?) =
            executeWithProgress(presenter, retry, block, mask, marker)

        @JvmStatic
        @JvmName("executeOnUiDefault\$default")
        fun executeOnUiDefault(presenter: BaseProgressableViewPresenter<*>, retry: Boolean, block: suspend () -> Unit, mask: Int, marker: Any?) =
            executeWithProgress(presenter, retry, block, mask, marker)
    }

}
