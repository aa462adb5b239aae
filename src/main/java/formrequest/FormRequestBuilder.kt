/*
 * Builds one form's part of a feedback save request as a flat map, by writing request objects to
 * JSON with Moshi and reading that JSON back as a map. build makes the common data from the form's
 * data, then adds a session and participation request for agenda forms or a participation request
 * for program forms, and merges the two maps.
 */
package formrequest

import app.feedback2.FeedbackFormProvider
import app.form.DynamicFormViewModel
import com.norrovan.feedback.data.request.AgendaFormRequest
import com.norrovan.feedback.data.request.FeedbackFormRequestCommonData
import com.norrovan.feedback.data.request.ProgramFormRequest
import com.norrovan.feedback.data.response.AgendaFeedbackForm
import com.norrovan.feedback.data.response.ProgramFeedbackForm
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Builds the entry of a feedback save request for one form: the form's common data and its answers,
 * plus the program participation (and the session) the form is about.
 */
object FormRequestBuilder {

    fun build(form: FeedbackFormProvider, moshi: Moshi): Map<Any, Any> {
        val data = form.formData
        val common = FeedbackFormRequestCommonData(
            id = data.id,
            uiVersion = data.uiVersion,
            feedbackFormId = data.feedbackFormId,
            profile = DynamicFormViewModel.DynamicFormViewModelDefaults.buildRequestNodes(data.profile),
        )
        val about: Any? = when (form) {
            is AgendaFeedbackForm -> AgendaFormRequest(form.agendaDetail.id, form.norleVikId)
            is ProgramFeedbackForm -> ProgramFormRequest(form.norleVikId)
            else -> null
        }
        // Where both maps share a key, the second one wins; a form of any other kind adds nothing
        // beyond the common data.
        return toMap(moshi, common) + (about?.let { toMap(moshi, it) } ?: emptyMap())
    }

    /**
     * The JSON round trip leaves the map holding what Moshi writes for the object; a null JSON
     * result fails with IllegalArgumentException.
     */
    private fun toMap(moshi: Moshi, value: Any): Map<Any, Any> {
        val mapType = Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
        val json = moshi.adapter(value.javaClass).toJson(value)
        return requireNotNull(moshi.adapter<Map<Any, Any>>(mapType).fromJson(json))
    }
}
