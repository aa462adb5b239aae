package functions

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * Shared Rx callbacks.
 */
object RxFunctions {

    /** For subscriptions with no error handling of their own: the error goes to RxJavaPlugins, as with subscribe(onNext). */
    @JvmField
    val errorAction: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Other names of [errorAction] that callers use. */
    @JvmField
    val ERROR_ACTION: Consumer<Throwable> = errorAction

    @JvmField
    val defaultErrorAction: Consumer<Throwable> = errorAction
}
