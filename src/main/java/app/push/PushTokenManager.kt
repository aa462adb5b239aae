/*
 * Holds process-wide push token state: the current registration state, a set of pending tokens and
 * an executor with one worker thread. Callers read and swap the state through the atomic reference
 * and submit work to the shared executor.
 */
package app.push

import app.concurrent.ManagedExecutor
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

object PushTokenManager {
	init {
		// created but never kept
		AtomicReference<Any>()
	}
	/**
	 * Starts as Empty; the atomic reference lets threads read and replace the state without locks.
	 */
	val registrationState: AtomicReference<app.push.PushTokenManager.RegistrationState> = AtomicReference(RegistrationState.Empty)
	init {
		// created but never kept
		ConcurrentHashMap<Any, Any>()
	}
	val pendingTokens = HashSet<Any>()
	/**
	 * With one worker thread, submitted tasks run one at a time in the order they were queued.
	 */
	val executor = ManagedExecutor(Executors.newSingleThreadExecutor(NamedThreadFactory("sph-a")))
	enum class RegistrationState { Empty, PushTokenRegistered, NeedToRegisterPushToken }
}
