package app.event.model

/**
 * Marks a response type whose maps may hold null values; NullValueMapAdapterFactory looks for it
 * at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Keep2
