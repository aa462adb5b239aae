/*
 * Lists the user-facing copy keys for the add-to-schedule flow, each enum constant holding the
 * string key it exposes through CopyKey.
 */
package app.addtoschedule.ui

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * Moshi's generated adapter is turned off for this enum, so any JSON mapping has to come from a
 * different adapter.
 */
@JsonClass(generateAdapter = false)
enum class AddToScheduleLabel(override val key: String): CopyKey {

    ADD_TO_MY_SCHEDULE("add.to.my.schedule.label"),
    RESCHEDULE("reschedule"),

    ADD_TO_SCHEDULE_CREATE_INFO("add.to.schedule.timeslot.create"),
    ADD_TO_SCHEDULE_UPDATE_INFO("add.to.schedule.timeslot.update"),
    ADD_TO_SCHEDULE_TIMESLOT_SELECTED_INFO_AVAILABLE("add.to.schedule.timeslot.selection.changed.available"),
    TIMESLOT_ELAPSED("add.to.schedule.timeslot.not.available"),

    YOU_HAVE_SCHEDULED_MEETING("you.have.scheduled.meeting"),
    SCHEDULED_MEETING_ELAPSED_LABEL("scheduled.meeting.elapsed.label"),

    ADD_TO_SCHEDULE_REMOVE_CONFIRMATION("add.to.my.schedule.remove.agenda.confirmation.msg"),

    VISIT_COUNTER_MESSAGE("add.to.schedule.info.count.msg"),
    VISIT_COUNTER_DEFAULT_MESSAGE("add.to.schedule.info.default.msg")
}
