/*
 * Passes a clicked cell index to the view model's notifyItemRemoved.
 */
package mitevio

class OnLinkClickCallback(private val fragment: MiteVioFragment) : Function1<Int, Unit> {
    override fun invoke(index: Int): Unit {
        fragment.viewModel.notifyItemRemoved(index)
    }
}
