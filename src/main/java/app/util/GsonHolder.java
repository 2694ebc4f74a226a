/*
 * Builds two shared Gson instances once, when the class loads. defaultGson handles dates through
 * Gson's own pattern-based format, while dateGson hands them to a DateTypeAdapter that works in
 * UTC and reports bad dates.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class GsonHolder {
   public static final Gson defaultGson;
   public static final Gson dateGson;

   static {
      GsonBuilder builder = new GsonBuilder();
      // Characters such as < and = are written as they are instead of being escaped.
      builder.disableHtmlEscaping();
      // Lenient parsing accepts some malformed JSON, such as unquoted names.
      builder.setLenient();
      builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      Gson gson = builder.create();
      Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n        .d\u2026STRING)\n        .create()");
      defaultGson = gson;

      // Same settings, plus DateTypeAdapter registered for Date
      GsonBuilder dateBuilder = new GsonBuilder();
      dateBuilder.disableHtmlEscaping();
      dateBuilder.setLenient();
      dateBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      DateTypeAdapter adapter = new DateTypeAdapter();
      // A registered adapter for Date takes precedence over the pattern set just above.
      dateBuilder.registerTypeAdapter(Date.class, adapter);

      Gson adapterGson = dateBuilder.create();
      Intrinsics.checkNotNullExpressionValue(adapterGson, "GsonBuilder()\n        .d\u2026pter())\n        .create()");
      dateGson = adapterGson;
   }
}
