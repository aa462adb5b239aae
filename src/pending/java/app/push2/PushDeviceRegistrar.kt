/*
 * Holds push device state: the core context, a preference store named "chat_push", and the current
 * push device info. That info starts as null and is replaced when a device-info update succeeds.
 */
package app.push2

import android.content.Context
import app.callbacks3.ChatFacade
import app.channel2.PrefsLoader
import app.chat2.CoreContext
import com.sendbird.android.internal.user.PushDeviceInfo
import app.concurrent.ExecutorUtils
import chat.lifecycle.DeviceTokenPrefs

internal class PushDeviceRegistrar(
  applicationContext: Context,
  handler: CoreContext
) {
  val handler = handler
  val store: DeviceTokenPrefs = DeviceTokenPrefs(applicationContext, "chat_push")
  var pushDeviceInfo: PushDeviceInfo? = null

  /**
   * Creating a registrar queues a PrefsLoader on the facade executor rather than loading on the
   * calling thread.
   */
  init {
    ExecutorUtils.submitSafely(ChatFacade.executor, PrefsLoader(1, this))
  }
}
