package app.ui.listeners

import app.event.model.LayoutType
import app.event.model.ProgramType
import dashboard.TimelineItemFactory

/** A schedule cell's program icon and theme background (TimelineItemFactory.programStyles). */
object ListingSizes {
    fun calculate(programConfiguration: ProgramType?, locationType: LayoutType): Pair<Int, Int?> =
        TimelineItemFactory.programStyles(programConfiguration ?: ProgramType.UNKNOWN, locationType)
}
