/*
 * Turns an untyped meeting value into a ScheduleProgramAgenda and passes it to a suspend callback
 * on Dispatchers.Default in the view model's scope. An agenda passes straight through, anything
 * else goes through the view model's Moshi adapter, and with no result the callback is skipped.
 */
package app.schedule

import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.squareup.moshi.internal.Util

/** Extracted lambda from ScheduleDetailsViewModel. */
class MeetingUpdateHandler(
    private val viewModel: ScheduleDetailsViewModel,
    private val updateCallback: suspend (ScheduleProgramAgenda) -> Unit
) : (Any) -> Unit {
    override fun invoke(meeting: Any) {
        val meetingData: ScheduleProgramAgenda? = if (meeting is ScheduleProgramAgenda) {
            meeting
        } else {
            // Anything else is converted through Moshi; a failed conversion is ignored
            try {
                // fromJsonValue takes an already decoded value such as a map, so a raw JSON string
                // is not parsed.
                viewModel.moshi
                    .adapter<ScheduleProgramAgenda>(ScheduleProgramAgenda::class.java, Util.NO_ANNOTATIONS, null)
                    .fromJsonValue(meeting)
            } catch (e: Exception) {
                null
            }
        }
        meetingData?.let { data ->
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                updateCallback.invoke(data)
            }
        }
    }
}
