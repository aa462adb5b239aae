/*
 * Holds the parsed profile reply: identifiers, form elements with their UI version, optional names
 * and review flag, served to form code through FormElementsProvider.
 */
package com.norrovan.myinfo.data

import com.squareup.moshi.JsonClass
import app.form.FormElement2
import app.form.FormElementsProvider

@JsonClass(generateAdapter = true)
data class MyInfoResponse(
    val id: String,
    val registrationId: String,
    override val profile: List<FormElement2<*>>,
    override val uiVersion: Int,
    val firstName: String?,
    val lastName: String?,
    val reviewRequired: Boolean?,
) : FormElementsProvider {
    /**
     * elements returns the same list as profile, not a copy.
     */
    override val elements: List<FormElement2<*>>
        get() = profile

    override val elementCount: Int get() = throw NullPointerException()
}
