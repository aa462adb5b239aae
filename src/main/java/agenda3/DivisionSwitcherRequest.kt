/*
 * Pairs a list of division cell view models with a mutable click callback that starts as null.
 */
package agenda3

import taltetix.viewmodel.TalteTixViewModel

typealias CellClickHandler = (TalteTixViewModel.TalteTixDivisionCellViewModel) -> Unit

class DivisionSwitcherRequest(
    val cellViewModels: List<TalteTixViewModel.TalteTixDivisionCellViewModel>,
    clickHandler: CellClickHandler
) {
    var onCellClick: CellClickHandler? = null
}
