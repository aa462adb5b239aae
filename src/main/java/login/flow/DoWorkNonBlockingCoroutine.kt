/*
 * Launches the profile-image prefetch as a nested coroutine and returns the outer Job without
 * waiting.
 */
package login.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.doWorkNonBlocking(executor: PostLoginTasksExecutor) = launch {
	launch {
		executor.prefetchProfileImage()
	}
}
