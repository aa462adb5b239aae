/*
 * Contract for exposing paging state and triggering next-page loads or retries.
 */
package pagination

import kotlinx.coroutines.flow.StateFlow

interface PaginationController {
    fun getPaginationState(): StateFlow<PaginationState>
    fun loadNextPage()
    fun retry()
}
