/*
 * Selects the view model tab at the first value of page.
 */
package app.schedule

class PageSelectAction(
    private val fragment: ScheduleDetailsFragment,
    private val page: Pair<Int, String>
) : Function0<Unit> {

    override fun invoke() {

        fragment.viewModel.selectTab(page.first)
    }

}
