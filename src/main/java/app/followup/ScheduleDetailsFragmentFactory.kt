/*
 * A function object that returns ScheduleDetailsFragment.newInstance(details) on each invoke, so
 * it fits wherever a () -> Fragment is expected.
 */
package app.followup

import androidx.fragment.app.Fragment
import app.schedule.ScheduleDetailsFragment

class ScheduleDetailsFragmentFactory(val details: ScheduleDetailsParcel) : () -> Fragment {
    override fun invoke() = ScheduleDetailsFragment.newInstance(details)
}
