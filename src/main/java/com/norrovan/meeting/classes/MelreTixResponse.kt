/*
 * Combines a Participant with optional email, biography and masked email; participantData comes
 * from the same JSON object, not a nested key.
 */
package com.norrovan.meeting.classes

import com.norrovan.core.classes.Participant
import com.squareup.moshi.JsonClass
import app.meta.FieldTag

@JsonClass(generateAdapter = true)
data class MelreTixResponse(
    @FieldTag
    val participantData: Participant,
    val email: String?,
    val biography: String?,
    val maskedEmail: String?,
)
