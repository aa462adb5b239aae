package app.nortavia.qrscanner

/**
 * Runs the second action of the given triple.
 */
class ClearActionWrapper(
    val wrapped: Triple<String, () -> Unit, () -> Unit>
) : Function0<Unit> {
    /**
     * The triple's first and third elements are ignored here.
     */
    override fun invoke() {
        wrapped.second.invoke()
    }
}
