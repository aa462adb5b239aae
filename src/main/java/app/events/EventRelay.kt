package app.events

import app.streams.EventStream
import com.jakewharton.rxrelay3.PublishRelay

/** One-off events: each accepted value goes to whoever subscribes to [asStream] at that time. */
class EventRelay<T : Any> {
    private val relay = PublishRelay.create<T>()

    fun accept(value: T) = relay.accept(value)

    fun asStream(): EventStream<T> = EventStream(relay.hide())
}
