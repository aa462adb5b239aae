/*
 * Firebase messaging service base that lazily creates a Hilt ServiceComponentManager and, during
 * onCreate, injects the AppFirebaseMessagingService subclass from that manager's component.
 */
package app.notify;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.norrovan.notifications.AppFirebaseMessagingService;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class MessagingServiceBase
  extends FirebaseMessagingService
  implements GeneratedComponentManager
{
  public volatile ServiceComponentManager componentManager;
  public final Object lock = new Object();
  public boolean injected = false;
  
  @Override
  public final Object generatedComponent()
  {
    // The volatile field is checked once outside and once inside the lock, so threads that race
    // here still create only one manager.
    if (componentManager == null) {
      synchronized (lock)
      {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
  
  @Override
  public final void onCreate()
  {
    // The flag limits injection to one run per instance.
    if (!injected)
    {
      injected = true;
      ((AppMessagingInjector)generatedComponent()).inject((AppFirebaseMessagingService)this);
    }
    // Runs after injection, so injected fields are already set.
    super.onCreate();
  }
}
