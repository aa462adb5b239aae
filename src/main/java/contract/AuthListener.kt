package contract

/**
 * Told when the server answers a signed-in call with 401, so the expired session can end.
 */
fun interface AuthListener {
    fun onUnauthorized()
}
