package app.chat2

import app.dispatch2.GammaEncoder
import baseurl.ResultDispatcher
import network3.HttpApiClient

internal class HttpClientProvider(
  val module: GammaEncoder,
  val component: SendbirdChatMain,
  val baseUrlRaw: String
) : Function0<HttpApiClient> {
  
  /**
   * Every call builds a new client that shares the component's session holder and task scheduler.
   */
  override fun invoke(): HttpApiClient {
    return HttpApiClient(
        component.sessionHolder,
        ResultDispatcher.buildBaseUrl(baseUrlRaw),
        component.taskScheduler
    )
  }
}
