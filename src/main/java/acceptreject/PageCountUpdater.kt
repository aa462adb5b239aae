/*
 * A function object that passes each integer it receives to the fragment view model's setFilter.
 */
package acceptreject

class PageCountUpdater(
    private val fragment: AcceptRejectListingFragment
) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        fragment.viewModel.setFilter(p1)
    }

}
