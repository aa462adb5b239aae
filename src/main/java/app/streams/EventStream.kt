package app.streams

import io.reactivex.rxjava3.core.Observable

/** The read side of an app.events.EventRelay, as a screen subscribes to it. */
class EventStream<T : Any>(val events: Observable<T>)
