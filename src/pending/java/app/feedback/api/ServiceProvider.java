package app.feedback.api;

import app.coroutine.BuildersKt;
import app.coroutine.Dispatchers;

import kotlin.coroutines.Continuation;

import injection.ServiceLocator;
import injection.SuspendProvider;

/**
 * Supplies FeedbackApi from a suspend context instead of resolving it directly from the locator.
 */
public final class ServiceProvider
  implements SuspendProvider<FeedbackApi>
{
  public final ServiceLocator componentManager;
  
  public ServiceProvider(ServiceLocator paramServiceLocator)
  {
    this.componentManager = paramServiceLocator;
  }
  
  /**
   * The locator lookup runs inside withContext on Dispatchers.IO, so the calling coroutine's
   * thread does not do the lookup itself.
   */
  @Override
  public final Object get(Continuation paramContinuation)
  {
    return (FeedbackApi)BuildersKt.withContext(Dispatchers.IO, new ServiceLookup(this), paramContinuation);
  }
}
