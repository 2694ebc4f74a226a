/*
 * Checks whether a feature module is available while a progress indicator shows, and on success
 * tells the view to remove the item at featureIndex. A KeyedRequest failure shows its label, and
 * any other result changes nothing on screen.
 */
package app.features.coroutines

import app.analytics.KeyedRequest
import app.analytics.Success
import com.miretec.ils.presentation.main.settings.features.implementation.FeatureListPresenter

internal suspend fun FeatureListPresenter.removeFeatureCoroutine(featureId: String, featureIndex: Int) {
    val canRemove = executeWithProgress(
        request = { featureManager.checkModuleAvailable(featureId) }
    )
    if (canRemove is Success<*>) {
        viewState.onFeatureRemoved(featureIndex)
    } else if (canRemove is KeyedRequest) {
        viewState.showErrorText(canRemove.label)
    }
}

/**
 * removeFeatureCoroutine in the form FeatureSettingsFragment hands it to executeOnUi. The
 * continuation argument is not used.
 */
class RemoveFeatureCoroutine(
    private val presenter: FeatureListPresenter,
    private val featureId: String,
    private val featureIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> Unit {
    /**
     * Each invoke repeats the availability check before any removal.
     */
    override suspend fun invoke() = presenter.removeFeatureCoroutine(featureId, featureIndex)
}
