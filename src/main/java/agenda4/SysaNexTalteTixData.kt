/*
 * Holds one agenda item's data for a speaker: its type, optional time, session, title, optional
 * location and description, and the speaker's role along with whether to show it.
 */
package agenda4

import agenda.items.AgendaType
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession
import app.ui.listeners.AgendaTypeAdapter
import app.ui.listeners.SpeakerRole

/**
 * Generated equals, hashCode and copy use all nine constructor properties; only toString is
 * overridden.
 */
data class SysaNexTalteTixData(
    val id: String,
    val type: AgendaTypeAdapter<AgendaType>,
    val time: TimeBound?,
    val timeSession: TimeSession,
    val title: String,
    val location: Location?,
    val description: String?,
    val speakerRole: SpeakerRole,
    val showRole: Boolean,
) {
    /**
     * The header text is spelled SpeakrDetailTalteTixData, so log searches must use that
     * spelling rather than the class name.
     */
    override fun toString(): String = """
  |SpeakrDetailTalteTixData [
  |  id: $id
  |  type: $type
  |  time: $time
  |  timeSession: $timeSession
  |  title: $title
  |  location: $location
  |  description: $description
  |  speakerRole: $speakerRole
  |  showRole: $showRole
  |]
  """.trimMargin()
}
