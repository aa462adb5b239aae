/*
 * Scroll requests for the availability list, each carrying a target position.
 */
package app.availability

internal sealed interface PaginationEvent {
    class ScrollToTop(val position : Int)  : PaginationEvent
    class ScrollToPosition(val position : Int)  : PaginationEvent
    class ScrollToItem(val position : Int) : PaginationEvent
}
