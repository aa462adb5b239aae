/*
 * Supplies a SocketCommandHandler built from the component's session holder, network monitor and
 * command dispatcher plus the given command factory.
 */
package app.chat2

import command.CommandFactory
import network3.SocketCommandHandler

internal class CommandRouterProvider(
  val component: SendbirdChatMain,
  val commandFactory: CommandFactory
) : Function0<SocketCommandHandler> {
  /**
   * Takes the component's api client at call time.
   */
  override fun invoke(): SocketCommandHandler {
    // Every invocation returns a new handler rather than a cached one.
    return SocketCommandHandler(
        component.sessionHolder,
        component.apiClient,
        component.networkMonitor,
        component.commandDispatcher,
        commandFactory
    )
  }
}
