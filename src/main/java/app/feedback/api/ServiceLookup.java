/*
 * Function2 body that ServiceProvider passes to withContext on the IO dispatcher; invoking it
 * ignores both arguments and fetches FeedbackApi from the provider's locator.
 */
package app.feedback.api;

import kotlin.jvm.functions.Function2;

public final class ServiceLookup
  implements Function2
{
  public final ServiceProvider provider;
  
  public ServiceLookup(ServiceProvider paramServiceProvider)
  {
    this.provider = paramServiceProvider;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    return (FeedbackApi)provider.componentManager.getService(FeedbackApi.class);
  }
}
