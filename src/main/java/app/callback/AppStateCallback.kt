/*
 * Declares three no-argument callbacks, onOpened, onClosed and onReset, for an implementer.
 */
package app.callback

interface AppStateCallback {
    fun onOpened()

    fun onClosed()

    fun onReset()
}
