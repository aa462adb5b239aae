package profile.display.state

/** Asks the fragment's view model to reload the profile. */
class RefreshProfileLambda(
    private val fragment: ParticipantDetailFragment,
) : Function0<Unit> {

    /**
     * Needs the fragment's viewModel to exist at call time.
     */
    override operator fun invoke() {
        this.fragment.viewModel.refresh()
    }
}
