/*
 * Injects dependencies into AppFirebaseMessagingService; MessagingServiceBase.onCreate calls it.
 */
package app.notify;

import com.norrovan.notifications.AppFirebaseMessagingService;

public abstract interface AppMessagingInjector
{
  public abstract void inject(AppFirebaseMessagingService paramAppFirebaseMessagingService);
}
