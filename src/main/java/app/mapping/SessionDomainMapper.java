package app.mapping;

import app.session.model.SessionEntity;

import com.miretec.ils.data.repository.session.ProductEventSessionEntity;
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity;
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity;

import j.p.c.j_2;

import java.util.Date;

public final class SessionDomainMapper {
   /**
    * Converts the repository entity back into a SessionEntity. needToSync is not stored in the
    * entity, so the caller must supply it.
    */
   public static final SessionEntity toDomainSession(ProductEventSessionEntity session, boolean needToSync) {
      j_2.e(session, "session");
      Integer id = session.getId();
      int productId = session.getProductId();
      int productEventId = session.getProductEventId();
      int userId = session.getUserId();
      Date startedAt = session.getStartedAt();
      int totalTime = session.getTotalTime();
      int totalInteractionTime = session.getTotalInteractionTime();
      SessionSSPDataEntity data = session.getData();
      SessionEntity.SessionMetadata sessionMetadata = null;
      SessionEntity.SessionData sessionData;
      if (data != null) {
         j_2.e(data, "data");
         // Only the last position and total time are kept. The playback actions held in the entity
         // are not copied.
         sessionData = new SessionEntity.SessionData(data.getSspLastPosition(), data.getTotalTime());
      } else {
         sessionData = null;
      }

      ProductEventSessionMetadataEntity metadata = session.getMetadata();
      if (metadata != null) {
         j_2.e(metadata, "metadata");
         // All five metadata fields are copied, including volume.
         sessionMetadata = new SessionEntity.SessionMetadata(metadata.getHardware(), metadata.getDifficulty(), metadata.getPlatform(), metadata.getAppVersion(), metadata.getVolume());
      }

      int lastPosition = session.getLastPosition();
      String type = session.getType();
      return new SessionEntity(id, productId, productEventId, userId, startedAt, totalTime, totalInteractionTime, sessionData, sessionMetadata, lastPosition, type, needToSync);
   }
}
