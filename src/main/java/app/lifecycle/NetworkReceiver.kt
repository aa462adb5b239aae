package app.lifecycle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.broadcast.LifeCycleBroadcaster

/**
 * Watches the device's network and tells the [broadcaster]'s listeners when it comes or goes.
 */
class NetworkReceiver(val connectivityManager: ConnectivityManager) {
    val broadcaster = LifeCycleBroadcaster<NetworkStateListener>(false)

    @Volatile
    private var connected: Boolean? = null

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = updateNetworkState(true)

        override fun onLost(network: Network) = updateNetworkState(null)
    }

    /** For old devices, which announce the network by broadcast. */
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateNetworkState(null)
    }

    fun register(context: Context) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    /** [isConnected] null reads the state from the system. Listeners hear of changes only. */
    fun updateNetworkState(isConnected: Boolean?) {
        val now = isConnected ?: (connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
        val before = connected
        connected = now
        if (before == null || before == now) return
        broadcaster.broadcast { if (now) onNetworkConnected() else onNetworkDisconnected() }
    }
}
