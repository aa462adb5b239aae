/*
 * Triggers back navigation through the fragment's activity, or does nothing without one.
 */
package app.callbacks

class OnBackPressedAction(
    private val fragment: NotepadFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
