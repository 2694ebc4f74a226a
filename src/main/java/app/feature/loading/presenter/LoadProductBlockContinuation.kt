package app.feature.loading.presenter

import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter

internal suspend fun FeatureLoadingPresenter.runRetryBlock() {
        // Does nothing when no retry block has been set.
        retryBlock?.invoke()
    }

/**
 * runRetryBlock in the form ButtonClickListener launches it: a coroutine body for launch. The
 * continuation argument is not used.
 */
class LoadProductBlockContinuation(
    private val presenter: FeatureLoadingPresenter,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = presenter.runRetryBlock()
}
