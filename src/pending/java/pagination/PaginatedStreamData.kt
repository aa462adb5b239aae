package pagination

import bv.j_2

/**
 * Items from page one through pageNumber, plus the latest raw response.
 */
data class PaginatedStreamData<T, R : PageResponse<T>>(
    val accumulatedItems: j_2<T>,
    val pageNumber: Int,
    val originalResponse: R
)
