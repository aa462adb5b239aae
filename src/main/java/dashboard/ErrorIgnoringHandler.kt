/*
 * Throwable callback that discards every error; NO_OP exposes one shared instance as a static
 * field.
 */
package dashboard

class ErrorIgnoringHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are deliberately ignored.
    }

    companion object {
        @kotlin.jvm.JvmField
        val NO_OP = ErrorIgnoringHandler()
    }
}
