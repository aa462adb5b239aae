package app.selection.detail

/**
 * Callback that closes and dismisses the given fragment when invoked.
 */
internal class ResetFragmentAction(
    private val fragment: SelectionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        SelectionDetailFragment.closeAndDismiss(fragment)
    }
}
