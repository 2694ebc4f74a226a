package app.screen;

import g.a.e.ActivityResult;
import g.a.e.ActivityResultCallback;

/**
 * Discards the result. Admin state is read again on the next lock request.
 */
public final class NoOpResultCallback<O> implements ActivityResultCallback {
    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
    }
}
