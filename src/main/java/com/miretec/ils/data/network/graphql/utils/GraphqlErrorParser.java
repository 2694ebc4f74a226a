/*
 * Turns a failed Apollo response into a KeyedRequest whose code is always 500 and whose message
 * summarises the GraphQL errors. parseError is the entry point: it delegates to
 * parserErrorInternally and converts any exception thrown there into a 500 result carrying the
 * exception message, after reporting it to Crashlytics and Timber. When a local user exists and
 * the first error carries extensions.exception.errors, the validation messages, the user's id and
 * email, the operation type and the path are packed into JSON and recorded to Crashlytics, and a
 * localized placeholder message is returned. The constructor fills both fields from the
 * application component, so that component must exist before an instance is made.
 */
package com.miretec.ils.data.network.graphql.utils;

import android.content.Context;
import android.text.TextUtils;

import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import app.analytics.AnalyticsTracker;
import app.analytics.KeyedRequest;
import app.network.auth.ErrorParser;
import app.di.DaggerAppComponent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.data.utils.excepions.ParseServerResponseException;
import com.miretec.ils.data.utils.excepions.ServerValidationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.markers.KMappedMarker;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class GraphqlErrorParser implements ErrorParser {
   private static final String ERRORS = "errors";
   private static final String PATH = "path";
   private static final String TYPE = "type";
   /**
    * Status code value that every result of this parser carries; the methods below write the same
    * 500 as a literal.
    */
   private static final int GRAPH_QL_ERROR = 500;
   public static final String USER = "user";
   public static final String USER_ID = "userId";
   public static final String USER_EMAIL = "userEmail";
   public static final String CAUSE = "cause";
   public static final String ERROR = "error";
   public static final String SESSION = "session";
   public static final String DEVICE = "device";
   public static final String IS_VOLUME_FIXED = "isVolumeFixed";
   public static final GraphqlErrorParser.Companion Companion = new GraphqlErrorParser.Companion(null);
   /**
    * Read in parserErrorInternally to get the current local user, and assigned in the constructor
    * before any parsing can run.
    */
   public UserRepository userRepository;
   /**
    * Assigned in the constructor from the component's connectivityMonitorProvider, and parsing
    * here does not read it.
    */
   public AnalyticsTracker manager;

   /**
    * Builds the result for parseError. It may throw JSONException from JSONObject.put or runtime
    * exceptions from the casts below, and parseError absorbs all of them.
    */
   private final KeyedRequest parserErrorInternally(Response<?> response) throws JSONException {
      JSONObject errorObject = new JSONObject();
      List<Error> errors = response.getErrors();
      String concatErrors;
      if (errors != null) {
         // Joins every error message, each prefixed with a space by the shared lambda, using ", "
         // and no truncation limit, so messages A and B give " A,  B". A response without an error
         // list leaves this null.
         concatErrors = CollectionsKt.joinToString(errors, ", ", "", "", -1, "...",
               GraphqlErrorParser$parserErrorInternally$concatErrors$1.INSTANCE);
      } else {
         concatErrors = null;
      }

      // Without a local user, the detailed report is skipped and only the joined messages are
      // returned.
      UserEntity currentLocalUser = this.userRepository.getCurrentLocalUser();
      if (currentLocalUser != null) {
         List<Error> responseErrors = response.getErrors();
         Error firstError;
         Map<String, Object> attributes;
         // Only the first error's custom attributes are inspected, and later errors contribute
         // only to the joined text.
         if (responseErrors != null && (firstError = CollectionsKt.firstOrNull(responseErrors)) != null) {
            attributes = firstError.getCustomAttributes();
         } else {
            attributes = null;
         }

         // Only mutable maps are accepted as error attributes
         if (!(attributes instanceof Map && !(attributes instanceof KMappedMarker))) {
            attributes = null;
         }

         if (attributes != null) {
            Object path = attributes.get("path");
            // path is stored only when it is an ArrayList; any other type is put as null.
            errorObject.put("path", (ArrayList) (!(path instanceof ArrayList) ? null : path));
            Object extensionsValue = attributes.get("extensions");
            // Each nested level, first extensions, then exception, then errors, must be the exact
            // map or list type, and a mismatch at any level falls back to the plain result at the
            // end.
            LinkedHashMap extensions = (LinkedHashMap) (!(extensionsValue instanceof LinkedHashMap) ? null : extensionsValue);
            if (extensions != null) {
               Object exceptionValue = extensions.get("exception");
               LinkedHashMap exception = (LinkedHashMap) (!(exceptionValue instanceof LinkedHashMap) ? null : exceptionValue);
               if (exception != null) {
                  Object validationErrorsValue = exception.get("errors");
                  Iterable validationErrors = (ArrayList) (validationErrorsValue instanceof ArrayList ? validationErrorsValue : null);
                  if (validationErrors != null) {
                     // Collects each validation entry's message. Every entry must be a
                     // LinkedHashMap, or the cast throws and parseError takes over.
                     List<Object> messages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(validationErrors, 10));
                     for (LinkedHashMap item : (Iterable<LinkedHashMap>) validationErrors) {
                        messages.add(item.get("message"));
                     }

                     // Non-string messages, including missing ones, are dropped here.
                     List<String> stringMessages = new ArrayList<>();
                     for (Object message : messages) {
                        if (message instanceof String) {
                           stringMessages.add((String) message);
                        }
                     }

                     JSONObject jsonObject = (new JSONObject()).put("userId", currentLocalUser.getId()).put("userEmail", currentLocalUser.getEmail());
                     Operation<?, ?, ?> operation = response.getOperation();
                     // Any mutation is reported under the generic name Mutation, while other
                     // operations use their own class's simple name.
                     String serverName = (operation instanceof Mutation ? Mutation.class : operation.getClass()).getSimpleName();
                     errorObject.put("user", jsonObject);
                     errorObject.put("type", serverName);
                     // Validation messages replace the joined error text only when at least one
                     // string was found; for messages "x" and "y" the text becomes "x; y".
                     if (!stringMessages.isEmpty()) {
                        concatErrors = TextUtils.join("; ", stringMessages);
                     }

                     errorObject.put("errors", concatErrors);
                     // The report is recorded before the user-facing string is built, so it is
                     // logged even if building that string fails.
                     FirebaseCrashlytics.getInstance().recordException(new ServerValidationException(errorObject.toString()));
                     Context context = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).appConfig.application;
                     Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                     // The error text is inserted into the server_error_placeholder resource
                     // string, and the application context for this comes from the app component.
                     String errStr = context.getString(R.string.server_error_placeholder, concatErrors);
                     return new KeyedRequest(500, errStr);
                  }
               }
            }
         }
      }

      // Fallback for every path that did not return above, and its message may be null.
      return new KeyedRequest(500, concatErrors);
   }

   public final AnalyticsTracker getManager() {
      return this.manager;
   }

   public final UserRepository getUserRepository() {
      return this.userRepository;
   }

   @Override
   public KeyedRequest parseError(Response<?> response) {
      KeyedRequest result;
      try {
         result = this.parserErrorInternally(response);
      } catch (Exception exception) {
         FirebaseCrashlytics.getInstance().recordException(new ParseServerResponseException(exception));
         Timber.e(exception);
         result = new KeyedRequest(500, exception.getMessage());
      }

      return result;
   }

   public final void setManager(AnalyticsTracker manager) {
      this.manager = manager;
   }

   public final void setUserRepository(UserRepository userRepository) {
      this.userRepository = userRepository;
   }

   /**
    * The fields are injected here: the repository and tracker are taken from the
    * DaggerAppComponent's providers and passed through the members injector's static setters.
    */
   public GraphqlErrorParser() {
      DaggerAppComponent component = (DaggerAppComponent) MiretecApp.getApplicationComponent();
      GraphqlErrorParser_MembersInjector.injectSetUserRepository(this, component.userRepositoryProvider.get());
      GraphqlErrorParser_MembersInjector.injectSetManager(this, component.connectivityMonitorProvider.get());
   }

   /**
    * Kotlin companion holder with no members; the marker constructor only delegates to the private
    * one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
