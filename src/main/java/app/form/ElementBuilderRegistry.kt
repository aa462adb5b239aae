package app.form

/**
 * Looks up an element by name and returns null when no builder matches.
 */
interface ElementBuilderRegistry {
    fun findBuilder(name: String): FormElement2<*>?
}
