package app.home.products.setup

import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter
import kotlinx.coroutines.Dispatchers

/**
 * executeWithProgress with the block alone (or named `request`): shows progress, runs the block
 * on IO and hides progress again, as the presenter's executePending does.
 */
suspend inline fun <Type> BaseProgressableViewPresenter<*>.executeWithProgress(
    crossinline request: suspend () -> Type
): Type = executePending(Dispatchers.IO) { request() }
