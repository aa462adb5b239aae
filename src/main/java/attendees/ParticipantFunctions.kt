/*
 * Helpers that cap a participant display name, map service error codes to exception types, and
 * recognise the server's already-added error.
 */
package attendees

import app.error.ServiceException
import app.ui.state.UiErrorState
import com.norrovan.chat.core.response.ChatPlatformApiError
import com.norrovan.core.classes.RegParticipant
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util

/**
 * Names longer than 80 characters are cut to their first 79, so an 85-character name becomes 79
 * characters while one of exactly 80 is kept whole.
 */
fun participantName(participant: RegParticipant): String {
    val fullName = "${participant.firstName} ${participant.lastName}"
    return if (fullName.length > 80) fullName.substring(0, 79) else fullName
}

/**
 * The three listed codes become IOException and every other code becomes IllegalStateException;
 * the message carries over.
 */
fun ServiceException.toException(): Exception {
    return when (code) {
        800210,
        800120,
        800200 -> IOException(message)
        else -> IllegalStateException(message)
    }
}

/** True for a 400 response whose body parses to error code 400301 or 400201. */
fun UiErrorState.ServerErrorState.isAlreadyAddedError(moshi: Moshi): Boolean {
    if (statusCode != 400) return false
    val body = responseBody ?: return false
    return try {
        val error = moshi.adapter<ChatPlatformApiError>(ChatPlatformApiError::class.java, Util.NO_ANNOTATIONS).fromJson(body)
        error?.code == 400301 || error?.code == 400201
    } catch (exception: Exception) {
        exception.printStackTrace()
        false
    }
}
