/*
 * Handles clicks for the three buttons of FeatureLoadingDialog by acting on that dialog's
 * presenter. The cancel button stops whatever stage the presenter's state shows. The continue
 * button restarts product loading in a fresh coroutine job. The error button closes the dialog.
 * FeatureLoadingDialog creates one instance per button, each with a fixed index.
 */
package app.feature.loading.presenter;

import android.app.Application;
import android.view.View;

import app.download.ConnectedDownloadState;
import app.download.DownloadCompletedState;
import app.download.DownloadErrorState;
import app.download.DownloadState;
import app.download.DownloadStartedState;
import app.download.DownloadedZipState;

import app.feature.loading.view.FeatureLoadingView;

import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter;
import com.miretec.ils.services.DownloadService;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

// index selects the button: 0 cancel, 1 continue, 2 error state.
public final class ButtonClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Every case casts this to FeatureLoadingDialog, so any other object fails with a
     * ClassCastException on click.
     */
    public final Object target;

    public ButtonClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        FeatureLoadingPresenter presenter = null;
        switch (index) {
            case 0:
                presenter = ((FeatureLoadingDialog) target).getPresenter();

                // A started download is stopped by sending DownloadService its cancel intent
                // through the application context. A connected state is cancelled in a coroutine
                // on the IO dispatcher. A downloaded zip has its progress monitor ended with a
                // CancellationException. A completed, failed or null state just closes the view.
                // Any other state type makes the click do nothing.
                DownloadState state = presenter.state;
                if (state instanceof DownloadStartedState) {
                    Application context = presenter.downloadFeatureHelper.application;
                    context.startService(DownloadService.createCancelIntent(context));
                } else if (state instanceof ConnectedDownloadState) {
                    BuildersKt.launch(presenter, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CancelLoadingContinuation(state, null));
                } else if (state instanceof DownloadedZipState) {
                    ((DownloadedZipState)state).zipFile.endProgressMonitor(new CancellationException());
                } else if (state instanceof DownloadCompletedState || state instanceof DownloadErrorState || state == null) {
                    ((FeatureLoadingView)presenter.getViewState()).onErrorClose();
                }
                break;
            case 1:
                presenter = ((FeatureLoadingDialog) target).getPresenter();

                // The previous load is cancelled first, so each continue click leaves at most one
                // load job per presenter.
                Job job = presenter.job;
                if (job != null) {
                    job.cancel((CancellationException) null);
                }

                CompletableJob scope = presenter.scope;
                // JobKt.Job(scope) makes the new job a child of the presenter's scope, so
                // cancelling it ends only this load, while cancelling the scope still ends it too.
                presenter.job = JobKt.Job(scope);
                presenter.retryBlock = new LoadProductContinuation(presenter, null);
                CoroutineContext mainDispatcher = Dispatchers.getMain();
                Job newJob = presenter.job;
                Intrinsics.checkNotNull(newJob);
                // The block runs on the main dispatcher combined with the new job, so the next
                // continue click cancels it through presenter.job.
                BuildersKt.launch(presenter, mainDispatcher.plus(newJob), CoroutineStart.DEFAULT, new LoadProductBlockContinuation(presenter, null));
                break;
            case 2:
                ((FeatureLoadingDialog) target).dismiss();
                break;
            // Indexes other than 0, 1 and 2 end in a NullPointerException from throw null.
            default:
                throw null;
        }

    }
}
