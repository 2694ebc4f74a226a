/*
 * Converts a stored playback session into the session model and adds a flag telling whether it
 * still needs syncing. Nested data keeps only the last position and the total time. Metadata keeps
 * volume along with the other four fields. Either part becomes null when it is absent in the
 * source, and playback actions are not carried into this model.
 */
package app.mapping;

import app.session.model.SessionEntity;

import com.miretec.ils.data.repository.session.ProductEventSessionEntity;
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity;
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class SessionDomainMapper {
   /**
    * needToSync is copied unchanged into the last constructor argument.
    */
   public static final SessionEntity toDomainSession(ProductEventSessionEntity session, boolean needToSync) {
      Intrinsics.checkNotNullParameter(session, "session");
      // A null id stays null here instead of being replaced.
      Integer id = session.getId();
      int productId = session.getProductId();
      int productEventId = session.getProductEventId();
      int userId = session.getUserId();
      Date startedAt = session.getStartedAt();
      int totalTime = session.getTotalTime();
      int totalInteractionTime = session.getTotalInteractionTime();
      SessionSSPDataEntity data = session.getData();
      SessionEntity.Metadata sessionMetadata = null;
      SessionEntity.Data sessionData;
      if (data != null) {
         Intrinsics.checkNotNullParameter(data, "data");
         sessionData = new SessionEntity.Data(data.getSspLastPosition(), data.getTotalTime());
      } else {
         sessionData = null;
      }

      ProductEventSessionMetadataEntity metadata = session.getMetadata();
      if (metadata != null) {
         Intrinsics.checkNotNullParameter(metadata, "metadata");
         sessionMetadata = new SessionEntity.Metadata(metadata.getHardware(), metadata.getDifficulty(), metadata.getPlatform(), metadata.getAppVersion(), metadata.getVolume());
      }

      int lastPosition = session.getLastPosition();
      String type = session.getType();
      return new SessionEntity(id, productId, productEventId, userId, startedAt, totalTime, totalInteractionTime, sessionData, sessionMetadata, lastPosition, type, needToSync);
   }
}
