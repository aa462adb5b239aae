package app.attendees.ui

/** The attendee list's paging scroll listener, under the name the task runner uses. */
typealias ListScrollListener = InfiniteScrollListener
