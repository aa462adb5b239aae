/*
 * Holds the suspended state of the withTimeoutOrNull call named in its annotation. When k is
 * called, it stores the incoming value, sets the sign bit of label, and passes this continuation
 * back into da.a_2.M.
 */
package app.coroutine

/** Continuation of the timeout-or-null call; stores the result and re-enters the call. */
@mu.e_2(c = "kotlinx.coroutines.TimeoutKt", f = "Timeout.kt", l = [104], m = "withTimeoutOrNull")
class TimeoutOrNullContinuation<T>(completion: ku.d_2<Any?>?) : mu.c_2(completion) {
    @JvmField
    var block: ((Any?, Any?) -> Any?)? = null

    @JvmField
    var timeoutRef: uu.y_2<*>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    constructor() : this(null) {
        throw NullPointerException()
    }

    override fun k(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return da.a_2.M(0L, null, this)
    }
}
