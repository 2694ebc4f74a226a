package app.feature.loading.presenter;

import android.app.Application;
import android.view.View;

import app.download.ConnectedDownloadState;
import app.download.DownloadCompletedState;
import app.download.DownloadErrorState;
import app.download.DownloadState;
import app.download.DownloadStartedState;
import app.download.DownloadedZipState;

import app.util.hex.CommonUtils;
import app.feature.loading.view.FeatureLoadingView;

import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter;
import com.miretec.ils.services.DownloadService;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

import k.a.h1;
import k.a.j1;
import k.a.j2.m_2;
import k.a.o0;
import k.a.u;

// index selects the button: 0 cancel, 1 continue, 2 error state.
public final class ButtonClickListener implements View.OnClickListener {
    public final int index;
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

                // What cancel does depends on how far loading has got. A started download is
                // cancelled through DownloadService using the application context. Other states
                // are handled in the presenter's scope or on the zip file.
                DownloadState state = presenter.state;
                if (state instanceof DownloadStartedState) {
                    Application context = presenter.downloadFeatureHelper.context;
                    context.startService(DownloadService.createCancelIntent(context));
                } else if (state instanceof ConnectedDownloadState) {
                    CommonUtils.launchWith(presenter, o0.c, null, new CancelLoadingContinuation(state, null), 2, null);
                } else if (state instanceof DownloadedZipState) {
                    ((DownloadedZipState)state).zipFile.a(new CancellationException());
                } else if (state instanceof DownloadCompletedState || !(state instanceof DownloadErrorState) && state == null) {
                    ((FeatureLoadingView)presenter.getViewState()).onErrorClose();
                }
                break;
            case 1:
                // Continue replaces presenter.job with a new one, after first handling any
                // previous job. retryBlock keeps the load so a later retry runs it again.
                presenter = ((FeatureLoadingDialog) target).getPresenter();

                h1 job = presenter.job;
                if (job != null) {
                    job.e(null);
                }

                u scope = presenter.scope;
                presenter.job = new j1(scope);
                presenter.retryBlock = new LoadProductContinuation(presenter, null);
                j.m.a mainDispatcher = m_2.b_4;
                h1 newJob = presenter.job;
                Intrinsics.checkNotNull(newJob);
                CommonUtils.launchWith(presenter, mainDispatcher.plus(newJob), null, new LoadProductBlockContinuation(presenter, null), 2, null);
                break;
            case 2:
                ((FeatureLoadingDialog) target).dismiss();
                break;
            default:
                throw null;
        }

    }
}
