/*
 * Models which time slot the user has picked and which strings the info banner should show. Every
 * label goes through InfoLabels.labelFor. A slot counts as a new pick only when selectionChanged
 * is true, and only then are its date and time range exposed.
 */
package app.addtoschedule.ui

import staticdata.CopyKey

sealed interface TimeSlotSelection {

    val timeRange: String?
    val infoLabel: CopyKey
    val date: String?

    data object NotSelected : TimeSlotSelection {

        override val timeRange: String?
        get() = null

        override val infoLabel: CopyKey
        get() = InfoLabels.labelFor(this)

        override val date: String?
        get() = null
    }

    data class Selected(
        val selectionChanged: Boolean,
        val selectedTimeSlotDisplayable: AddToScheduleTimeSlotDisplayable
    ) : TimeSlotSelection {

        /**
         * Null when the selection has not changed, so the banner shows the update message without
         * a time.
         */
        override val timeRange: String?
        get() = if (selectionChanged) selectedTimeSlotDisplayable.timeRangeDisplayable else null

        override val infoLabel: CopyKey
        get() = InfoLabels.labelFor(this)

        override val date: String?
        get() = if (selectionChanged) selectedTimeSlotDisplayable.dateDisplayable else null
    }

    object InfoLabels {

        /**
         * Picks the label as follows. NotSelected gives the create info key. An unchanged Selected
         * gives the update info key. A changed Selected whose slot is OCCUPIED takes that
         * availability type's own infoLabel. Because the when covers every case of the sealed
         * interface, adding a new kind of selection will not compile until it gets its own branch
         * here.
         */
        fun labelFor(selection: TimeSlotSelection): CopyKey {
            return when (selection) {
                is Selected ->
                    if (selection.selectionChanged) selection.selectedTimeSlotDisplayable.availability.value.infoLabel
                    else AddToScheduleLabel.ADD_TO_SCHEDULE_UPDATE_INFO

                is NotSelected -> AddToScheduleLabel.ADD_TO_SCHEDULE_CREATE_INFO
            }
        }
    }
}
