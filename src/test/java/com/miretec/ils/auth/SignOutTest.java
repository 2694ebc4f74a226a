/*
 * Checks sign-out from AuthActivity with no server involved. Each test seeds the auth and user
 * preferences directly, then triggers sign-out, either by calling signOut or by broadcasting the
 * server-error action. Afterwards it checks that the stored keys are gone and that AuthActivity
 * starts again in a cleared task. The shared AuthPreferences instance is reset before each test,
 * so the object signOut uses is rebuilt over this test's preferences.
 */
package com.miretec.ils.auth;

import android.app.Application;
import android.content.Intent;

import com.miretec.ils.presentation.auth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign out: the user and auth preferences are cleared and sign-in starts in a new task. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @org.junit.Before
    public void freshProcess() {
        // the shared AuthPreferences of BaseSecureActivity.signOut is per process, here per test
        app.auth.prefs.AuthPreferences.instance = null;
    }

    @Test
    public void signOutClearsTheCredentialsAndReturnsToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are in place before the activity is built.
        app.getSharedPreferences("demoapp.app.auth.credentials", 0).edit()
                .putString("app.access.token", "token").putBoolean("app.user.remember", true).commit();
        app.getSharedPreferences("miretec.app.user", 0).edit().putString("miretec.user.current", "{}").commit();
        // Built only to host signOut.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();

        activity.signOut();
        AuthTestSupport.settle(300);

        assertFalse(app.getSharedPreferences("demoapp.app.auth.credentials", 0).contains("app.access.token"));
        assertFalse(app.getSharedPreferences("miretec.app.user", 0).contains("miretec.user.current"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("sign-in, got " + next, AuthTestSupport.startedActivity(next, AuthActivity.class));
        // Masking to just these two flags ignores any others on the intent. Both must be set for
        // the old task to be cleared under the new sign-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Sign-out also finishes the activity it was called on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorBroadcastShowsItsDialogWhoseButtonSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("demoapp.app.auth.credentials", 0).edit().putString("app.access.token", "token").commit();
        // The resumed activity has to exist for the broadcast below to produce a dialog.
        Robolectric.buildActivity(AuthActivity.class).setup();

        app.sendBroadcast(new Intent("miretec.ils.server-error"));
        AuthTestSupport.settle(300);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("server error dialog", dialog instanceof com.afollestad.materialdialogs.MaterialDialog && dialog.isShowing());
        // MaterialDialogs exposes its buttons through the Kotlin extension getActionButton. From
        // Java it is called as a static method on DialogActionExtKt, with the dialog as the first
        // argument.
        android.view.View button = com.afollestad.materialdialogs.actions.DialogActionExtKt.getActionButton(
                (com.afollestad.materialdialogs.MaterialDialog) dialog, com.afollestad.materialdialogs.WhichButton.POSITIVE);
        button.performClick();
        AuthTestSupport.settle(300);
        // The positive button runs the same sign-out, so the token seeded at the start is gone.
        assertFalse(app.getSharedPreferences("demoapp.app.auth.credentials", 0).contains("app.access.token"));
        assertTrue(AuthTestSupport.startedActivity(shadowOf(app).getNextStartedActivity(), AuthActivity.class));
    }
}
