/*
 * Tells the fragment's view model to hide its loading indicator when invoked.
 */
package app.attendees.ui

class ViewModelRefreshLambda(val fragment: AttendeeListFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.hideLoading()
    }
}
