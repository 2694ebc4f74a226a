package app.util;

import b.g.d.b0.z.o_2;
import b.g.d.b0.z.p_2;
import b.g.d.k_2;
import b.g.d.l_2;
import b.g.d.m_2;
import b.g.d.y;
import b.g.d.z;

import j.p.c.j_2;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * Two shared Gson instances that use the same date pattern. Only dateGson also registers
 * DateTypeAdapter for Date.
 */
public final class GsonHolder {
   public static final k_2 defaultGson;
   public static final k_2 dateGson;

   static {
      l_2 builder = new l_2();
      builder.j = false;
      builder.k = true;
      builder.g = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
      k_2 gson = builder.a();
      j_2.d(gson, "GsonBuilder()\n        .d\u2026STRING)\n        .create()");
      defaultGson = gson;

      // Same settings, plus DateTypeAdapter registered for Date
      l_2 dateBuilder = new l_2();
      // These settings must stay the same as those of the first builder, so the two instances
      // differ only in how they handle Date.
      dateBuilder.j = false;
      dateBuilder.k = true;
      dateBuilder.g = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
      DateTypeAdapter adapter = new DateTypeAdapter();
      b.g.a.c.a.z(true);
      // DateTypeAdapter implements only v and p_2, so these instanceof checks decide which of the
      // registrations below take effect.
      if ((Object) adapter instanceof m_2) {
         dateBuilder.d_4.put(Date.class, (m_2) (Object) adapter);
      }

      b.g.d.c0.a dateToken = b.g.d.c0.a.get((Type) Date.class);
      List<z> factories = dateBuilder.e;
      // This is true for Date, because it is a plain class with no type arguments.
      boolean matchRawType = dateToken.getType() == dateToken.getRawType();
      factories.add(new b.g.d.b0.z.m_2.c(adapter, dateToken, matchRawType, null));
      if ((Object) adapter instanceof y) {
         List<z> hierarchyFactories = dateBuilder.e;
         b.g.d.c0.a hierarchyToken = b.g.d.c0.a.get((Type) Date.class);
         y typeAdapter = (y) (Object) adapter;
         y<Class> classAdapter = o_2.a_4;
         hierarchyFactories.add(new p_2(hierarchyToken, typeAdapter));
      }

      k_2 adapterGson = dateBuilder.a();
      j_2.d(adapterGson, "GsonBuilder()\n        .d\u2026pter())\n        .create()");
      dateGson = adapterGson;
   }
}
