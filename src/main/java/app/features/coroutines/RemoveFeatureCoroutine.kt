package app.features.coroutines

import app.analytics.KeyedRequest
import app.analytics.Success
import com.miretec.ils.presentation.main.settings.features.implementation.FeatureListPresenter

internal suspend fun FeatureListPresenter.removeFeatureCoroutine(featureId: String, featureIndex: Int) {
    val canRemove = executeWithProgress(
        request = { featureManager.checkModuleAvailable(featureId) }
    )
    // Success removes the row at featureIndex; a KeyedRequest shows its label; any other result
    // changes nothing.
    if (canRemove is Success<*>) {
        viewState.onFeatureRemoved(featureIndex)
    } else if (canRemove is KeyedRequest) {
        viewState.showErrorText(canRemove.label)
    }
}
