package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Stream of posted events: each value passed to post goes to every observer subscribed at that time.
 */
class EventBus<T : Any> : Observable<T>() {

    private val subject = PublishSubject.create<T>()

    fun post(value: T) = subject.onNext(value)

    fun observe(): Observable<T> = subject.hide()

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
