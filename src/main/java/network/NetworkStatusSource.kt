package network

/** Tells whether a network with internet access is up, and reports each change to its listener. */
interface NetworkStatusSource {
    fun hasInternet(): Boolean

    /** Stops the reports. */
    fun shutdown()

    fun interface Listener {
        fun onNetworkStatusChanged(internetAvailable: Boolean)
    }
}
