/*
 * Warms Glide's cache with the participant's profile image on the IO dispatcher, ignoring
 * cancellation and only logging any failure.
 */
package login.flow

import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun PostLoginTasksExecutor.prefetchProfileImage() = withContext(Dispatchers.IO + NonCancellable) {
	try {
		val regParticipant = store.getRegParticipant()
		val profileImageUrl = regParticipant?.profileImageUrl
		if (profileImageUrl != null) {
			// submit() starts the load without waiting for its result, so the coroutine can end
			// before the download finishes.
			Glide.with(context).asBitmap().load(profileImageUrl).submit()
		}
	} catch (e: Exception) {
		e.printStackTrace()
	}
}
