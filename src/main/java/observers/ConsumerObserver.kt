/*
 * Wraps a LambdaObserver built from the two consumers and passes every Observer and Disposable
 * call to it, so that inner observer holds the upstream Disposable.
 */
package observers

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver

/**
 * Observer that hands each item to onNext and an error to onError; disposing it ends the
 * subscription.
 */
class ConsumerObserver<T : Any>(onNext: Consumer<in T>, onError: Consumer<in Throwable>) : Observer<T>, Disposable {

    /**
     * Completion and subscription get no-op handlers, so a stream that completes reaches neither
     * consumer.
     */
    private val observer = LambdaObserver<T>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer())

    override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)

    override fun onNext(t: T) = observer.onNext(t)

    override fun onError(e: Throwable) = observer.onError(e)

    override fun onComplete() = observer.onComplete()

    override fun dispose() = observer.dispose()

    override fun isDisposed(): Boolean = observer.isDisposed
}
