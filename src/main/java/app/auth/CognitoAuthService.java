package app.auth;

import app.analytics.AnalyticsTracker;
import app.analytics.Outcome;

import app.util.hex.CommonUtils;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import j.m.Continuation;
import j.m.i.CoroutineSingletons;
import j.p.c.Intrinsics;

import k.a.CancellableContinuationImpl;

/**
 * Signs users in against the Cognito user pool.
 */
public final class CognitoAuthService {
    public final AnalyticsTracker analytics;
    public final CognitoUserPool cognitoUserPool;

    /**
     * The result is either COROUTINE_SUSPENDED, when the handler has not resumed yet, or the
     * Outcome that the handler has already delivered.
     */
    public final Object signIn(String username, String password, Continuation<? super Outcome> continuation) {
        Continuation<? super Outcome> intercepted = CommonUtils.intercepted(continuation);
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(intercepted, 1);
        cancellable.A();
        // A new handler is created for each sign-in, so its continuation is used for one attempt
        // only.
        this.cognitoUserPool.c(username).i(new LoginAuthHandler(cancellable, password, this.analytics));
        Object result = cancellable.t();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.e(continuation, "frame");
        }
        return result;
    }

    /**
     * Same suspension flow as signIn, but for the user returned by a(), with an empty password
     * passed to the handler.
     */
    public final Object signInWithoutUsername(Continuation<? super Outcome> continuation) {
        Continuation<? super Outcome> intercepted = CommonUtils.intercepted(continuation);
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(intercepted, 1);
        cancellable.A();
        this.cognitoUserPool.a().i(new LoginAuthHandler(cancellable, "", this.analytics));
        Object result = cancellable.t();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.e(continuation, "frame");
        }
        return result;
    }

    public CognitoAuthService(CognitoUserPool cognitoUserPool, AnalyticsTracker analyticsTracker) {
        Intrinsics.e(cognitoUserPool, "cognitoUserPool");
        Intrinsics.e(analyticsTracker, "analytics");
        this.cognitoUserPool = cognitoUserPool;
        this.analytics = analyticsTracker;
    }
}
