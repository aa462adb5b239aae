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
}
