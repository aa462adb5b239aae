/*
 * Holds the response for editing an organization profile and serves it through
 * IndexedFormElementsProvider by mapping its own fields onto the interface's members. Its status
 * is read from the JSON key profileActivityStatus.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.form.FormElement2
import app.profile.forms.IndexedFormElementsProvider
import app.ui.CompletionState

@JsonClass(generateAdapter = true)
data class EditOrgProfileResponse(
    val id: String,
    override val profile: List<FormElement2<*>>,
    override val uiVersion: Int,
    @Json(name = "profileActivityStatus") val profileStatus: CompletionState,
    val productActivityStatus: CompletionState?,
) : IndexedFormElementsProvider {
    override val elements: List<FormElement2<*>>
        get() = profile

    /**
     * elementCount reports uiVersion, not profile.size.
     */
    override val elementCount: Int
        get() = uiVersion

    override val settings: CompletionState
        get() = profileStatus

    /**
     * Returns a copy whose uiVersion, and so its elementCount, is i; every other field stays the
     * same.
     */
    override fun withIndex(i: Int): IndexedFormElementsProvider {
        return this.copy(uiVersion = i)
    }
}
