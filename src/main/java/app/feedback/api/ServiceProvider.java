package app.feedback.api;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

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
   * The locator lookup runs inside withContext on the IO dispatcher, so the calling coroutine's
   * thread does not do the lookup itself.
   */
  @Override
  public final Object get(Continuation paramContinuation)
  {
    return BuildersKt.withContext(Dispatchers.getIO(), new ServiceLookup(this), paramContinuation);
  }
}
