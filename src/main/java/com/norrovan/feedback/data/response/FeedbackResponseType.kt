/*
 * Models each entry of a feedback response's forms list as a sealed interface with two variants.
 * One is a program group that bundles a program form with its agenda sub-forms, and the other is a
 * single event form that wraps its form data. Each variant reports how many form items it
 * contributes and its display order.
 */
package com.norrovan.feedback.data.response

import app.feedback2.FeedbackFormProvider
import app.meta.FieldTag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface FeedbackResponseType {

    val itemCount: Int

    val displayOrder: Int


    @JsonClass(generateAdapter = true)
    data class ProgramFormGroup(

            override val displayOrder: Int,

            @Json(name = "program")
            val programDetailAndForm: FeedbackProgramDetailAndForm,

            @Json(name = "subForms")
            val agendaForms: List<AgendaFeedbackForm>,
    ) : FeedbackResponseType {

        /**
         * Computed once, on first use: with a program sub-form and 3 agenda forms it is 4, and
         * without a sub-form it is 3. Because it sits in the class body, it takes no part in the
         * generated equals.
         */
        override val itemCount by lazy {
            if (programDetailAndForm.subForm != null) agendaForms.size + 1 else agendaForms.size
        }
    }


    @JsonClass(generateAdapter = true)
    class EventFeedbackForm(
            @FieldTag
            private val defaultFormData: DefaultFeedbackFormData,
    ) : FeedbackResponseType, FeedbackFormProvider {

        override val formData: DefaultFeedbackFormData
            get() = defaultFormData

        /**
         * An event form always counts as one item.
         */
        override val itemCount = 1

        override val displayOrder: Int
            get() = defaultFormData.displayOrder

        /**
         * Equality and hashCode rest on defaultFormData alone, so two wrappers around equal form
         * data are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventFeedbackForm) return false

            if (defaultFormData != other.defaultFormData) return false

            return true
        }

        override fun hashCode(): Int {
            return defaultFormData.hashCode()
        }

        override fun toString(): String {
            return "EventFeedbackForm(defaultFormData=$defaultFormData)"
        }
    }
}
