/*
 * Process-wide relay for login events; subscribers get only the events posted after they
 * subscribe.
 */
package login.flow

import com.jakewharton.rxrelay3.PublishRelay

internal object LoginEventBus {
	val events = PublishRelay.create<LoginEvent>()

	fun post(event: LoginEvent) = events.accept(event)
}
