/*
 * Publishes connectivity changes as NetworkStatus events on statusFlow, registering itself for
 * default-network callbacks at construction.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import com.norrovan.base.NetworkStatus
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NetworkChangeDetector(context: Context) : ConnectivityManager.NetworkCallback() {

    val statusFlow = EventBus<NetworkStatus>()

    init {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callbacks and the IO check below run on different threads, so their posts may arrive
        // in either order.
        connectivityManager.registerDefaultNetworkCallback(this)

        // One-off check of the starting state: posts LOST when no network is connected, covering
        // the case where no callback has reported anything yet.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val cm =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                // A null network info counts as disconnected.
                val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
                if (!isConnected) statusFlow.post(NetworkStatus.LOST)
            } catch (e: Exception) {
            }
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Each newly available default network posts CONNECTED.
        statusFlow.post(NetworkStatus.CONNECTED)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        statusFlow.post(NetworkStatus.LOST)
    }

}
