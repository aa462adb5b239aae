package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Stream of posted events: each value passed to post goes to every observer subscribed at that time.
 */
class EventBus<T : Any> : Observable<T>() {

    private val subject = PublishSubject.create<T>()

    // Keeps the latest posted value for observe() and value; subscribers of the bus itself get
    // only later posts.
    private val latest = BehaviorSubject.create<T>()

    val value: T? get() = latest.value

    fun post(value: T) {
        latest.onNext(value)
        subject.onNext(value)
    }

    fun observe(): Observable<T> = latest.hide()

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
