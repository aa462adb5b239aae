package login.flow

import relay.ClickRelay

internal object LoginEventBus {
	/**
	 * A single shared relay; any subscriber in the module receives every login event.
	 */
	val events = ClickRelay<LoginEvent>()

	fun post(event: LoginEvent) = events.accept(event)
}
