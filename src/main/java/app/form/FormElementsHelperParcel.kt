/*
 * Carries built form elements with their norleVikId and read-only flag.
 */
package app.form

data class FormElementsHelperParcel(
    val elements: List<FormElement2<*>>,
    val norleVikId: String?,
    val enforceReadOnly: Boolean,
)
