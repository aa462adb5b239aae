package app.chat2

import network2.ApiRequestManager
import network3.SocketCommandHandler

internal class RequestHandlerProvider(
  val component: SendbirdChatMain
) : Function0<ApiRequestManager> {
  /**
   * The command router is read from the component, and the component itself is passed in as
   * well.
   */
  override fun invoke(): ApiRequestManager {
    val context = component.sessionHolder
    val commandRouter: SocketCommandHandler = component.commandRouter
    return ApiRequestManager(context, commandRouter, component)
  }
}
