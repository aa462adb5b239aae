/*
 * Passes a tapped title's position on to the view model's apply handler.
 */
package savedlist

internal class PositionHandler(private val self: SavedViewsFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        self.viewModel.applyClicked(position)
    }
}
