package app.product.events.presenter

import com.miretec.ils.presentation.product.events.implemetation.ProductEventsPresenter

internal class ReceiveEventsBlock(
    private val presenter: ProductEventsPresenter
) {
    /**
     * Only delegates to presenter.loadEvents(); keeps no state.
     */
    suspend operator fun invoke() {
        presenter.loadEvents()
    }
}
