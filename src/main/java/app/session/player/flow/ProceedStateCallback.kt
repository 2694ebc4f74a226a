/*
 * Suspending callback run with a coroutine scope; it ignores the scope and delegates entirely to
 * the presenter's retryExecution.
 */
package app.session.player.flow

import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter
import kotlinx.coroutines.CoroutineScope

internal class ProceedStateCallback(
    private val presenter: SessionPlayerPresenter
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reruns the presenter's stored retry block, if any.
        presenter.retryExecution()
    }
}
