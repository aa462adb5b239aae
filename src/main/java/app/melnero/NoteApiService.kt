/*
 * Declares the note endpoints as a Retrofit interface. Paths are relative and resolve against the
 * base URL of the Retrofit instance that creates it.
 */
package app.melnero

import app.event.model.AgendaSource
import app.event.model.HttpResponse
import com.norrovan.melnero.NoteCreateRequest
import com.norrovan.melnero.NoteResponse
import com.norrovan.melnero.NoteUpdateRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Stops Kotlin from emitting wildcard generics such as Set<? extends AgendaSource> in the Java
 * signatures, which Retrofit cannot resolve as parameter types.
 */
@JvmSuppressWildcards
interface NoteApiService {

    @POST("note/update")
    suspend fun updateNote(@Body  request: NoteUpdateRequest): NoteResponse

    @POST("note/create")
    suspend fun createNote(@Body request: NoteCreateRequest): NoteResponse

    /**
     * Sends both ids as query parameters with no body. The Unit return discards any response
     * content.
     */
    @DELETE("note/delete")
    suspend fun deleteNote(
        @Query("registrationParticipantId")         registrationParticipantId: String,
        @Query("id")                                   id: String
    )

    /**
     * Retrofit expands the Set into one repeated contextEntityTypes query parameter per element.
     * An empty set adds no such parameter.
     */
    @GET("note/findByRegistrationParticipant")
    suspend fun findNotesByParticipant(
        @Query("contextEntityTypes")         contextEntityTypes: Set<AgendaSource>,
        @Query("registrationParticipantId")  registrationParticipantId: String,
        @Query("contextId")                  contextId:String
    ): List<NoteResponse>

    /**
     * Unlike the list lookup, this takes one entity type and returns the note inside a response
     * wrapper.
     */
    @GET("note/findByRegistrationParticipantForEntity")
    suspend fun findNoteForEntity(
        @Query("contextEntityType")         contextEntityType: AgendaSource,
        @Query("registrationParticipantId")  registrationParticipantId: String,
        @Query("entityId")                  entityId:String
    ): HttpResponse<NoteResponse>
}
