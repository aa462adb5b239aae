package errors

import app.error.ServiceException

/** An error after which the session can't go on: the user must log in again. */
val ServiceException.isFatal: Boolean get() = ServiceException.ErrorCodeChecks.isFatal(errorCode)

/** An error of the log-in credentials themselves (invalid or expired token). */
fun isAuthenticationError(e: ServiceException): Boolean = e.errorCode in 400300..400310
