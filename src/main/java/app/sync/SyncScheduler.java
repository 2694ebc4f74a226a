package app.sync;

import android.app.Application;

import com.miretec.ils.workers.SyncSessionWorker;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Schedules session syncs.
 */
public final class SyncScheduler {

    public final WorkManager workManager;

    public SyncScheduler(Application context) {
        Intrinsics.checkNotNullParameter(context, "context");
        WorkManager instance = WorkManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(instance, "WorkManager.getInstance(context)");
        this.workManager = instance;
    }

    /**
     * Enqueued as unique work: while a sync is queued or running, later calls keep it, so two runs
     * never upload the same sessions at once.
     */
    public final void enqueueSync() {
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(SyncSessionWorker.class);
        // Constraints are added to the builder before the request is built, so they are part of
        // it.
        ConfigureWorkRequestKt.configureWorkRequest(request);
        WorkRequest build = request.build();
        Intrinsics.checkNotNullExpressionValue(build, "OneTimeWorkRequest.Build\u2026ed()\n            .build()");
        OneTimeWorkRequest oneTimeRequest = (OneTimeWorkRequest) build;
        this.workManager.enqueueUniqueWork("sync.sessions", ExistingWorkPolicy.KEEP, oneTimeRequest);
    }
}
