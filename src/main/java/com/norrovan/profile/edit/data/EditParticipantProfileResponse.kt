/*
 * Holds the response for editing a participant profile and maps its fields onto
 * IndexedFormElementsProvider: elements returns the profile list and settings returns
 * profileStatus. Unlike the organization response, it has no id or product status. Because no
 * @Json name is given, its status uses the property name as its JSON key.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonClass
import app.form.FormElement2
import app.profile.forms.IndexedFormElementsProvider
import app.ui.CompletionState

@JsonClass(generateAdapter = true)
data class EditParticipantProfileResponse(
    val profileFormId: String,
    override val profile: List<FormElement2<*>>,
    override val uiVersion: Int,
    val profileStatus: CompletionState,
) : IndexedFormElementsProvider {
    override val elements: List<FormElement2<*>>
        get() = profile

    /**
     * Like the organization response, elementCount returns uiVersion rather than the list size.
     */
    override val elementCount: Int
        get() = uiVersion

    override val settings: CompletionState
        get() = profileStatus

    /**
     * Copies the response with uiVersion set to i, which elementCount then reports.
     */
    override fun withIndex(i: Int): IndexedFormElementsProvider {
        return this.copy(uiVersion = i)
    }
}
