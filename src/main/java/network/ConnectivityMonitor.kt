/*
 * Tracks whether any network offers internet. hasInternet polls on demand, while a callback
 * registered at construction pushes a recomputed status to the listener whenever a network appears
 * or is lost. Monitoring starts in the constructor and lasts until shutdown unregisters the
 * callback.
 */
package network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class ConnectivityMonitor(private val connectivityManager: ConnectivityManager, private val listener: NetworkStatusSource.Listener) : NetworkStatusSource {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // A network became available, so re-evaluate connectivity
            checkNetworks(network, true)
        }

        override fun onLost(network: Network) {
            // A network was lost, so re-evaluate connectivity
            checkNetworks(network, false)
        }

        // Each callback rescans every network, so the listener gets the overall status rather than
        // just the changed network's. For example, losing one network while another still reports
        // internet capability yields true.
        private fun checkNetworks(excludeNetwork: Network, excludeStatus: Boolean) {
            val internetAvailable = connectivityManager.allNetworks.any { network ->
                // the changed network counts as connected only if it became available
                if (network == excludeNetwork) {
                    excludeStatus
                } else {
                    connectivityManager.getNetworkCapabilities(network)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                }
            }
            listener.onNetworkStatusChanged(internetAvailable)
        }
    }

    /**
     * callback is declared above this block, so it is already initialised when it is registered
     * here.
     */
    init {
        // Register callbacks to detect network availability changes
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(networkRequest, callback)
    }

    override fun hasInternet(): Boolean {
        return connectivityManager.allNetworks.any { network ->
            connectivityManager.getNetworkCapabilities(network)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
