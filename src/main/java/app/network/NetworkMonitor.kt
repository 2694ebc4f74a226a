/*
 * Tracks whether a network is available by subscribing to connectivity changes at construction and
 * keeping the result in one flag. On API 24 and up, the class itself is registered as the default
 * network callback, and its onAvailable and onLost set the flag. On older versions, a
 * ConnectivityReceiver is registered for the CONNECTIVITY_ACTION broadcast, and its listener sets
 * the same flag. Callers query isAvailable or isOnline, which also asks CommonUtils.
 */
package app.network

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import app.util.hex.CommonUtils
import timber.log.Timber

class NetworkMonitor(
    private val application: Application
) : ConnectivityManager.NetworkCallback() {

    private val connectivityManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        application.getSystemService(ConnectivityManager::class.java)
    } else {
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Starts false, so on API 24 and up isAvailable reports no network until the first callback
     * arrives.
     */
    private var networkAvailable = false

    private val receiver = ConnectivityReceiver(
        object : ConnectivityReceiver.ConnectivityListener {
            override fun onConnectivityChanged(hasConnection: Boolean) {
                updateAvailability(hasConnection)
            }
        }
    )

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(this)
        } else {
            application.registerReceiver(receiver, connectivityChangeFilter)
        }
    }

    fun updateAvailability(available: Boolean) {
        networkAvailable = available
        Timber.d("Is network available $available")
    }

    fun isAvailable(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkAvailable
        } else {
            CommonUtils.isOnline(application)
        }
    }

    fun isOnline(): Boolean {
        return CommonUtils.isOnline(application) && isAvailable()
    }

    override fun onAvailable(network: Network) {
        updateAvailability(true)
    }

    override fun onLost(network: Network) {
        updateAvailability(false)
    }

    private companion object {
        val connectivityChangeFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }
}
