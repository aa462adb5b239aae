/*
 * Enumerates program types with five public boolean traits; UNKNOWN has all of them false.
 */
package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * Flags are positional: meetings, calvelor, buyer-seller, activities, connections; keep the order
 * when adding constants.
 */
enum class ProgramType(
    val isMeetingsProgram: Boolean, val isCalvelorProgram: Boolean,
    val isBuyerSellerProgram: Boolean, val isActivitiesProgram: Boolean,
    val isConnectionsProgram: Boolean,
) {
    /**
     * Among the known types, only CALVELOR_PROGRAM and ASSOCIATED_PROGRAM leave isMeetingsProgram
     * false.
     */
    MEETUP_PROGRAM(true, false, false, false, false), IN_PERSON_MEETUP_PROGRAM(true, false, false, false, false), CALVELOR_PROGRAM(
        false,
        true,
        false,
        false,
        false
    ),
    BUYERS_PROGRAM(true, false, true, false, false), TRADE_PROGRAM(
        true,
        false,
        true,
        false,
        false
    ),
    CONNECTIONS_PROGRAM(true, false, false, false, true), ASSOCIATED_PROGRAM(
        false,
        false,
        false,
        true,
        false
    ),
    UNKNOWN(false, false, false, false, false);

    /**
     * True for BUYERS_PROGRAM, TRADE_PROGRAM and CONNECTIONS_PROGRAM, the only constants with the
     * buyer-seller or connections flag set.
     */
    val isBuyerOrConnectionsProgram: Boolean
        get() = isConnectionsProgram || isBuyerSellerProgram
}
