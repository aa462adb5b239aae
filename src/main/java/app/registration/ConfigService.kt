/*
 * Declares Retrofit GET calls for three public launch resources, each taking a registration key as
 * a query parameter and sending the caller's header map with the request.
 */
package app.registration

import com.norrovan.core.classes.AppConfig
import com.norrovan.core.classes.LocalisedStaticData
import com.norrovan.core.classes.RegData
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface ConfigService {

    @GET("public/appConfig/findByRegistrationKeyAndDeviceType")
    suspend fun findAppConfig(
        @Query("regKey") regKey: String,
        @Query("deviceType") deviceType: String,
        @HeaderMap headerMap: Map<String, String>,
    ): AppConfig

    /**
     * This call names its query parameter key rather than regKey, so callers pass the registration
     * key positionally.
     */
    @GET("public/registration/findByRegistrationKeyOrId")
    suspend fun findRegData(
        @Query("key")
        key: String,
        @HeaderMap
        headerMap: Map<String, String>,
    ): RegData

    @GET("public/staticData/get")
    suspend fun fetchStaticData(
        @Query("regKey") regKey: String,
        @HeaderMap headerMap: Map<String, String>,
    ): LocalisedStaticData
}
