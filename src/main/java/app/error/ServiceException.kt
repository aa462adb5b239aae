/*
 * Base exception that carries an integer error code with its message. Constructors that take a
 * cause fall back to the cause's code when none is given, and ErrorCodeChecks groups codes into
 * fatal and transient sets.
 */
package app.error

open class ServiceException : Exception {

    constructor(message: String?, code: Int) : super(message) {
        errorCode = code
    }

    constructor(s: String?) : this(s, NO_CODE)

    constructor(x: Int, s: String?, t: Throwable?) : super(s, t) {
        var code = x
        // When the code is NO_CODE and the cause is itself a ServiceException, its code is
        // inherited. For example, (0, msg, ServiceException(msg, 800200)) ends with 800200.
        if (code == NO_CODE) {
            code = if (t is ServiceException) t.errorCode else NO_CODE
        }
        errorCode = code
    }

    constructor(throwable: Throwable) : this(NO_CODE, throwable)

    constructor(x: Int, t: Throwable) : super(t) {
        var code = x
        if (code == NO_CODE) {
            code = if (t is ServiceException) t.errorCode else NO_CODE
        }
        errorCode = code
    }

    val code: Int get() = errorCode

    @JvmField
    val errorCode: Int

    final override fun toString(): String {
        return "SendbirdException{code=${errorCode}, message=${message}}"
    }

    companion object {
        const val NO_CODE = 0
    }

    object ErrorCodeChecks {
        @JvmStatic
        fun isTransient(i: Int): Boolean {
            // Every fatal code also counts as transient.
            return i == 400302 || i == 400309 || isFatal(i)
        }

        @JvmStatic
        fun isFatal(i: Int): Boolean {
            return i == 400310 || i == 400301 || i == 400300
        }
    }
}
