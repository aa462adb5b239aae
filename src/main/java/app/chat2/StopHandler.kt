package app.chat2

import app.dispatcher.EventDispatcher

internal class StopHandler(val component: SendbirdChatMain) : Function1<(EventDispatcher) -> Unit, Unit> {
  /**
   * Hands the component's event dispatcher to the given callback.
   */
  override fun invoke(r: (EventDispatcher) -> Unit) {
    r(component.commandDispatcher)
  }
}
