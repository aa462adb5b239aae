/*
 * Carries an HTTP status code, headers, optional error body and optional parsed payload.
 */
package app.event.model

data class HttpResponse<T>(
    val headers: Map<String, List<String>>,
    val errorBody: String?,
    val code: Int,
    val wrappedResponse: T?
)
