/*
 * Zero-argument callback that makes each call reload the fragment's view model.
 */
package app.schedule

import kotlin.jvm.internal.Lambda

class ScheduleReloadLambda(
    @JvmField val viewModel: ScheduleDetailsFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        viewModel.viewModel.reload()
    }
}
