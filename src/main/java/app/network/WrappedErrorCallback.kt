/*
 * Sits between a TypedCall's delegate and the caller's callback, so that every outcome is reported
 * against the TypedCall rather than the delegate. Transport errors, non-2xx replies and empty 2xx
 * bodies all reach the caller through onFailure. HTTP errors carry their status code and error
 * body in an ApiException, and other failures use code -1.
 */
package app.network

import injection.ApiException
import injection.RepositoryException
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class WrappedErrorCallback(
    private val callback: Callback<Any>,
    private val originalCall: ResultCallAdapterFactory.TypedCall<Any>)
    : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        // For a failure other than HttpException, the last ApiException argument is true only for
        // an IOException.
        when (t) {
            is HttpException -> {
                val responseBody =
                    t.response()?.errorBody()?.string()
                callback.onFailure(originalCall, ApiException(
                    t.message(), t, responseBody, t.code(), false))
            }
            else -> {
                callback.onFailure(originalCall, ApiException(
                    t.message, t, null, -1, t is IOException))
            }
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.raw().isSuccessful) {
            // A 2xx reply with no body, such as 204, is reported as a failure rather than passed
            // on as a success.
            if (response.body() == null) {
                callback.onFailure(originalCall, RepositoryException("Body not found exception", RuntimeException()))
            } else {
                callback.onResponse(originalCall, response)
            }
        } else {
            // A non-2xx reply is turned into the same ApiException form that onFailure builds for
            // an HttpException, so callers see one error shape.
            val httpException = HttpException(response)
            val responseBody = httpException.response()?.errorBody()?.string()
            callback.onFailure(originalCall, ApiException(
                httpException.message(), httpException, responseBody, httpException.code(), false))
        }
    }


}
