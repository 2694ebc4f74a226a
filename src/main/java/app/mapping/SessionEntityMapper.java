/*
 * Turns a stored session model plus its separately held playback actions back into the
 * repository's session record. The nested data block is rebuilt from the model's data and the
 * relation's action list, and the metadata is copied together with volume. Either part is null
 * when the model's part is null. This runs in the reverse direction of SessionDomainMapper, which
 * drops the actions, so here they come back from the relation.
 */
package app.mapping;

import app.session.model.PlaybackActionEntity2;
import app.session.model.SessionEntity;
import app.session.relation.SessionWithActions;

import com.miretec.ils.data.repository.session.ProductEventSessionEntity;
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity;
import com.miretec.ils.data.repository.session.data.PlaybackActionEntity;
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;

public final class SessionEntityMapper {
   public static final ProductEventSessionEntity toSessionEntity(SessionWithActions session) {
      Intrinsics.checkNotNullParameter(session, "session");
      // The input relation must be non-null; its session supplies the scalar fields unchanged,
      // including a null id.
      SessionEntity sessionEntity = session.session;
      Integer id = sessionEntity.id;
      int productId = sessionEntity.productId;
      int productEventId = sessionEntity.productEventId;
      int userId = sessionEntity.userId;
      Date startedAt = sessionEntity.startedAt;
      int totalTime = sessionEntity.totalTime;
      int totalInteractionTime = sessionEntity.totalInteractionTime;
      SessionEntity.Data data = sessionEntity.data;
      SessionSSPDataEntity dataEntity;
      // Actions are only attached when the session has data: with null data, the relation's
      // actions are ignored and the record gets null data.
      if (data != null) {
         Iterable<PlaybackActionEntity2> actions = session.actions;
         ArrayList<PlaybackActionEntity> actionEntities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actions, 10));
         for (PlaybackActionEntity2 action : actions) {
            Intrinsics.checkNotNullParameter(action, "metadata");
            // Each action keeps its status, position and creation time, in relation order.
            actionEntities.add(new PlaybackActionEntity(action.status, action.position, action.createdAt));
         }
         Intrinsics.checkNotNullParameter(data, "data");
         Intrinsics.checkNotNullParameter(actionEntities, "actions");
         dataEntity = new SessionSSPDataEntity(actionEntities, data.sspLastPosition, data.totalTime);
      } else {
         dataEntity = null;
      }

      SessionEntity.Metadata metadata = sessionEntity.metadata;
      ProductEventSessionMetadataEntity metadataEntity;
      if (metadata != null) {
         Intrinsics.checkNotNullParameter(metadata, "metadata");
         metadataEntity = new ProductEventSessionMetadataEntity(metadata.hardware, metadata.difficulty, metadata.platform, metadata.appVersion, metadata.volume);
      } else {
         metadataEntity = null;
      }

      int lastPosition = sessionEntity.lastPosition;
      String type = sessionEntity.type;
      // The fourth constructor argument is passed as null for every record built here.
      return new ProductEventSessionEntity(id, productId, productEventId, null, userId, startedAt, totalTime, totalInteractionTime, dataEntity, metadataEntity, lastPosition, type);
   }
}
