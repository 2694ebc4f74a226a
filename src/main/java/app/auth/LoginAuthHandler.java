/*
 * Receives Cognito's sign-in callbacks and turns them into an Outcome on the suspended
 * continuation from CognitoAuthService. The library calls getAuthenticationDetails to ask for the
 * password kept here. It then ends in onSuccess, which extracts the token pair, or in onFailure,
 * which maps the exception to an error code and may log an analytics event. Challenge and
 * multi-factor steps are continued without supplying any extra input.
 */
package app.auth;

import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import app.analytics.CallbackRequest;
import app.analytics.KeyedRequest;
import app.analytics.Outcome;
import app.analytics.Success;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoRefreshToken;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.net.UnknownHostException;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Auth handler backing [CognitoAuthService].
 */
public final class LoginAuthHandler implements AuthenticationHandler {
    public final AnalyticsTracker analytics;
    public final CancellableContinuation<Outcome> continuation;
    public final String password;

    @Override
    public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
        Intrinsics.checkNotNullParameter(multiFactorAuthenticationContinuation, "continuation");
        // Continue the multi-factor step, either on a new thread or inline.
        multiFactorAuthenticationContinuation.continueTask();
    }

    @Override
    public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
        Intrinsics.checkNotNullParameter(authenticationContinuation, "continuation");
        // The userId comes from the library, so the cached-user sign-in still receives that user's
        // id here.
        authenticationContinuation.setAuthenticationDetails(new AuthenticationDetails(userId, this.password, null));
        // Continue the authentication step, either on a new thread or inline.
        authenticationContinuation.continueTask();
    }

    @Override
    public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
        Intrinsics.checkNotNullParameter(challengeContinuation, "continuation");
        challengeContinuation.continueTask();
    }

    @Override
    public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {
        CognitoRefreshToken refreshUserToken;
        CognitoIdToken accessUserToken;
        String refreshToken = null;
        // The session's ID token JWT is what gets stored as the access token. A null session or a
        // null token leaves it null.
        String accessToken = (cognitoUserSession == null || (accessUserToken = cognitoUserSession.getIdToken()) == null) ? null : accessUserToken.getJWTToken();
        if (cognitoUserSession != null && (refreshUserToken = cognitoUserSession.getRefreshToken()) != null) {
            refreshToken = refreshUserToken.getToken();
        }
        // The checks run in order. A missing or blank access token resumes with -1 even if the
        // refresh token is also missing; only after that does a missing or blank refresh token
        // give -2. isBlank treats whitespace-only strings as blank.
        if (accessToken == null || StringsKt.isBlank(accessToken)) {
            this.continuation.resumeWith(new KeyedRequest(-1, null));
            return;
        }
        if (refreshToken == null || StringsKt.isBlank(refreshToken)) {
            this.continuation.resumeWith(new KeyedRequest(-2, null));
            return;
        }
        this.continuation.resumeWith(new Success<>(new AuthCredentials(accessToken, refreshToken)));
    }

    @Override
    public void onFailure(Exception exc) {
        // The default 400 survives only for a NotAuthorizedException with status 400 whose message
        // is the disabled-user text. Every other path overwrites it with 1 or 401, or returns
        // early.
        int errorCode = 400;
        if (exc instanceof NotAuthorizedException) {
            AmazonServiceException awsService = (NotAuthorizedException) exc;
            int statusCode = awsService.getStatusCode();
            if (statusCode == 400) {
                String errorMessage = awsService.getErrorMessage();
                if (errorMessage == null) {
                    errorCode = 1;
                } else {
                    // The message's hash is compared first and the text is then confirmed with
                    // equals. Matching the first constant with "Incorrect username or password."
                    // gives 401. Matching the second with "User is disabled." keeps 400. A null or
                    // any other message gives 1.
                    int hashCode = errorMessage.hashCode();
                    if (hashCode != -873912411) {
                        if (hashCode != 2114666449 || !errorMessage.equals("User is disabled.")) {
                            errorCode = 1;
                        }
                    } else if (!errorMessage.equals("Incorrect username or password.")) {
                        errorCode = 1;
                    } else {
                        errorCode = 401;
                    }
                }
            } else if (statusCode == 401) {
                errorCode = 401;
            } else {
                errorCode = 1;
            }
        } else {
            // An AmazonClientException caused by a failed host lookup resumes with a
            // CallbackRequest carrying -1 and the message. It returns before the analytics step,
            // so this case is never logged.
            if (exc instanceof AmazonClientException && exc.getCause() instanceof UnknownHostException) {
                this.continuation.resumeWith(new CallbackRequest<>(-1, exc.getMessage(), null));
                return;
            }
            // Any other exception, including a null one, ends with code 1.
            errorCode = 1;
        }
        // The continuation is resumed before the analytics event is built.
        this.continuation.resumeWith(new KeyedRequest(errorCode, exc != null ? exc.getMessage() : null));
        // Every failure except wrong credentials is reported.
        if (exc != null && errorCode != 401) {
            Bundle bundle = new Bundle();
            bundle.putString("error", exc.getMessage());
            bundle.putInt("errorCode", errorCode);
            this.analytics.logEvent("suspended_user_login", bundle);
        }
    }

    @SuppressWarnings("unchecked")
    public LoginAuthHandler(CancellableContinuation<? super Outcome> continuation, String password, AnalyticsTracker analyticsTracker) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analytics");
        // An unchecked cast narrows the type so resumeWith accepts an Outcome; callers must pass a
        // continuation that takes one.
        this.continuation = (CancellableContinuation<Outcome>) continuation;
        this.password = password;
        this.analytics = analyticsTracker;
    }
}
