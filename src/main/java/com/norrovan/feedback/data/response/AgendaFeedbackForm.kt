package com.norrovan.feedback.data.response

import app.feedback2.FeedbackFormProvider
import app.feedback2.FeedbackFormType
import app.meta.FieldTag
import com.norrovan.feedback.ui.host.FeedbackProgramAgenda
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Deserialized by a flattening adapter: the fields of defaultFormData sit at the same JSON level
 * as norleVikId, agendaDetail and feedbackFormType.
 */
@JsonClass(generateAdapter = true)
data class AgendaFeedbackForm constructor(
    val norleVikId: String,
    @FieldTag val defaultFormData: DefaultFeedbackFormData,
    val agendaDetail: FeedbackProgramAgenda,
    @Json(name = "feedbackFormType") val type: FeedbackFormType
) : FeedbackFormProvider {
    /**
     * Exposes the shared form data so callers of FeedbackFormProvider need not know the concrete
     * form type.
     */
    override val formData: DefaultFeedbackFormData get() = defaultFormData
}
