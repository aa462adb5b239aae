package app.schedule

class ReloadPageCoroutine(
    private val viewModel: ScheduleDetailsViewModel,
) {
    /**
     * The screen shows Loading before Start is emitted, so the new request never finds earlier
     * data still on screen.
     */
    suspend operator fun invoke() {
        viewModel.state.value = ScheduleDetailsViewModel.ScreenState.Loading
        viewModel.events.emit(ScheduleDetailsViewModel.ScheduleDetailsEvent.Start)
    }
}
