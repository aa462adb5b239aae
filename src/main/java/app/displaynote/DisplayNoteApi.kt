/*
 * Retrofit endpoint that fetches a display note with a GET request, sending all five arguments as
 * query parameters and suspending until the parsed response arrives.
 */
package app.displaynote

import com.norrovan.base.displaynote.DisplayNoteResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface DisplayNoteApi {
    @GET("public/registrationUtilityData/getUtilityDataByFeatureAndModuleAndContext")
    suspend fun fetchDisplayNote(
        @Query("registrationId") registrationId: String,
        @Query("featureType") featureType: String,
        @Query("module") module: String,
        @Query("contextEntityType") contextEntityType: String,
        @Query("contextEntityId") contextEntityId: String
    ): DisplayNoteResponse
}
