/*
 * Base for signed-in screens: it handles app-wide server-error broadcasts, signs the user out, and
 * offers a menu action that locks the device through device-admin rights. The receiver is
 * registered in onCreate and onResume and unregistered in onPause and onDestroy, and its
 * registered flag stops each step from running twice. Each broadcast shows an error dialog that
 * signs the user out whether it is cancelled or its button is pressed. onCreate also caps the font
 * scale, reads display metrics, and looks up the device policy service and admin component that
 * the lock menu item uses.
 */
package app.screen;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;

import app.auth.prefs.AuthPreferences;
import app.auth.prefs.ClearPreferencesEdit;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.play.core.splitcompat.SplitCompat;

import com.miretec.ils.R;
import com.miretec.ils.data.receiver.DeviceAdmin;
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;
import com.miretec.ils.presentation.auth.AuthActivity;
import com.miretec.ils.services.DownloadService;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import moxy.MvpAppCompatActivity;
import moxy.MvpView;

public abstract class BaseSecureActivity extends MvpAppCompatActivity implements MvpView {
    // Never assigned; always null.
    public static final BaseSecureActivity nullActivity = null;
    /**
     * Matches only this action string; both registration branches below use it.
     */
    public static final IntentFilter serverErrorFilter = new IntentFilter("miretec.ils.server-error");

    public final ServerErrorReceiver serverErrorReceiver = new ServerErrorReceiver();

    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;
    public ActivityResultLauncher<Intent> lockAdminLauncher;

    /**
     * An inner class, so onReceive can show dialogs on the enclosing activity and sign the user
     * out of it.
     */
    public final class ServerErrorReceiver extends BroadcastReceiver {
        /**
         * Tracks registration so that register and unregister are idempotent; unregistering a
         * receiver that is not registered throws.
         */
        public boolean registered;

        /**
         * Called from both onCreate and onResume; the flag turns the onResume call that follows
         * onCreate into a no-op.
         */
        public final void registerServerErrorReceiver() {
            try {
                if (!registered) {
                    // Only the app's own broadcasts reach it: Android 13+ marks it not exported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(this, serverErrorFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(this, serverErrorFilter);
                    }
                    registered = true;
                }
            } catch(Exception e) {Timber.e(e);}
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseSecureActivity owner = BaseSecureActivity.this;
            // A finishing activity cannot host a new dialog, so in that case the broadcast is
            // dropped.
            if (!owner.isFinishing()) {
                MaterialDialog dialog = new MaterialDialog(owner, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                dialog.title(R.string.title_error, null);
                dialog.message(R.string.content_server_error, null, null);
                dialog.cancelOnTouchOutside(true);
                dialog.cancelable(true);
                // Cancelling by back press or outside tap signs the user out, just as the positive
                // button does.
                dialog.setOnCancelListener(new LogoutOnCancelListener(owner));
                dialog.positiveButton(null, null, new SignOutAction(owner));
                dialog.show();
            }
        }
    }

    /**
     * Clears the user data source and the auth preferences, cancels downloads, then opens
     * AuthActivity in a fresh task and finishes this screen. Stored data is cleared before the
     * login screen is started.
     */
    public final void signOut() {
        new UserPreferencesDataSource(this).clear();

        AuthPreferences.Companion companion = AuthPreferences.Companion;
        Intrinsics.checkNotNullParameter(this, "context");
        // Creates the shared AuthPreferences on first use and stores it for later callers.
        AuthPreferences preferences = AuthPreferences.instance;
        if (preferences == null) {
            synchronized (companion) {
                preferences = new AuthPreferences(this);
                AuthPreferences.instance = preferences;
            }
        }
        preferences.edit(ClearPreferencesEdit.instance);

        // Sends the cancel intent to DownloadService so that downloads stop along with the
        // session.
        startService(DownloadService.createCancelIntent(this));

        Intrinsics.checkNotNullParameter(this, "context");
        // CLEAR_TASK combined with NEW_TASK removes every activity in the task, so the back button
        // cannot return to a signed-in screen.
        Intent intent = new Intent(this, AuthActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intrinsics.checkNotNullExpressionValue(intent, "AuthActivity.newIntent(this).addFlags(flags)");
        startActivity(intent);

        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installs the downloaded feature splits into this activity.
        SplitCompat.installActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
        // For example, a scale of 1.69 becomes 1.69 / 1.3 = 1.3 and a scale of 1.5 becomes about
        // 1.15; scales of 1.3 and below stay as they are.
        float fontScale = configuration.fontScale;
        // Font scales above 1.3 are reduced.
        configuration.fontScale = fontScale > 1.3f ? fontScale / 1.3f : fontScale;
        DisplayMetrics metrics = new DisplayMetrics();
        // Both branches fill metrics from the default display; if no display or window manager is
        // found, metrics keep their default values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = getWindowManager().getDefaultDisplay();
            if (display != null) {
                display.getRealMetrics(metrics);
            }
        } else {
            Object systemService = getSystemService("window");
            WindowManager windowManager = (WindowManager) (systemService instanceof WindowManager ? systemService : null);
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(metrics);
                }
            }
        }
        // Text density follows the adjusted font scale; for example, density 2.0 with scale 1.3
        // gives 2.6.
        metrics.scaledDensity = metrics.density * configuration.fontScale;
        getApplicationContext().createConfigurationContext(configuration);

        Object systemService = getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Null when the service is unavailable; onOptionsItemSelected checks for that.
        devicePolicyManager = (DevicePolicyManager) (systemService instanceof DevicePolicyManager ? systemService : null);

        // Identifies the DeviceAdmin receiver whose admin status the lock action checks and
        // requests.
        adminComponent = new ComponentName(this, DeviceAdmin.class);
        serverErrorReceiver.registerServerErrorReceiver();
    }

    @Override
    public void onPause() {
        ServerErrorReceiver receiver = this.serverErrorReceiver;
        Objects.requireNonNull(receiver);
        try {
            if (receiver.registered) {
                // Unregistered while paused, so broadcasts sent while the screen is in the
                // background show no dialog; onResume registers the receiver again.
                unregisterReceiver(receiver);
                receiver.registered = false;
            }
        } catch(Exception e) {Timber.e(e);}
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ServerErrorReceiver receiver = this.serverErrorReceiver;
        Objects.requireNonNull(receiver);
        try {
            // Usually already unregistered by onPause; the flag prevents a second unregister.
            if (receiver.registered) {
                unregisterReceiver(receiver);
                receiver.registered = false;
            }
        } catch(Exception e) {Timber.e(e);}
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.action_lock) {
            ComponentName componentName = adminComponent;
            // False when the component, the policy manager or the admin rights are missing.
            boolean isAdminActive = componentName != null &&
                    Intrinsics.areEqual(devicePolicyManager != null ? devicePolicyManager.isAdminActive(componentName) : null, Boolean.TRUE);

            if (isAdminActive) {
                DevicePolicyManager devicePolicyManager = this.devicePolicyManager;
                if (devicePolicyManager != null) {
                    devicePolicyManager.lockNow();
                }
                // Returns true after lockNow to mark the menu item as handled.
                return true;
            }

            // Without admin rights, this asks the user to grant them and shows an explanation. The
            // result is ignored, so the device is locked only on a later tap, once rights are
            // granted.
            Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
            intent.putExtra("android.app.extra.DEVICE_ADMIN", adminComponent);
            intent.putExtra("android.app.extra.ADD_EXPLANATION", getString(R.string.content_device_admin_explanation));
            lockAdminLauncher.launch(intent, null);

            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public BaseSecureActivity() {
        // Registered in the constructor because activity result launchers must be registered
        // before the activity reaches the started state.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new StartActivityForResult(), NoOpResultCallback.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026led\n            }*/\n    }");
        this.lockAdminLauncher = launcher;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the receiver that onPause removed.
        serverErrorReceiver.registerServerErrorReceiver();
    }
}
