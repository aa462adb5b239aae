package app.chat2

import command.CommandFactory
import network3.SocketCommandHandler

internal class CommandRouterProvider(
  val component: SendbirdChatMain,
  val commandFactory: CommandFactory
) : Function0<SocketCommandHandler> {
  /**
   * Takes the current api client holder value at call time, so a later swap of that holder is not
   * seen.
   */
  override fun invoke(): SocketCommandHandler {
    return SocketCommandHandler(
        component.sessionHolder,
        component.apiClientHolder.value,
        component.networkMonitor,
        component.connectionRetryer,
        commandFactory
    )
  }
}
