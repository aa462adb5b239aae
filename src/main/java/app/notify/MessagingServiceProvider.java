/*
 * Suspend provider of TokenApi: get switches to the IO dispatcher with withContext and runs a
 * MessagingServiceLookup there, which reads TokenApi from the stored ServiceLocator.
 */
package app.notify;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import injection.ServiceLocator;
import injection.SuspendProvider;

public final class MessagingServiceProvider
  implements SuspendProvider<TokenApi>
{
  /**
   * Read by MessagingServiceLookup, which calls getService on it.
   */
  public final ServiceLocator componentManager;
  
  public MessagingServiceProvider(ServiceLocator paramServiceLocator)
  {
    this.componentManager = paramServiceLocator;
  }
  
  @Override
  public final Object get(Continuation paramContinuation)
  {
    return BuildersKt.withContext(Dispatchers.getIO(), new MessagingServiceLookup(this), paramContinuation);
  }
}
