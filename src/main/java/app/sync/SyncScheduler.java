package app.sync;

import android.app.Application;

import app.util.hex.CommonUtils;

import com.miretec.ils.workers.SyncSessionWorker;

import g.b0.OneTimeWorkRequest;
import g.b0.WorkManager;
import g.b0.WorkRequest;
import g.b0.v.WorkManagerImpl;

import j.p.c.Intrinsics;

/**
 * Schedules session syncs.
 */
public final class SyncScheduler {

    public final WorkManager workManager;

    public SyncScheduler(Application context) {
        Intrinsics.e(context, "context");
        WorkManagerImpl instance = WorkManagerImpl.b(context);
        Intrinsics.d(instance, "WorkManager.getInstance(context)");
        this.workManager = instance;
    }

    /**
     * Each call enqueues a separate one-time request and nothing here deduplicates them, so
     * repeated calls can queue several SyncSessionWorker runs.
     */
    public final void enqueueSync() {
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(SyncSessionWorker.class);
        // Constraints are added to the builder before the request is built, so they are part of
        // it.
        CommonUtils.applyNetworkConstraints(request);
        WorkRequest build = request.a();
        Intrinsics.d(build, "OneTimeWorkRequest.Build\u2026ed()\n            .build()");
        OneTimeWorkRequest oneTimeRequest = (OneTimeWorkRequest) build;
        this.workManager.a(oneTimeRequest);
    }
}
