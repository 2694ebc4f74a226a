/*
 * Converts stored repository records into the app's domain and view-model objects: users with
 * their per-product preferences, playback sessions with their actions and metadata, and product
 * events with their sessions. Each mapper reads an entity field by field and builds the target in
 * one constructor call, mapping nested parts first. Missing nested objects become null, missing
 * action lists become empty mutable lists, and a missing or non-numeric id becomes -404. Product
 * events reuse the session mapper for each of their sessions, so both follow the same defaults.
 * Dates inside user preferences are parsed from text through DateUtils' shared formatter.
 */
package app.mapping;

import app.playback.session.PlaybackActionData;
import app.playback.session.PlaybackActionVM;
import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventSessionMetadata;
import app.playback.session.ProductEventSessionVM;
import app.playback.session.ProductEventVM;
import user.profile.User;
import user.profile.UserProductPreferences2;
import user.profile.ProductPreferences2;
import app.util.DateUtils;

import com.miretec.ils.data.repository.productevent.ProductEventEntity;
import com.miretec.ils.data.repository.session.ProductEventMetadataEntity;
import com.miretec.ils.data.repository.session.ProductEventSessionEntity;
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity;
import com.miretec.ils.data.repository.session.data.PlaybackActionEntity;
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity;
import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.data.repository.user.preferences.ProductPreferences;
import com.miretec.ils.data.repository.user.preferences.UserProductPreferences;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class DomainMappers {
   /**
    * Builds a User from a stored user record; the input must not be null, and the roles and both
    * dates are passed through as they are.
    */
   public static final User toUserDomain(UserEntity input) {
      Intrinsics.checkNotNullParameter(input, "input");
      int id = input.getId();
      String fullName = input.getFullName();
      String email = input.getEmail();
      String phone = input.getPhone();
      // A missing phone becomes an empty string, so User always receives a non-null phone.
      String phoneOrEmpty = phone == null ? "" : phone;
      UserProductPreferences productPreferences = input.getProductPreferences();
      UserProductPreferences2 userPreferences;
      // No preferences object gives a null preferences field rather than an empty list; an empty
      // map gives an empty list.
      if (productPreferences != null) {
         Intrinsics.checkNotNullParameter(productPreferences, "prefs");
         Map<String, ProductPreferences> preferences = productPreferences.getPreferences();
         ArrayList<ProductPreferences2> productPrefs = new ArrayList<>(preferences.size());
         // Produces one preference per map entry, in the map's iteration order.
         for (Map.Entry<String, ProductPreferences> entry : preferences.entrySet()) {
            String key = entry.getKey();
            ProductPreferences value = entry.getValue();
            Object parsed;
            // Any failure to read the key as an int is captured as a Kotlin Result failure and
            // then turned into null, so one bad key does not stop the mapping: "12" gives 12,
            // while "abc" gives null and then -404.
            try {
               parsed = Integer.parseInt(key);
            } catch (Throwable throwable) {
               parsed = ResultKt.createFailure(throwable);
            }
            if (parsed instanceof Result.Failure) {
               parsed = null;
            }
            Integer num = (Integer) parsed;
            // -404 marks a product key that is not a number
            int productId = num != null ? num.intValue() : -404;
            String lastSessionAt;
            // A null last-session text gives a null date; otherwise mask 1 selects the shared
            // default formatter, and text it cannot parse also gives null after being reported.
            ProductPreferences2 preference = new ProductPreferences2(productId, value.isFinished(), value.getStartPosition(), value.getProductEventId(),
                    (lastSessionAt = value.getLastSessionAt()) != null ? DateUtils.parseDate$default(lastSessionAt, null, 1) : null);
            productPrefs.add(preference);
         }
         userPreferences = new UserProductPreferences2(productPrefs);
      } else {
         userPreferences = null;
      }

      Date lastLoginDate = input.getLastLoginDate();
      Date dateOfBirth = input.getDateOfBirth();
      List<String> roles = input.getRoles();
      return new User(id, fullName, email, phoneOrEmpty, userPreferences, lastLoginDate, dateOfBirth, null, roles);
   }

   /**
    * Builds the view model for one session; a session without an id gets -404, whereas
    * SessionDomainMapper keeps the null.
    */
   public static final ProductEventSessionVM toSessionDomain(ProductEventSessionEntity item) {
      Intrinsics.checkNotNullParameter(item, "item");
      Integer id = item.getId();
      Integer sessionId = id != null ? id.intValue() : -404;
      int productId = item.getProductId();
      int productEventId = item.getProductEventId();
      int userId = item.getUserId();
      Date startedAt = item.getStartedAt();
      int totalTime = item.getTotalTime();
      int totalInteractionTime = item.getTotalInteractionTime();
      SessionSSPDataEntity data = item.getData();
      List actions;
      // Without data, or with data whose action list is null, the session gets an empty mutable
      // list; otherwise it gets one PlaybackActionVM per stored action, keeping status, position
      // and time in the same order.
      if (data != null) {
         Iterable<PlaybackActionEntity> actionEntities = data.getActions();
         if (actionEntities != null) {
            // The initial capacity is the action count when the source is a collection, otherwise
            // 10.
            ArrayList<PlaybackActionVM> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actionEntities, 10));
            for (PlaybackActionEntity entity : actionEntities) {
               Intrinsics.checkNotNullParameter(entity, "item");
               String status = entity.getStatus();
               int position = entity.getPosition();
               Date createdAt = entity.getCreatedAt();
               mapped.add(new PlaybackActionVM(status, position, createdAt));
            }
            actions = CollectionsKt.toMutableList(mapped);
         } else {
            actions = new ArrayList<>();
         }
      } else {
         actions = new ArrayList<>();
      }

      SessionSSPDataEntity currentData = item.getData();
      Integer sspLastPosition;
      int lastSspPosition;
      // A missing data block and a missing last position both give 0; for example, data with no
      // position yields PlaybackActionData(actions, 0).
      if (currentData != null && (sspLastPosition = currentData.getSspLastPosition()) != null) {
         lastSspPosition = sspLastPosition;
      } else {
         lastSspPosition = 0;
      }
      Integer boxedSspPosition = lastSspPosition;
      PlaybackActionData actionData = new PlaybackActionData(actions, boxedSspPosition);
      ProductEventSessionMetadataEntity metadata = item.getMetadata();
      ProductEventSessionMetadata sessionMetadata;
      // Only hardware, difficulty, platform and appVersion are copied into the view-model
      // metadata; no metadata gives null.
      if (metadata != null) {
         String hardware = metadata.getHardware();
         String difficulty = metadata.getDifficulty();
         String platform = metadata.getPlatform();
         String appVersion = metadata.getAppVersion();
         sessionMetadata = new ProductEventSessionMetadata(hardware, difficulty, platform, appVersion);
      } else {
         sessionMetadata = null;
      }

      int lastPosition = item.getLastPosition();
      String type = item.getType();
      return new ProductEventSessionVM(sessionId, productId, productEventId, userId, startedAt, totalTime, totalInteractionTime, actionData, sessionMetadata, lastPosition, type);
   }

   /**
    * Builds a product event view model; its metadata repeats the event title as its last field,
    * and each session is mapped through toSessionDomain.
    */
   public static final ProductEventVM toProductEventDomain(ProductEventEntity item) {
      Intrinsics.checkNotNullParameter(item, "item");
      int id = item.getId();
      String title = item.getTitle();
      int order = item.getOrder();
      ProductEventMetadataEntity metadata = item.getMetadata();
      ProductEventMetaData metaData;
      if (metadata != null) {
         String fileUrl = metadata.getFileUrl();
         String version = metadata.getVersion();
         Long defaultInteractionTime = metadata.getDefaultInteractionTime();
         Long requiredInteractionTime = metadata.getRequiredInteractionTime();
         String localFileName = metadata.getLocalFileName();
         Long sliderIncrement = metadata.getSliderIncrement();
         Long maxSessionLength = metadata.getMaxSessionLength();
         Long minSessionLength = metadata.getMinSessionLength();
         String productInternalName = metadata.getProductInternalName();
         String eventTitle = item.getTitle();
         metaData = new ProductEventMetaData(fileUrl, version, defaultInteractionTime, requiredInteractionTime, localFileName,
                 sliderIncrement, maxSessionLength, minSessionLength, productInternalName, eventTitle);
      } else {
         metaData = null;
      }

      Iterable<ProductEventSessionEntity> sessions = item.getSessions();
      // Sessions are mapped in their stored order, then copied into a new mutable list before
      // being handed on.
      ArrayList<ProductEventSessionVM> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sessions, 10));
      for (ProductEventSessionEntity entity : sessions) {
         mapped.add(toSessionDomain(entity));
      }

      List sessionList = CollectionsKt.toMutableList(mapped);
      // The last argument is always false for events built here.
      return new ProductEventVM(id, title, order, metaData, sessionList, false);
   }
}
