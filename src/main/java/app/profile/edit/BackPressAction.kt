/*
 * Notifies the host's child fragments first, then triggers the activity's back press, if attached.
 */
package app.profile.edit

class BackPressAction(private val fragment: EditProfileHostFragment) : () -> Unit {
    override fun invoke() {
        fragment.notifyChildFragments()
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
