/*
 * Turns the callback-based Cognito user pool sign-in into a coroutine suspend call. Each sign-in
 * method wraps the caller's continuation in a cancellable continuation and starts a background
 * session fetch. The fetch is given a LoginAuthHandler, which resumes that continuation with an
 * Outcome. The method returns either the finished Outcome or the suspended marker. The handler
 * receives the continuation, the password and the shared analytics tracker, and it alone produces
 * the result.
 */
package app.auth;

import app.analytics.AnalyticsTracker;
import app.analytics.Outcome;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Signs users in against the Cognito user pool.
 */
public final class CognitoAuthService {
    public final AnalyticsTracker analytics;
    public final CognitoUserPool cognitoUserPool;

    public final Object signIn(String username, String password, Continuation<? super Outcome> continuation) {
        Continuation<? super Outcome> intercepted = IntrinsicsKt.intercepted(continuation);
        // Resume mode 1 makes the continuation cancellable. initCancellability links it to the
        // caller's Job, so cancelling the caller cancels the wait.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(intercepted, 1);
        cancellable.initCancellability();
        this.cognitoUserPool.getUser(username).getSessionInBackground(new LoginAuthHandler(cancellable, password, this.analytics));
        // getResult yields COROUTINE_SUSPENDED while the handler has not yet resumed. If the
        // callback already ran on this thread, it yields the Outcome itself.
        Object result = cancellable.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.checkNotNullParameter(continuation, "frame");
        }
        return result;
    }

    public final Object signInWithoutUsername(Continuation<? super Outcome> continuation) {
        Continuation<? super Outcome> intercepted = IntrinsicsKt.intercepted(continuation);
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(intercepted, 1);
        cancellable.initCancellability();
        // Signs in the pool's current user instead of a named one, and gives the handler an empty
        // password.
        this.cognitoUserPool.getCurrentUser().getSessionInBackground(new LoginAuthHandler(cancellable, "", this.analytics));
        Object result = cancellable.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.checkNotNullParameter(continuation, "frame");
        }
        return result;
    }

    public CognitoAuthService(CognitoUserPool cognitoUserPool, AnalyticsTracker analyticsTracker) {
        Intrinsics.checkNotNullParameter(cognitoUserPool, "cognitoUserPool");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analytics");
        this.cognitoUserPool = cognitoUserPool;
        this.analytics = analyticsTracker;
    }
}
