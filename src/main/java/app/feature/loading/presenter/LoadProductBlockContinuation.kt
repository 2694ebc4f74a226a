package app.feature.loading.presenter

import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter

internal suspend fun FeatureLoadingPresenter.runRetryBlock() {
        // Does nothing when no retry block has been set.
        retryBlock?.invoke()
    }
