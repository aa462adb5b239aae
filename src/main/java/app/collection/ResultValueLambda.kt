/*
 * Passes the Right value of a stored change-log result to a callback. Invoking it when the result
 * is a Left fails the cast with ClassCastException.
 */
package app.collection

import chat.sync.ChannelChangeLogsResult
import app.util.Either
import app.error.ServiceException

class ResultValueLambda(
    private val result: Either<ChannelChangeLogsResult, ServiceException>
) : (Function1<Any, Unit>) -> Unit {

    override fun invoke(fn: Function1<Any, Unit>) {
        fn((result as Either.Right).value)
    }
}
