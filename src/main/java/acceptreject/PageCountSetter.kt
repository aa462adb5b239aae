/*
 * A function object that passes each integer it receives to the fragment view model's
 * highlightItem.
 */
package acceptreject

class PageCountSetter(
    private val fragment: AcceptRejectListingFragment
) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        fragment.viewModel.highlightItem(p1)
    }

}
