/*
 * Describes the stages of paged loading; isComplete is true only for Loaded and Completed, so the
 * empty, loading and failed states all report incomplete.
 */
package app.attendee

sealed interface PageLoadState {
    val isComplete: Boolean
    object EmptyState : PageLoadState {
        override val isComplete = false
    }

    data class Loading(val message: String) : PageLoadState {
        override val isComplete = false
    }

    data class Loaded(val pageNumber: Int) : PageLoadState {
        override val isComplete = true
    }

    object Completed : PageLoadState {
        override val isComplete = true
    }

    data class PageLoadingFailed(val errorMessage: String) : PageLoadState {
        override val isComplete = false
    }
}
