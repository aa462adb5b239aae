package repository

import app.util.Either
import chat.sync.ChangelogSyncSource

/**
 * Where a changelog sync starts: the stored token when there is one, else the default timestamp
 * when it is not negative, else null (nothing to start from).
 */
fun ChangelogSyncSource.syncTokenOrTimestamp(): Either<String, Long>? {
    val token = token
    if (!token.isNullOrEmpty()) return Either.Left(token)
    val ts = defaultTimestamp ?: return null
    return if (ts >= 0L) Either.Right(ts) else null
}
