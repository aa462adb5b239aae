/*
 * Pushes each pagination state to the helper's paginator as a one-element list that replaces what
 * it showed before. When the helper has no paginator, the state is dropped.
 */
package pagination.ui

import com.norrovan.core.platformutils.paginationhelper.ui.PaginationUiHelper
import kotlinx.coroutines.flow.FlowCollector
import pagination.PaginationState

class PaginationStateEmitter(
    private val helper: PaginationUiHelper
) : FlowCollector<PaginationState>
{
    override suspend fun emit(value: PaginationState) {
        helper.paginator?.submitList(listOf(value))
    }
}
