/*
 * Collects a Boolean flow and stops the swipe-refresh spinner whenever true arrives; false changes
 * nothing.
 */
package app.schedule2

import app.databinding.ScheduleListingBinding
import kotlinx.coroutines.flow.FlowCollector

class RefreshStateObserver(private val binding: ScheduleListingBinding) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value)
            binding.srlScheduleList.isRefreshing = false
    }
}
