/*
 * Pairs a product profile form id with its schema and serves that schema as the provider's
 * elements.
 */
package app.profile.view

import app.form.FormElement2
import app.form.FormElementsProvider

data class AddOrEditProductFormData(
    val productProfileFormId: String,
    val schema: List<FormElement2<*>>,
) : FormElementsProvider {
    override val elements get() = schema
}
