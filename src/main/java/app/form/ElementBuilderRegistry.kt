package app.form

/**
 * Looks up an element by name; a name that no element has is an error.
 */
interface ElementBuilderRegistry {
    fun findBuilder(name: String): FormElement2<*>
}
