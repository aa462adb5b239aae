/*
 * Maps an HTTP response to its headers and non-null body; it is the map step of
 * AuthRepository.login.
 */
package login

import injection.ApiException
import app.event.model.HttpResponse

object HttpResponseMapper: Function1<HttpResponse<*>, Pair<Map<String, List<String>>, Any>> {

    override fun invoke(httpRespone: HttpResponse<*>): Pair<Map<String, List<String>>, Any> {
        // Only codes 200 to 299 pass; for example, 199 or 300 throws ApiException carrying the
        // error body and code.
        if (httpRespone.code<200 || httpRespone.code>= 300){
            throw ApiException("Http network exception",
                RuntimeException(),
                httpRespone.errorBody,
                httpRespone.code,
                false)
        }
        // A 2xx response with a null body throws IllegalArgumentException.
        return Pair(httpRespone.headers,requireNotNull(httpRespone.wrappedResponse))

    }

}
