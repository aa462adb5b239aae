package agenda2

import agenda4.SysaNexTalteTixData
import app.ui.listeners.SpeakerRole
import app.ui.listeners.AgendaTypeAdapter
import agenda.items.AgendaType
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession

/**
 * Arguments are forwarded positionally, so their order must match the SysaNexTalteTixData
 * constructor.
 */
public fun SessionFactory(
    id: String,
    type: AgendaTypeAdapter<AgendaType>,
    bound: TimeBound?,
    timeSession: TimeSession,
    title: String,
    location: Location?,
    description: String?,
    speakerRole: SpeakerRole,
    showRole: Boolean
): SysaNexTalteTixData =
    SysaNexTalteTixData(
        id,
        type,
        bound,
        timeSession,
        title,
        location,
        description,
        speakerRole,
        showRole
    )
