package app.push

import androidx.activity.result.d_2
import app.concurrent.ManagedExecutor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

object PushTokenManager {
	init {
		// created but never kept
		AtomicReference<Any>()
	}
	/**
	 * Starts as Empty until a registration state is set.
	 */
	val registrationState: AtomicReference<app.push.PushTokenManager.RegistrationState> = AtomicReference(RegistrationState.Empty)
	init {
		// created but never kept
		ConcurrentHashMap<Any, Any>()
	}
	val pendingTokens = HashSet<Any>()
	/**
	 * Single-thread executor whose thread names use the sph-a prefix, so tasks run one at a time.
	 */
	val executor = ManagedExecutor(d_2.c("sph-a", "newSingleThreadExecutor(\u2026actory(threadNamePrefix))"))
	enum class RegistrationState { Empty, PushTokenRegistered, NeedToRegisterPushToken }
}
