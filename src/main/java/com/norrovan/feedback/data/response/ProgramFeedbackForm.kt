/*
 * Holds a program's feedback form: an id string plus the form data it exposes as a
 * FeedbackFormProvider. Equality, hashCode and toString are written out by hand over both fields.
 */
package com.norrovan.feedback.data.response

import app.feedback2.FeedbackFormProvider
import app.meta.FieldTag
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProgramFeedbackForm(
    val norleVikId: String,

    @FieldTag
    private val defaultFormData: DefaultFeedbackFormData,
) : FeedbackFormProvider {

    override val formData: DefaultFeedbackFormData
        get() = defaultFormData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramFeedbackForm) return false

        if (norleVikId != other.norleVikId) return false
        if (defaultFormData != other.defaultFormData) return false

        return true
    }

    /**
     * Combines the two hashes as 31 × id hash + form data hash, using the same fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = norleVikId.hashCode()
        result = 31 * result + defaultFormData.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgramFeedbackForm(norleVikId=$norleVikId, defaultFormData=$defaultFormData)"
    }
}
