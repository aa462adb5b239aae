/*
 * Function2 body that MessagingServiceProvider hands to withContext; invoking it ignores both
 * arguments and fetches TokenApi from the provider's locator on the IO dispatcher.
 */
package app.notify;

import kotlin.jvm.functions.Function2;

public final class MessagingServiceLookup
  implements Function2
{
  public final MessagingServiceProvider provider;
  
  public MessagingServiceLookup(MessagingServiceProvider paramMessagingServiceProvider)
  {
    this.provider = paramMessagingServiceProvider;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    return (TokenApi)provider.componentManager.getService(TokenApi.class);
  }
}
