package app.network.auth;

import android.net.TrafficStats;

import j.p.c.Intrinsics;

import java.io.IOException;

import n.h0;
import n.m0.h.g_2;
import n.y;

public final class TrafficStatsInterceptor implements y {
  @Override
  public h0 a(y.a chain) throws IOException {
    Intrinsics.e(chain, "chain");
    // The tag stays set on this thread, so traffic from this request counts under tag 1.
    TrafficStats.setThreadStatsTag(1);
    g_2 realChain = (g_2)chain;
    // The request is forwarded unchanged.
    return realChain.c(realChain.f);
  }
}
