/*
 * The two scan outcomes: a participant that can still be added, or the resulting participation
 * once added.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonClass

sealed interface QrScannerResponseType {

    @JsonClass(generateAdapter = true)
    data class CanBeAdded(val eventParticipantId: String, val participantName: String): QrScannerResponseType

    @JsonClass(generateAdapter = true)
    data class AddedSuccessfully(val participation: CommonActivityParticipant): QrScannerResponseType
}
