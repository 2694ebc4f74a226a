package com.miretec.ils.presentation.base.root.implementation;

import app.util.hex.CommonUtils;
import app.analytics.ExceptionHandlers;

import kotlin.coroutines.CoroutineContext;

import k.a.b0;
import k.a.j2.m_2;
import k.a.o0;
import k.a.u;
import k.a.z1;

import kotlinx.coroutines.CoroutineScope;

import moxy.MvpPresenter;

public abstract class BasePresenter<T> extends MvpPresenter<T> implements CoroutineScope {
    public final u scope = new z1(null);

    @Override
    public final CoroutineContext getCoroutineContext() {
        b0 dispatcher = o0.a;
        // Coroutines get the shared exception handler and the scope job, so onDestroy can cancel
        // all of them together.
        return m_2.b_4.x0().plus(ExceptionHandlers.exceptionHandler).plus(this.scope);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so no coroutine started here outlives the presenter.
        CommonUtils.cancelJob(this.scope, null, 1, null);
    }
}
