/*
 * Ignores its Unit argument and forwards each call to onRequestFollowUpClicked on the fragment's
 * view model.
 */
package app.schedule

import kotlin.jvm.internal.Lambda

class ScheduleRefreshLambda(
    @JvmField val viewModel: ScheduleDetailsFragment
) : Lambda<Unit>(1), (Unit) -> Unit {

    override fun invoke(p0: Unit) {
        viewModel.viewModel.onRequestFollowUpClicked()
    }
}
