/*
 * Holds the session store and context that the post-login tasks, such as the image prefetch, run
 * against.
 */
package login.flow

import android.content.Context
import app.session2.SessionManager

internal class PostLoginTasksExecutor(
	val store: SessionManager,
	val context: Context
)
