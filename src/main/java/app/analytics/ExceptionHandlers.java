package app.analytics;

import com.miretec.ils.data.utils.excepions.CoroutineException;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandlers {

    /**
     * One shared handler, built once when this class loads.
     */
    public static final CoroutineExceptionHandler exceptionHandler;

    static {
        int handlerConstant = CoroutineExceptionHandler.f;
        CoroutineExceptionHandler.a handlerKey = CoroutineExceptionHandler.a.a;

        // Records uncaught coroutine failures in crash reporting and the log.
        final class ReportingHandler extends j.m.a implements CoroutineExceptionHandler {
            public ReportingHandler(j.m.f_2.b_2 contextKey) {
                super(contextKey);
            }

            @Override
            public void handleException(j.m.f_2 context, Throwable exception) {
                // The failure is wrapped in CoroutineException for reporting, then logged
                // unwrapped; it is not rethrown.
                b.g.c.k.e.a().b(new CoroutineException(exception));
                p.a.a.a(exception);
            }
        }
        exceptionHandler = new ReportingHandler(handlerKey);
    }
}
