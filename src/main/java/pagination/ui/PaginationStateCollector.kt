package pagination.ui

import com.norrovan.core.platformutils.paginationhelper.ui.PaginationUiHelper
import pagination.PaginationController

/**
 * Suspends for as long as the pagination state keeps emitting, so it should be launched in a scope tied to
 * the view.
 */
suspend fun PaginationUiHelper.collectPaginationState(viewModel: PaginationController) {
    val flow = viewModel.getPaginationState()
    flow.collect(PaginationStateEmitter(this))
}
