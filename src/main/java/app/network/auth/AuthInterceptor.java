package app.network.auth;

import app.auth.prefs.AuthPreferences;
import app.auth.prefs.PreferencesDataSource;

import j.p.c.Intrinsics;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import n.d0;
import n.g0;
import n.h0;
import n.m0.h.g_2;
import n.w;
import n.x;
import n.y;

/**
 * Rebuilds each request, adding a bearer token header when isApiRequest holds.
 */
public final class AuthInterceptor implements y {
  public final AuthPreferences preferences;

  @Override
  public h0 a(y.a chain) throws IOException {
    Intrinsics.e(chain, "chain");
    // A missing token reads as the given default; a null result is turned into "" below.
    String token = ((PreferencesDataSource)this.preferences).getString("app.access.token", "");
    StringBuilder builder = new StringBuilder();
    builder.append("Bearer ");
    String tokenValue;
    if (token != null) {
      tokenValue = token;
    } else {
      tokenValue = "";
    }

    builder.append(tokenValue);
    j.e authHeader = new j.e("Authorization", builder.toString());

    g_2 realChain = (g_2)chain;
    boolean isApiRequest = j.u.e.b("https://api.example/prod/", realChain.f.b_4.g, false, 2);
    Intrinsics.e(realChain.f, "request");
    new LinkedHashMap();
    x url = realChain.f.b_4;
    String method = realChain.f.c_3;
    // The rebuilt request keeps the original url, method and body.
    g0 body = realChain.f.e_2;
    Map tags;
    // Tags are copied so the new request does not share the original request's map.
    if (realChain.f.f.isEmpty()) {
      tags = new LinkedHashMap();
    } else {
      Map requestTags = realChain.f.f;
      Intrinsics.e(requestTags, "$this$toMutableMap");
      tags = (Map)(new LinkedHashMap(requestTags));
    }

    w.a headersBuilder = realChain.f.d.d();
    j.e header = null;
    // Requests for which isApiRequest is false go on without the Authorization header.
    if (isApiRequest) {
      header = authHeader;
    }

    if (header != null) {
      String name = (String)header.a;
      String value = (String)header.b;
      Intrinsics.e(name, "name");
      Intrinsics.e(value, "value");
      Intrinsics.e(name, "name");
      Intrinsics.e(value, "value");
      w.b_2 headersCompanion = w.a;
      headersCompanion.a(name);
      headersCompanion.b(value, name);
      headersBuilder.c(name);
      headersBuilder.a(name, value);
    }

    if (url != null) {
      w headers = headersBuilder.b();
      byte[] emptyBytes = n.m0.c.a_4;
      Intrinsics.e(tags, "$this$toImmutableMap");
      if (tags.isEmpty()) {
        // Empty tags become the shared j.k.j_2.a map instead of a new copy.
        tags = j.k.j_2.a;
      } else {
        tags = Collections.unmodifiableMap((Map)(new LinkedHashMap(tags)));
        Intrinsics.d(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
      }

      return realChain.c(new d0(url, method, headers, body, tags));
    } else {
      // Thrown when the request has no url.
      throw new IllegalStateException("url == null".toString());
    }
  }

  public AuthInterceptor(AuthPreferences preferences) {
    super();
    Intrinsics.e(preferences, "preferences");
    this.preferences = preferences;
  }
}
