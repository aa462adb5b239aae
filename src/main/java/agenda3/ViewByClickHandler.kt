/*
 * When a view-by item is clicked, passes that item's division cell to onDivisionSelected on the
 * fragment's view model.
 */
package agenda3

import taltetix.viewmodel.TalteTixViewModel.TalteTixDivisionCellViewModel

class ViewByClickHandler(private val fragment: TalteTixListFragment, private val item: TalteTixDivisionCellViewModel) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onDivisionSelected(item)

    }
}
