package app.chat2

import factory.ParcelUtils
import network2.ApiRequestManager
import network3.SocketCommandHandler

internal class RequestHandlerProvider(
  val factory: ParcelUtils,
  val component: SendbirdChatMain
) : Function0<ApiRequestManager> {
  /**
   * The command router is read from pushHelperHolder, and the component itself is passed in as
   * well.
   */
  override fun invoke(): ApiRequestManager {
    val context = component.sessionHolder
    val commandRouter: SocketCommandHandler = component.pushHelperHolder.value
    return ApiRequestManager(context, commandRouter, component)
  }
}
