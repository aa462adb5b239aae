/*
 * Discards child tabs' unsaved changes through the host, then navigates back through the activity.
 */
package app.myinfo2

class BackPressedHandler(val host: MyInfoHostFragment) : () -> Unit {
    override fun invoke() {
        host.notifyFragmentsClosing()
        host.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
