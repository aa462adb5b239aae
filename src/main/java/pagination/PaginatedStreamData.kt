/*
 * Pairs the latest page response with every item accumulated so far.
 */
package pagination

data class PaginatedStreamData<T, R : PageResponse<T>>(
    val accumulatedItems: Sequence<T>,
    val pageNumber: Int,
    val originalResponse: R
)
