/*
 * Gives each listed RoleId a distinct integer code from 1 to 12; the code is recomputed on every
 * access, and the when has no else branch.
 */
package app.event.model

val RoleId.code
    get() = when (this) {
        RoleId.ATTENDEE -> 1
        RoleId.GENERIC_PARTICIPANT -> 2
        RoleId.ORGANIZATION_ADMIN -> 3
        RoleId.BULK_TICKET_ADMIN -> 4
        RoleId.SPEAKER -> 5
        RoleId.TEAM -> 6
        RoleId.BADGE_VENDOR -> 7
        RoleId.BEACON_VENDOR -> 8
        RoleId.OTHER -> 9
        RoleId.TEMP -> 10
        RoleId.TRAVEL_DIRECTOR -> 11
        RoleId.VENDOR -> 12
    }
