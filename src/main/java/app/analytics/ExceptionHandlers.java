/*
 * Holds a single coroutine exception handler, created once in the static initializer and shared by
 * all users of the field. It wraps each failure it receives in CoroutineException for Crashlytics,
 * and logs the raw throwable through Timber.
 */
package app.analytics;

import com.miretec.ils.data.utils.excepions.CoroutineException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;

public final class ExceptionHandlers {

    public static final CoroutineExceptionHandler exceptionHandler;

    static {
        // The element is registered under CoroutineExceptionHandler.Key, which is the key
        // coroutine contexts use to find their exception handler.
        CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key;

        // Records uncaught coroutine failures in crash reporting and the log.
        final class ReportingHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public ReportingHandler(CoroutineContext.Key<?> contextKey) {
                super(contextKey);
            }

            @Override
            public void handleException(CoroutineContext context, Throwable exception) {
                // The wrapper is what reaches Crashlytics, while Timber logs the original
                // exception.
                FirebaseCrashlytics.getInstance().recordException(new CoroutineException(exception));
                Timber.e(exception);
            }
        }
        exceptionHandler = new ReportingHandler(handlerKey);
    }
}
