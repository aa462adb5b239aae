package app.lifecycle

/** Told when the device gets or loses its network. */
interface NetworkStateListener {
    fun onNetworkConnected()

    fun onNetworkDisconnected()
}
