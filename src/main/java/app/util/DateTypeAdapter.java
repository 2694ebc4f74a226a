package app.util;

import b.g.c.k.e;
import b.g.d.o_2;
import b.g.d.p_2;
import b.g.d.q;
import b.g.d.t;
import b.g.d.u;
import b.g.d.v;

import com.google.gson.JsonParseException;
import com.miretec.ils.data.utils.excepions.ServerValidationException;

import j.p.c.j_2;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes Date values as UTC text in the "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" pattern.
 */
public final class DateTypeAdapter implements v, p_2 {
   public final DateFormat dateFormat;

   @Override
   public Object a(q json, Type type, o_2 context) {
      Date date;
      // SimpleDateFormat is not thread-safe, so one shared instance must only be used under this
      // lock.
      synchronized (this) {
         j_2.e(json, "json");
         j_2.e(type, "type");
         j_2.e(context, "context");
         try {
            String value = json.b();
            // Null text is rejected, not turned into a null Date.
            if (value == null || (date = this.dateFormat.parse(value)) == null) {
               throw new JsonParseException(json.b());
            }
         } catch (ParseException parseException) {
            // A ServerValidationException carrying the raw text is handed on before the parse
            // error is rethrown wrapped.
            e.a().b(new ServerValidationException(json.b()));
            throw new JsonParseException(parseException);
         }
      }
      return date;
   }

   @Override
   public q b(Object src, Type type, u json) {
      Date date = (Date) src;
      t primitive;
      synchronized (this) {
         j_2.e(date, "date");
         j_2.e(type, "type");
         j_2.e(json, "json");
         primitive = new t(this.dateFormat.format(date));
      }
      return primitive;
   }

   public DateTypeAdapter() {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      // The 'Z' in the pattern is a literal, so the zone must be set to UTC for the text to match
      // it.
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      this.dateFormat = format;
   }
}
