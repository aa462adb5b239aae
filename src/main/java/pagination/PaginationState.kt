/*
 * States of a paging session, each fixing whether a next-page request may pass and whether page
 * one is current. None and Loaded allow further loads, while Loading, PageLoadingFailed and
 * Completed block them, so after a failure only a retry proceeds.
 */
package pagination

sealed interface PaginationState {
    val canLoadMore: Boolean
    val isFirstPage: Boolean

    /**
     * Initial or reset state; isFirstPage is false here although nothing is loaded.
     */
    data object None : PaginationState {
        override val isFirstPage: Boolean = false
        override val canLoadMore: Boolean = true
    }

    data class Loading(val message: String, val sessionId: String) : PaginationState {
        override val isFirstPage: Boolean = false
        override val canLoadMore: Boolean = false
    }

    data class Loaded(val pageNumber: Int, val sessionId: String) :
        PaginationState {
        override val isFirstPage: Boolean = pageNumber == 1
        override val canLoadMore: Boolean = true
    }

    data class PageLoadingFailed(val errorMessage: String, val sessionId: String) :
        PaginationState {
        override val isFirstPage: Boolean = false
        override val canLoadMore: Boolean = false
    }

    data class Completed(val pageNumber: Int, val sessionId: String) : PaginationState {
        override val isFirstPage: Boolean = pageNumber == 1
        override val canLoadMore: Boolean = false
    }
}
