/*
 * Emits a ColleagueNotAvailable event carrying the colleague's name on the view model's events.
 */
package acceptreject

suspend fun noColleaguesAvailableSuspend(viewModel: AcceptRejectListViewModel, colleagueName: String) {
    viewModel.events.emit(AcceptRejectListViewModel.Event.ColleagueNotAvailable(colleagueName))
}
