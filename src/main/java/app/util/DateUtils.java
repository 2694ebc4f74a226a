/*
 * Date and duration helpers: they parse text into dates in UTC, format dates in the device zone,
 * and turn second counts into readable durations or clock text. Parsing failures do not throw;
 * they are reported to Crashlytics, logged, and give null. defaultFormatter is a single shared
 * instance, also exposed as DATE_FORMAT, and the methods here that use it lock the formatter
 * itself.
 */
package app.util;

import com.miretec.ils.data.utils.excepions.DateFormatException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
   /**
    * Shared across threads: parses set it to UTC and human formatting sets it to the device zone,
    * each under its lock and before use.
    */
   public static final SimpleDateFormat defaultFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
   /**
    * Formats for hours, minutes and seconds, in that index order; formatDuration walks them from
    * the end.
    */
   public static final String[] durationUnits;
   public static final SimpleDateFormat DATE_FORMAT = defaultFormatter;

   static {
      Intrinsics.checkNotNullExpressionValue(TimeZone.getDefault(), "TimeZone.getDefault()");
      durationUnits = new String[]{"%dh", "%dm", "%ds"};
   }

   // Formats a number of seconds as e.g. "1h 5m 3s", leaving out zero parts
   public static final String formatDuration(int time) {
      String[] units = durationUnits;
      String result;
      // Zero would otherwise produce only blank parts, so it is written as "0s" directly.
      if (time == 0) {
         result = String.format(units[2], Arrays.copyOf(new Object[]{Integer.valueOf(time)}, 1));
         Intrinsics.checkNotNullExpressionValue(result, "java.lang.String.format(format, *args)");
      } else {
         int index = ArraysKt.getLastIndex(units);
         ArrayList parts = new ArrayList<>();
         // The loop peels off seconds and then minutes with % 60 and / 60, and what is left
         // afterwards is hours, uncapped. For 3660: the seconds part 0 gives "", 61 leaves "1m",
         // and the remaining 1 gives "1h", so the result is "1h 1m".
         for (; index > 0; index--) {
            parts.add(formatPart(time % 60, durationUnits[index]));
            time /= 60;
         }
         parts.add(formatPart(time, durationUnits[index]));
         Intrinsics.checkNotNullParameter(parts, "$this$reversed");
         List reversed;
         // The parts were built smallest unit first and are reversed so that hours lead.
         if (parts.size() <= 1) {
            reversed = CollectionsKt.toList(parts);
         } else {
            reversed = CollectionsKt.toMutableList(parts);
            Intrinsics.checkNotNullParameter(reversed, "$this$reverse");
            Collections.reverse(reversed);
         }
         ArrayList nonBlankParts = new ArrayList<>();
         Iterator iterator = reversed.iterator();
         while (iterator.hasNext()) {
            Object next = iterator.next();
            String part = (String) next;
            // Zero and negative parts come back blank from formatPart and are dropped here, so no
            // double spaces appear.
            if (part != null && !StringsKt.isBlank(part)) {
               nonBlankParts.add(next);
            }
         }
         result = CollectionsKt.joinToString(nonBlankParts, " ", "", "", -1, "...", null);
      }
      return result;
   }

   /**
    * Returns the unit text filled with the duration, or an empty string when the duration is zero
    * or less.
    */
   public static final String formatPart(int duration, String unit) {
      Number value = duration;
      if (value.intValue() <= 0) {
         value = null;
      }
      String result;
      if (value != null) {
         result = String.format(unit, Arrays.copyOf(new Object[]{Integer.valueOf(value.intValue())}, 1));
         Intrinsics.checkNotNullExpressionValue(result, "java.lang.String.format(format, *args)");
      } else {
         result = "";
      }
      return result;
   }

   /**
    * Minutes are neither capped nor padded, while seconds always take two digits: 125 gives "2:05"
    * and 3605 gives "60:05".
    */
   public static final String formatClock(int time) {
      int min = time / 60;
      String sec = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(time % 60)}, 1));
      Intrinsics.checkNotNullExpressionValue(sec, "java.lang.String.format(format, *args)");
      return min + ":" + sec;
   }

   /**
    * Forces the formatter's zone to UTC, which changes the caller's formatter, and then parses;
    * any exception is reported to Crashlytics and logged, and null is returned. Calls here that
    * pass the shared formatter go through parseDateShared to hold its lock.
    */
   public static final Date parseDate(String $this$parseDate, SimpleDateFormat formatter) {
      Intrinsics.checkNotNullParameter($this$parseDate, "$this$parseDate");
      Intrinsics.checkNotNullParameter(formatter, "formatter");
      try {
         formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
         return formatter.parse($this$parseDate);
      } catch (Exception exception) {
         FirebaseCrashlytics.getInstance().recordException(new DateFormatException(exception));
         Timber.e(exception);
         return null;
      }
   }

   /**
    * Bit 1 of mask picks defaultFormatter and ignores the formatter argument; otherwise the given
    * formatter is used. Either way, the parse runs under that formatter's lock.
    */
   public static Date parseDate$default(String value, SimpleDateFormat formatter, int mask) {
      return parseDateShared(value, (mask & 1) != 0 ? defaultFormatter : formatter);
   }

   /**
    * Kotlin's parseDate(value) with the shared defaultFormatter.
    */
   public static final Date parseDateWithDefault(String value) {
      return parseDateShared(value, defaultFormatter);
   }

   /**
    * parseDate on a formatter that several threads use (the shared defaultFormatter): SimpleDateFormat
    * keeps its parse state in the instance, so two lists mapped at once gave each other's dates.
    */
   private static Date parseDateShared(String value, SimpleDateFormat formatter) {
      synchronized (formatter) {
         return parseDate(value, formatter);
      }
   }

   /**
    * Builds a fresh English-locale formatter for each call, so no lock is taken; the zone is still
    * forced to UTC.
    */
   public static final Date parseDateByFormat(String $this$parseDateByFormat, String format) {
      Intrinsics.checkNotNullParameter($this$parseDateByFormat, "$this$parseDateByFormat");
      Intrinsics.checkNotNullParameter(format, "format");
      return parseDate($this$parseDateByFormat, new SimpleDateFormat(format, Locale.ENGLISH));
   }

   /**
    * Formats with a new English-locale formatter built from the pattern, in the device zone.
    */
   public static final String toHumanDate(Date date, String format) {
      return toHumanDateByFormat(date, format);
   }

   public static final String toHumanDateByFormat(Date $this$toHumanDate, String format) {
      Intrinsics.checkNotNullParameter($this$toHumanDate, "$this$toHumanDate");
      return toHumanDate($this$toHumanDate, new SimpleDateFormat(format, Locale.ENGLISH));
   }

   /**
    * A null formatter falls back to the shared defaultFormatter.
    */
   public static final String toHumanDate(Date $this$toHumanDate, SimpleDateFormat formatter) {
      Intrinsics.checkNotNullParameter($this$toHumanDate, "$this$toHumanDate");
      SimpleDateFormat currentFormatter;
      if (formatter != null) {
         currentFormatter = formatter;
      } else {
         currentFormatter = defaultFormatter;
      }

      // Under the formatter's lock, as the shared parses take it, so no other thread sees its zone
      // change or its state mid-format.
      synchronized (currentFormatter) {
         // Parses reset the zone to UTC each time they run, so this device-zone setting does not
         // carry over into them.
         currentFormatter.setTimeZone(TimeZone.getDefault());
         String result = currentFormatter.format($this$toHumanDate);
         Intrinsics.checkNotNullExpressionValue(result, "currentFormatter.format(this)");
         return result;
      }
   }

   /**
    * Writes the instant as UTC wall-clock text with no zone, then reads it back in the device
    * zone, which shifts it by the zone offset. For example, at UTC+2, 12:00 UTC comes back as
    * 12:00 local, which is 10:00 UTC. Milliseconds are dropped, and a failure or a null parse
    * returns the input unchanged.
    */
   public static final Date toUtc(Date $this$toUTC) {
      Intrinsics.checkNotNullParameter($this$toUTC, "$this$toUTC");
      try {
         Locale locale = Locale.US;
         SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", locale);
         utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
         String formatted = utcFormat.format($this$toUTC);
         Intrinsics.checkNotNullExpressionValue(formatted, "dateFormat.format(this)");
         Date parsed = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", locale).parse(formatted);
         return parsed != null ? parsed : $this$toUTC;
      } catch (Exception exception) {
         FirebaseCrashlytics.getInstance().recordException(new DateFormatException(exception));
         Timber.e(exception);
         return $this$toUTC;
      }
   }
}
