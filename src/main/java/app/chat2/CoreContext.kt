package app.chat2

import android.os.Build
import app.callbacks3.AppSettings
import app.chat.listeners.ConnectionHandler
import app.chat.member.User
import app.chat.query.InitParams
import connection.DeviceInfo
import poll.PollManager
import network2.ApiClient
import network2.CompressionType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import app.broadcast.ChannelStore
import state.EventQueue
import app.broadcast.LifeCycleBroadcaster
import state.UserSettings

class CoreContext(
  val initParams: InitParams,
  val userSettings: UserSettings,
  broadcaster: LifeCycleBroadcaster<ConnectionHandler>,
  connected: Boolean
) {
  val dataStore: ChannelStore<ConnectionHandler> = broadcaster
  var connectedFlag: Boolean = connected
  /** Whether a lost connection is made again as soon as the network is back. */
  var reconnectOnNetworkConnected: Boolean = true
  var appSettings: AppSettings? = null
  /**
   * Starts from useCaching; isConnected and isReady read this flag.
   */
  val connectionState: AtomicBoolean = AtomicBoolean(initParams.useCaching)
  val sdkVersion: String = "4.14.2"
  val osVersion: String = Build.VERSION.SDK_INT.toString()
  /**
   * ConcurrentHashMap lets userAgent iterate while entries are added from other threads.
   */
  internal val userAgentParts: MutableMap<UserAgentProduct, String> = ConcurrentHashMap()
  lateinit var requestQueue: ApiClient
  lateinit var pollManager: PollManager
  var socket: User? = null
  /** The logged-in user: the same as [socket]. */
  var currentUser: User?
    get() = socket
    set(value) { socket = value }
  val isLoggedOut: Boolean get() = socket == null
  var isForeground: Boolean
    get() = initParams.isForeground
    set(value) { initParams.isForeground = value }
  /** Whether the local cache is in use; the same flag as [connectionState]. */
  val useLocalCaching: AtomicBoolean get() = connectionState
  var localCacheContext: cachecontext.LocalCacheContext? = null
  val eventQueue: EventQueue = EventQueue()
  var retryPolicy: DeviceInfo = DeviceInfo()
  var userId: String = ""
  var currentUserId: String
    get() = userId
    set(value) { userId = value }
  /**
   * Long.MAX_VALUE means no expiry has been set yet.
   */
  var sessionExpiry: Long = Long.MAX_VALUE
  /** The session key of the logged-in user, which authenticated file urls carry. */
  val sessionKey: String? get() = app.callbacks3.ChatFacade.getChatMain(false).getSessionKey()
  val pendingFlush: AtomicBoolean = AtomicBoolean(false)
  /** The time changelog syncs start from when there is no token: the same value as [sessionExpiry]. */
  var changelogBaseTs: Long
    get() = sessionExpiry
    set(value) { sessionExpiry = value }
  /** Whether the local cache is in use: the same flag as [connectionState]. */
  val useLocalCache: AtomicBoolean get() = connectionState
  /** The settings the engine was started with. */
  val options: InitParams get() = initParams
  /** Whether a second, background client syncs while the app is away. */
  val backSyncEnabled: AtomicBoolean = AtomicBoolean(false)
  val statsEnabled: Boolean = true
  internal val executors: ExecutorConfig = ExecutorConfig()
  internal val compression: CompressionType = CompressionType.GZIP

  val trimmedAppId: String?
    get() = initParams.appId?.take(30)

  val isReady: Boolean
    get() = connectionState.get() && initParams.localCacheConfig.enableAutoResend

  val userAgent: String
    get() = StringBuilder().apply {
      append("Android/").append(UserAgentProduct.Core.getValue(sdkVersion))
      userAgentParts.forEach {
        append("/").append(it.key.getValue(it.value))
      }
    }.toString()

  val isConnected: Boolean get() = connectionState.get()

  val isSocketClosed: Boolean get() = socket == null

  val isPushEnabled: Boolean get() = userSettings.pushEnabled ?: false

  fun markOnline() {
    userSettings.setOnline(true)
  }

  /**
   * Update the connection flag.
   *
   * @param isConnected New value of the flag.
   * @return true if isConnected was different than the current value and has been saved
   */
  fun compareAndSetConnected(isConnected: Boolean): Boolean {
    // Returns false, with nothing changed, when the flag already equals isConnected.
    return connectionState.compareAndSet(!isConnected, isConnected)
  }

  fun updateInitParams(newInitParams: InitParams) {
    // Runs before the fields are copied, so the flag follows the new useCaching value.
    compareAndSetConnected(newInitParams.useCaching)
    with(initParams) {
      logLevel = newInitParams.logLevel
      isForeground = newInitParams.isForeground
      appId = newInitParams.appId
      // The cache config is copied rather than shared, so later changes to the caller's object do
      // not reach this one.
      localCacheConfig = newInitParams.localCacheConfig.copy()
      internalState = newInitParams.internalState
    }
  }
}
