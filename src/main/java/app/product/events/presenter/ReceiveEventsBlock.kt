/*
 * Wraps the presenter's loadEvents call as a suspend function value that runs it on each
 * invocation.
 */
package app.product.events.presenter

import com.miretec.ils.presentation.product.events.implemetation.ProductEventsPresenter

internal class ReceiveEventsBlock(
    private val presenter: ProductEventsPresenter
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        presenter.loadEvents()
    }
}
