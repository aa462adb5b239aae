/*
 * Fetches a program's display note from a remote API and wraps it in a Result. Both overloads map
 * a view type to the key the server expects. They send that key with the session id and program
 * id, then build a DisplayNoteInfo that carries the view type. The status overload first picks the
 * view type whose applicable program statuses include the given status.
 */
package app.displaynote

import app.event.model.AgendaSource
import app.event.model.Labeled
import app.session2.SessionManager
import com.norrovan.base.displaynote.DisplayNoteViewType
import injection.SuspendProvider
import com.squareup.moshi.Json

class DisplayNoteRepo(
    private val appDataStore: SessionManager,
    private val displayNoteApiService: SuspendProvider<DisplayNoteApi>
) : DisplayNoteRepository {
    override suspend fun getDisplayNote(
        programId: String,
        viewType: DisplayNoteViewType
    ): Result<DisplayNoteInfo> {
        try {
            // Because the API is obtained inside the try, a failure of the provider also becomes a
            // failed Result rather than a thrown exception.
            val displayNoteApi = displayNoteApiService.get()
            val sessionId = appDataStore.getSessionId()
            // The serialized name of the enum constant, falling back to its plain name
            val serverApiKey = DisplayNoteViewType::class.java.getField(viewType.name)
                .getAnnotation(Json::class.java)?.name
                ?: viewType.name
            // The feature type is fixed, and the context is the program entity identified by
            // programId. A null session id is sent as an empty string.
            val response = displayNoteApi.fetchDisplayNote(
                registrationId = sessionId.orEmpty(),
                featureType = "DISPLAY_NOTE",
                module = serverApiKey,
                contextEntityType = AgendaSource.PROGRAM.name,
                contextEntityId = programId
            )
            val data = response.value

            // The response body becomes the description and its description becomes the body, so the
            // field names cross over here.
            return Result.success(
                DisplayNoteInfo(
                    description = data.body,
                    body = data.description,
                    type = viewType
                )
            )
        } catch (e: Exception) {
            // Any exception from the provider, the session lookup, the reflection or the request
            // is printed and returned as a failure, and nothing is rethrown.
            e.printStackTrace()
            return Result.failure(e)
        }
    }

    override suspend fun getDisplayNote(
        programId: String,
        status: Labeled
    ): Result<DisplayNoteInfo> {
        // An unknown status is not reported as a failed result but thrown
        val viewType = DisplayNoteViewType.entries.find { status in it.applicableProgramStatues }
            ?: throw IllegalArgumentException("No DisplayNoteViewType for programStatus $status")
        try {
            val displayNoteApi = displayNoteApiService.get()
            val sessionId = appDataStore.getSessionId()
            // The serialized name of the enum constant, falling back to its plain name
            val serverApiKey = DisplayNoteViewType::class.java.getField(viewType.name)
                .getAnnotation(Json::class.java)?.name
                ?: viewType.name
            val response = displayNoteApi.fetchDisplayNote(
                registrationId = sessionId.orEmpty(),
                featureType = "DISPLAY_NOTE",
                module = serverApiKey,
                contextEntityType = AgendaSource.PROGRAM.name,
                contextEntityId = programId
            )
            val data = response.value

            return Result.success(
                DisplayNoteInfo(
                    description = data.body,
                    body = data.description,
                    type = viewType
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(e)
        }
    }
}
