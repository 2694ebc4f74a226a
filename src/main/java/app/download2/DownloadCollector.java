package app.download2;

import app.download.DownloadState;

import com.miretec.ils.services.DownloadService;

import j.j_2;
import j.m.d;
import j.m.i.a;

/**
 * Handles each DownloadState that is emitted and passes it to the download service.
 */
public final class DownloadCollector implements k.a.i2.d {
   public final DownloadService downloadService;

   @Override
   public Object e(Object value, d completion) {
      DownloadState downloadState = (DownloadState) value;
      // The notification is updated before the state is handled, so it shows the new state even if
      // handling suspends.
      DownloadService.updateNotification(this.downloadService, downloadState);
      Object result = this.downloadService.getDownloadFeatureHelper().handleDownloadState(downloadState, completion);
      // The suspend marker is passed through unchanged so the caller resumes later. Any other
      // result is replaced with j_2.a.
      return result == a.COROUTINE_SUSPENDED ? result : j_2.a;
   }

   public DownloadCollector(DownloadService downloadService) {
      this.downloadService = downloadService;
   }
}
