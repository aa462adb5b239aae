package app.chat2

import network3.HttpApiClient
import websocket.ChatHosts

internal class HttpClientProvider(
  val component: SendbirdChatMain,
  val baseUrlRaw: String
) : Function0<HttpApiClient> {
  
  /**
   * Every call builds a new client that shares the component's session holder.
   */
  override fun invoke(): HttpApiClient {
    return HttpApiClient(
        component.sessionHolder,
        ChatHosts.apiUrl(baseUrlRaw) + "/v3"
    )
  }
}
