/*
 * Declares Retrofit suspend endpoints to create, list and delete bookmarks for a registration
 * participant. Retrofit generates the implementation, and @JvmSuppressWildcards keeps the Set
 * parameter's generic type free of wildcards.
 */
package app.melnero

import app.event.model.AgendaSource
import com.norrovan.melnero.BookmarkCreateRequest
import com.norrovan.melnero.BookmarkResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Cliente Retrofit (interfaz) para `/bookmark`.
 */
@JvmSuppressWildcards
interface BookmarkApi {

    /**
     * Crea/guarda un `Bookmark` y retorna el bookmark guardado.
     */
    @POST("bookmark/create")
    suspend fun createBookmark(
        @Body body: BookmarkCreateRequest
    ): BookmarkResponse

    /**
     * Retrofit sends each element of the Set as a repeated contextEntityTypes query parameter.
     */
    @GET("bookmark/findByRegistrationParticipant")
    suspend fun findBookmarksByParticipant(
        @Query("contextEntityTypes") contextEntityTypes: Set<AgendaSource>,
        @Query("registrationParticipantId") registrationParticipantId: String,
        @Query("contextId") contextId: String,
    ): List<BookmarkResponse>

    /**
     * The bookmark to delete is chosen by participant id and entity id rather than by a bookmark
     * id.
     */
    @DELETE("bookmark/delete")
    suspend fun deleteBookmark(
        @Query("registrationParticipantId") registrationParticipantId: String,
        @Query("entityId") entityId: String
    )
}
