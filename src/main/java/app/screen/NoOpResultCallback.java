/*
 * Activity result callback that casts the result to ActivityResult and discards it; the
 * device-admin request launcher uses it, so the outcome of the grant triggers nothing.
 */
package app.screen;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class NoOpResultCallback<O> implements ActivityResultCallback {
    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
    }
}
