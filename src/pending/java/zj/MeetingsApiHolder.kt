package zj

/**
 * The repository of the schedule screens (ScheduleRepo), over the platform's schedule API.
 */
interface MeetingsApiHolder
