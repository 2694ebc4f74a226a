/*
 * Presenter base that also acts as a coroutine scope: work launched from it runs on the immediate
 * main dispatcher with a shared exception handler, under one job cancelled on destroy.
 */
package com.miretec.ils.presentation.base.root.implementation;

import app.analytics.ExceptionHandlers;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import moxy.MvpPresenter;
import moxy.MvpView;

public abstract class BasePresenter<T extends MvpView> extends MvpPresenter<T> implements CoroutineScope {
    /**
     * Supervisor job, so one failing child coroutine does not cancel its siblings.
     */
    public final CompletableJob scope = SupervisorKt.SupervisorJob(null);

    @Override
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().getImmediate().plus(ExceptionHandlers.exceptionHandler).plus(this.scope);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the job stops every coroutine still running in this scope once the presenter
        // is gone.
        this.scope.cancel((java.util.concurrent.CancellationException) null);
    }
}
