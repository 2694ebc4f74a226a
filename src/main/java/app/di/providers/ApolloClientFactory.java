package app.di.providers;

import com.miretec.ils.data.network.graphql.adapter.JsonAdapter;
import com.miretec.ils.data.network.graphql.type.CustomType;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import i.a.Provider;
import j.p.c.Intrinsics;
import n.b0;
import n.x;

public final class ApolloClientFactory implements Provider {
  public final NetworkModule module;

  public final Provider<b0> httpClientProvider;

  public ApolloClientFactory(NetworkModule module, Provider<b0> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }


  @Override
  public Object get() {
    NetworkModule networkModule = module;
    b0 httpClient = httpClientProvider.get();
    Objects.requireNonNull(networkModule);
    Intrinsics.e(httpClient, "httpClient");
    b.e.a.d.a builder = new b.e.a.d.a();
    b.e.a.i.w.w.a("https://api.example/prod/", "serverUrl == null");
    Intrinsics.e("https://api.example/prod/", "$this$toHttpUrlOrNull");
    // an unparsable URL leaves the server URL null
    x serverUrl = null;
    try {
      Intrinsics.e("https://api.example/prod/", "$this$toHttpUrl");
      x.a urlBuilder = new x.a();
      urlBuilder.e(null, "https://api.example/prod/");
      serverUrl = urlBuilder.b();
    } catch (IllegalArgumentException e) {
    }
    builder.b_4 = serverUrl;
    b.e.a.i.w.w.a(httpClient, "okHttpClient is null");
    b.e.a.i.w.w.a(httpClient, "factory == null");
    builder.a_4 = httpClient;
    CustomType type = CustomType.JSON;
    JsonAdapter adapter = new JsonAdapter();
    builder.g.put(type, adapter);
    b.e.a.i.w.w.a(builder.b_4, "serverUrl is null");
    b.e.a.i.w.c logger = new b.e.a.i.w.c(null);
    n.f_2.a configuredFactory = builder.a_4;
    n.f_2.a callFactory = configuredFactory == null ? new b0(new b0.a()) : configuredFactory;
    ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
        new SynchronousQueue(), new b.e.a.c(builder));
    b.e.a.i.t typeAdapters = new b.e.a.i.t(Collections.unmodifiableMap(builder.g));
    b.e.a.j.b.a defaultCache = b.e.a.j.b.a.a;
    b.e.a.n.l.c manager = builder.j;
    b.e.a.i.w.j_2<b.e.a.q.d.b_2> optionalFactory = builder.k;
    if (optionalFactory.e()) {
      b.e.a.b_2 callback = new b.e.a.b_2(builder, defaultCache);
      manager = new b.e.a.n.l.b_2(typeAdapters, optionalFactory.d(), builder.l, executor, builder.m, callback, false);
    }
    b.e.a.d client = new b.e.a.d(builder.b_4, callFactory, null, defaultCache, typeAdapters, executor, builder.d, builder.e, builder.f, logger,
        Collections.unmodifiableList(builder.h), Collections.unmodifiableList(builder.i), false, manager, false, false);
    Intrinsics.d(client, "ApolloClient.builder()\n \u2026r())\n            .build()");
    return client;
  }
}
