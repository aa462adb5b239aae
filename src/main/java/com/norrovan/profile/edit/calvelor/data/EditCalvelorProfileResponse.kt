/*
 * Carries the reply to a profile edit as form elements, a UI version and a completion state, and
 * hands those elements to form code through FormElementsProvider.
 */
package com.norrovan.profile.edit.calvelor.data

import com.norrovan.formbuilder.IndentShowDecisionDependants
import app.form.FormElement2
import app.form.FormElementsProvider
import com.squareup.moshi.JsonClass
import app.ui.CompletionState

@JsonClass(generateAdapter = true)
data class EditCalvelorProfileResponse(
    @IndentShowDecisionDependants(idRegex = "TOPIC.*")
    override val profile: List<FormElement2<*>>,
    override val uiVersion: Int,
    val profileStatus: CompletionState
) : FormElementsProvider {
    /**
     * Returns the profile list itself, so both properties give the same elements.
     */
    override val elements: List<FormElement2<*>>
        get() = profile
}
