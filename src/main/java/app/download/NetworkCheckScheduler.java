/*
 * Holds a network monitor and a fixed one-minute check interval; the code here only stores them.
 */
package app.download;

import app.network.NetworkMonitor;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class NetworkCheckScheduler {
    /**
     * TimeUnit converts one minute to 60000 milliseconds.
     */
    public static final long INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    public final NetworkMonitor networkManager;

    public NetworkCheckScheduler(NetworkMonitor monitor) {
        Intrinsics.checkNotNullParameter(monitor, "networkManager");
        this.networkManager = monitor;
    }
}
