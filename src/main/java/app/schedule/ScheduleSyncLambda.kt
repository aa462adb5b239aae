/*
 * Ignores its Unit argument and, like ScheduleFetchLambda, forwards each call to onNoShowClicked
 * on the fragment's view model.
 */
package app.schedule

import kotlin.jvm.internal.Lambda

class ScheduleSyncLambda(
    @JvmField val viewModel: ScheduleDetailsFragment
) : Lambda<Unit>(1), (Unit) -> Unit {

    override fun invoke(p0: Unit) {
        viewModel.viewModel.onNoShowClicked()
    }
}
