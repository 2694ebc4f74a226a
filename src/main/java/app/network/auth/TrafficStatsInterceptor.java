/*
 * OkHttp interceptor that sets a fixed traffic-stats tag on the calling thread before forwarding
 * the request unchanged, so sockets the call opens are counted under that tag.
 */
package app.network.auth;

import android.net.TrafficStats;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class TrafficStatsInterceptor implements Interceptor {
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Intrinsics.checkNotNullParameter(chain, "chain");
    TrafficStats.setThreadStatsTag(1);
    return chain.proceed(chain.request());
  }
}
