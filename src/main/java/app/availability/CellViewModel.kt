/*
 * Models the rows of the availability editor list as three immutable cell kinds: a date header, a
 * time session and a time slot. Each kind reports a fixed view type number (0, 1 or 2) and an
 * identifier that serves as its item id. Session and slot cells change by producing new copies, so
 * toggling a selection yields a fresh instance and never mutates a cell already in a list.
 */
package app.availability

import app.ui.state.Identifiable

internal sealed interface CellViewModel : Identifiable {
    val viewType : Int
    val id: String
    val identifier: Any

    /**
     * Header cells return their title and session and slot cells return their id, so two headers
     * with the same title share one item id.
     */
    override fun getItemId(): Any? = identifier

    /**
     * The title is both the id and the identifier, so a header has no key apart from its text.
     */
    data class EditAvailabilityDateHeaderCellViewModel(val title : String) : CellViewModel {
        override val viewType: Int
            get() = 0
        override val id: String
            get() = title
        override val identifier: Any
            get() = title
    }

    data class EditAvailabilityTimeSessionCellViewModel(override val id: String,
                                   val title: String,
                                   val sessionName : String,
                                   val isSelected : Boolean,
                                   val enabled : Boolean,
                                   val noOfSlots : Int,
                                   val isMeetingRepAvailable : Boolean) : CellViewModel {
        override val viewType: Int
            get() = 1
        override val identifier: Any
            get() = id



        /**
         * Builds a new cell with only isSelected changed and every other field carried over, for
         * example selected false becoming true on the same session.
         */
        fun copyWithSelection(selected: Boolean) : EditAvailabilityTimeSessionCellViewModel {
            return EditAvailabilityTimeSessionCellViewModel(id, title, sessionName, selected, enabled, noOfSlots, isMeetingRepAvailable)
        }
    }

    data class EditAvailabilityTimeSlotCellViewModel(override val id: String,
                                val timeRange : String,
                                val isSelected : Boolean,
                                val enabled: Boolean,
                                val parentSessionId : String,
                                val shouldShowMeetingRepCount : Boolean,
                                val meetingRepCount : Int?,
                                val showMeetingRepError : Boolean) : CellViewModel {
        override val viewType: Int
            get() = 2
        override val identifier: Any
            get() = id



        /**
         * Each argument defaults to the current value, so calling it with just showMeetingRepError
         * = true keeps selection and count unchanged. The id, timeRange, enabled, parentSessionId
         * and shouldShowMeetingRepCount values are always carried over.
         */
        fun copyWithDefaults(isSelected: Boolean = this.isSelected,
                             meetingRepCount : Int? = this.meetingRepCount,
                             showMeetingRepError: Boolean = this.showMeetingRepError) : EditAvailabilityTimeSlotCellViewModel {

            return EditAvailabilityTimeSlotCellViewModel(id, timeRange, isSelected, enabled, parentSessionId, shouldShowMeetingRepCount, meetingRepCount, showMeetingRepError)

        }
    }


}
