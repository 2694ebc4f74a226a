package app.session.player.flow

import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter
import kotlinx.coroutines.CoroutineScope

internal class ProceedStateCallback(
    private val presenter: SessionPlayerPresenter
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing when retryBlock is null; otherwise runs it in this coroutine.
        presenter.retryBlock?.invoke()
    }
}
