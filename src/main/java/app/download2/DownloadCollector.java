/*
 * Receives each download state from a coroutine flow and passes it on twice. The state goes first
 * to the download service's notification, then to the service's feature helper for broadcast. The
 * broadcast is a suspending call, so emit hands its own continuation along to it.
 */
package app.download2;

import app.download.DownloadState;

import com.miretec.ils.services.DownloadService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class DownloadCollector implements FlowCollector<DownloadState> {
   public final DownloadService downloadService;

   @Override
   public Object emit(DownloadState value, Continuation<? super Unit> completion) {
      DownloadState downloadState = value;
      // The notification is updated before the broadcast starts, so it shows the new state even
      // while the broadcast is suspended.
      DownloadService.updateNotification(this.downloadService, downloadState);
      Object result = this.downloadService.getDownloadFeatureHelper().broadcast(downloadState, completion);
      // The suspend marker is passed through unchanged so the caller resumes later. Any other
      // result is replaced with Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public DownloadCollector(DownloadService downloadService) {
      this.downloadService = downloadService;
   }
}
