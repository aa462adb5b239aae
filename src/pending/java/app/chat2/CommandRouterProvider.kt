package app.chat2

import network3.SocketCommandHandler

internal class CommandRouterProvider(
  val component: SendbirdChatMain
) : Function0<SocketCommandHandler> {
  /**
   * Takes the component's api client at call time.
   */
  override fun invoke(): SocketCommandHandler {
    return SocketCommandHandler(
        component.sessionHolder,
        component.apiClient,
        component.networkMonitor,
        component.commandDispatcher
    )
  }
}
