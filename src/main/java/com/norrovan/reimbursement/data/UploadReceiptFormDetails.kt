/*
 * Receipt-upload form data: a list of form elements plus a UI version, with the list exposed as
 * elements for FormElementsProvider.
 */
package com.norrovan.reimbursement.data

import app.form.FormElement2
import app.form.FormElementsProvider
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadReceiptFormDetails(
    val uploadReceiptDetails: List<FormElement2<*>>,
    override val uiVersion: Int,
) : FormElementsProvider {
    override val elements: List<FormElement2<*>>
        get() = uploadReceiptDetails
}
