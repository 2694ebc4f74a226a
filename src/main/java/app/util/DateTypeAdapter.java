/*
 * Reads and writes Date values for Gson as UTC text with milliseconds and a literal Z suffix,
 * using one DateFormat held by the adapter. Both directions lock the adapter, because a DateFormat
 * keeps its working state in the instance and one adapter may be shared across threads. A date
 * text that cannot be parsed is reported to Crashlytics and then rejected with a
 * JsonParseException.
 */
package app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.miretec.ils.data.utils.excepions.ServerValidationException;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
   /**
    * The pattern is fixed and its zone is set to UTC in the constructor, so the output does not
    * depend on the device zone.
    */
   public final DateFormat dateFormat;

   @Override
   public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
      Date date;
      synchronized (this) {
         Intrinsics.checkNotNullParameter(json, "json");
         Intrinsics.checkNotNullParameter(type, "type");
         Intrinsics.checkNotNullParameter(context, "context");
         try {
            String value = json.getAsString();
            // A null string or a null parse result throws with the raw text, without a Crashlytics
            // report.
            if (value == null || (date = this.dateFormat.parse(value)) == null) {
               throw new JsonParseException(json.getAsString());
            }
         } catch (ParseException parseException) {
            // The report carries the raw text; the parse error is then rethrown, wrapped, for
            // Gson.
            FirebaseCrashlytics.getInstance().recordException(new ServerValidationException(json.getAsString()));
            throw new JsonParseException(parseException);
         }
      }
      return date;
   }

   @Override
   public JsonElement serialize(Date src, Type type, JsonSerializationContext json) {
      Date date = (Date) src;
      JsonPrimitive primitive;
      synchronized (this) {
         Intrinsics.checkNotNullParameter(date, "date");
         Intrinsics.checkNotNullParameter(type, "type");
         Intrinsics.checkNotNullParameter(json, "json");
         primitive = new JsonPrimitive(this.dateFormat.format(date));
      }
      return primitive;
   }

   public DateTypeAdapter() {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      this.dateFormat = format;
   }
}
