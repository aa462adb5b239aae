/*
 * Forwards a selected page number to the view model's organization highlight.
 */
package app.attendees.ui

class PageSelectLambda(val fragment: AttendeeListFragment) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        fragment.viewModel.highlightOrganization(page)
    }
}
