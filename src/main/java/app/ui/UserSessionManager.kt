/*
 * Manages a user's session across login and logout. onLogin stores the credentials and registers
 * the lifecycle observers. logout runs on GlobalScope with Dispatchers.IO: it clears local caches,
 * optionally calls the server logout endpoint, and then always runs doLogoutCleanup. Cleanup
 * removes the observers, triggers the session listeners, wipes the database and store, and can
 * emit a navigation event before calling onComplete.
 */
package app.ui

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleObserver
import app.callback.AppStateCallback
import app.event.model.AuthToken
import app.session2.SessionManager
import app.user.session.LogoutApi
import com.norrovan.App
import com.norrovan.core.classes.LoginParticipantData
import com.norrovan.core.classes.RegParticipant
import com.norrovan.feature.user.UserdataProcessLifecycleObserver
import com.norrovan.notifications.DeviceTokenObserver
import database.CacheCleaner
import injection.SuspendProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import login.flow.PostLoginTasksExecutor
import login.flow.doWorkNonBlocking
import app.content.Loader
import usersession.UserSession

class UserSessionManager internal constructor(
  private val application: Application,
  private val appDataStore: SessionManager,
  private val dataStoreCleaner: AppStateCallback,
  private val databaseCleaner: CacheCleaner,
  private val deviceTokenObserver: DeviceTokenObserver,
  private val userDataObserver: UserdataProcessLifecycleObserver,
  private val postLoginTaskExecutor: PostLoginTasksExecutor,
  private val userApiServiceProvider: SuspendProvider<LogoutApi>,
  private val sessionListeners: Set<@JvmSuppressWildcards Loader>
) : UserSession {

  /**
   * Holds the observers added by registerObservers, so that clearUserSession can detach them.
   */
  private val observers = mutableListOf<LifecycleObserver>()

  suspend fun clearUserSession() {
    for (observer in observers) {
      val app = this@UserSessionManager.application as App
      App.removeLifecycleObserver(observer)
    }
    // Each session listener gets load() on cleanup, while registerObservers calls cancel() on the
    // same set.
    for (listener in sessionListeners) {
      listener.load()
    }
  }

  override fun setParticipant(regParticipant: RegParticipant) {
    appDataStore.setRegParticipant(regParticipant)
  }

  override fun runPostLoginTasks() {
    GlobalScope.doWorkNonBlocking(postLoginTaskExecutor)
  }

  /**
   * The steps run in a fixed order. The observers and listeners are handled first, then the
   * database and store are cleared. After that, the code waits 200 ms and emits PrimaryRoute if
   * navigate is true. onComplete runs last.
   */
  suspend fun doLogoutCleanup(
    navigate: Boolean,
    onComplete: (suspend () -> Unit)?
  ) {
    val registeredParticipant = appDataStore.getRegParticipant()
    // When the stored participant's email equals one fixed address (ignoring case), onClosed runs
    // before the regular reset.
    if (registeredParticipant != null
      && registeredParticipant.email.equals("android.submission@vendor.example", ignoreCase = true)
    ) {
      dataStoreCleaner.onClosed()
    }
    clearUserSession()
    databaseCleaner.clean()
    dataStoreCleaner.onReset()
    if (navigate) {
      delay(200.toLong())
      EventChannelHolder.eventChannel.emit(
        PrimaryRoute
      )
    }
    onComplete?.invoke()
  }

  override fun logout(
    notifyServer: Boolean,
    navigate: Boolean,
    onComplete: (suspend () -> Unit)?
  ) {
    GlobalScope.launch(Dispatchers.IO) {
      if (navigate) {
        // SecondaryRoute is emitted at the start of logout, and PrimaryRoute is emitted later, at
        // the end of cleanup.
        EventChannelHolder.eventChannel.emit(SecondaryRoute)
      }
      NotificationManagerCompat.from(
        application
      ).cancelAll()
      val app = this@UserSessionManager.application as App
      app.cleanupGlideCache(true)
      val file = File(
        app.cacheDir,
        "appProfileQa.jpg"
      )
      if (file.exists()) {
        file.delete()
      }

      // The push token and credentials are read here, before doLogoutCleanup runs.
      val pushTokenData = appDataStore.getPushTokenData()
      val credentials = appDataStore.getCredentials()
      val token = credentials?.token

      // When notifyServer is false, the endpoint is skipped entirely, but cleanup still runs.
      if (!notifyServer) {
        doLogoutCleanup(navigate, onComplete)
        return@launch
      }
      try {
        // Call logout endpoint
        userApiServiceProvider.get().logout(
          token ?: "",
          "ANDROID",
          pushTokenData?.token ?: "",
          "ANDROID"
        )
      } catch (ignored: Exception) {
        // A failed logout call is only printed. The finally block still runs cleanup, so local
        // logout always completes.
        ignored.printStackTrace()
      } finally {
        doLogoutCleanup(navigate, onComplete)
      }
    }
  }

  fun registerObservers() {
    val app = application as App
    App.observeLifecycle(userDataObserver)
    observers.add(userDataObserver)
    App.observeLifecycle(deviceTokenObserver)
    observers.add(deviceTokenObserver)

    for (listener in sessionListeners) {
      listener.cancel()
    }
  }

  fun onLogin(
    loginParticipantData: LoginParticipantData,
    headers: Map<String, List<String>>
  ) {
    // Precondition: headers must contain a non-empty X-Auth-Token list. Otherwise first() or the
    // !! operator throws before anything is saved.
    val authToken = headers.get("X-Auth-Token")?.first()
    val accessCredentials = AuthToken(authToken!!)
    appDataStore.saveLogin(
      accessCredentials,
      loginParticipantData
    )
    // Observers are registered only after the login has been saved.
    registerObservers()
  }
}
