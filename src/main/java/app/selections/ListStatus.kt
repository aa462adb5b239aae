/*
 * Paging flags of a list state: whether more items are loading and whether the end was reached.
 */
package app.selections

interface ListStatus {

    val isLoadingMore: Boolean

    val isEndReached: Boolean
}
