/*
 * Adapts Retrofit service return types so that results come back as HttpResponse values, or as
 * failures turned into ApiException. The get method first tries the RxJava3 factory. For an
 * Observable or Single of HttpResponse<T>, it asks that factory for a wrapper of Response<T>, and
 * any adapter it gets back is wrapped in ResultResponseAdapter, which post-processes the stream.
 * Plain Call return types reach a second branch: Call<HttpResponse<T>> gets a ResultCall, and any
 * other Call<X> gets a TypedCall. ResultCall and TypedCall report outcomes only through enqueue;
 * their execute throws NotImplementedError.
 */
package app.network

import app.event.model.HttpResponse
import com.squareup.moshi.Types
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import injection.ApiException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Protocol
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

class ResultCallAdapterFactory : CallAdapter.Factory() {
    /**
     * Its adapter turns the HTTP call into the Rx stream, and ResultResponseAdapter then adds
     * mapping on top.
     */
    private val delegateFactory = RxJava3CallAdapterFactory.create()

    @Suppress("UNCHECKED_CAST")
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        // Any exception in this block drops control to the Call check below. That includes the
        // failed non-null cast when the Rx factory returns null for a non-Rx type.
        try {
            if (
                rawType == Observable::class.java
                || rawType == Completable::class.java
                || rawType == Single::class.java
            ) {
                // This is the first type argument, or its upper bound for a wildcard. For example,
                // Single<HttpResponse<User>> gives HttpResponse<User>.
                val parameterUpperBound =
                    getParameterUpperBound(0, returnType as ParameterizedType)
                val rawParameter = getRawType(parameterUpperBound)
                if (rawParameter == HttpResponse::class.java) {
                    // For a wrapper of HttpResponse<T>, T is taken out so the delegate is asked
                    // for a wrapper of Response<T> instead; e.g. Observable<HttpResponse<User>>
                    // becomes Observable<Response<User>>.
                    val resultType = getParameterUpperBound(0, parameterUpperBound as ParameterizedType)
                    // The full result type is kept, so generic arguments inside T are preserved
                    // when the delegate type is built.
                    val newType = Types.newParameterizedType(
                        Response::class.java,
                        resultType)
                    // The rebuilt type keeps the original Rx wrapper class, so the delegate
                    // produces the same kind of stream as declared.
                    val newObservableType: Type? = when (rawType) {
                        Observable::class.java -> Types.newParameterizedType(
                            Observable::class.java,
                            newType
                        )
                        Completable::class.java -> Types.newParameterizedType(
                            Completable::class.java,
                            newType
                        )
                        Single::class.java -> Types.newParameterizedType(
                            Single::class.java,
                            newType
                        )
                        else -> null
                    }
                    // parameterUpperBound, still HttpResponse<T>, is passed on so that the adapter
                    // can tell the element type was HttpResponse.
                    newObservableType?.let {
                        return ResultResponseAdapter(
                            delegateFactory.get(newObservableType, annotations, retrofit) as CallAdapter<Any, Any>,
                            parameterUpperBound)
                    }
                }
            }
            // Handle the non-Observable case
            return ResultResponseAdapter(delegateFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>, returnType)
        } catch (ignore: Exception) {
            // ignore
        }
        // Reached only if the Rx branch threw. A Call return type lands here because the Rx
        // factory has no adapter for it.
        try {
            if (rawType == Call::class.java) {
                val parameterUpperBound =
                    getParameterUpperBound(0, returnType as ParameterizedType)
                val rawParameter = getRawType(parameterUpperBound)
                // Call<HttpResponse<User>> gives a ResultCallAdapter with User as the body type
                // Retrofit converts, while Call<User> gives a RawCallAdapter for User.
                return if (rawParameter == HttpResponse::class.java) {
                    val resultType = getParameterUpperBound(0, parameterUpperBound as ParameterizedType)
                    ResultCallAdapter<Any?>(resultType)
                } else RawCallAdapter(parameterUpperBound)
            }
        } catch (ignore: Exception) {
            // ignore
        }
        // Returning null lets Retrofit try the next registered call adapter factory.
        return null
    }

    /**
     * Base for calls that forward state queries, timeout, request and cancellation to a wrapped
     * Call. Both enqueue and clone treat this as a TypedCall.
     */
    abstract class DelegatingCall<TIn, TOut>(protected val delegate: Call<TIn>)
            : Call<TOut> {

        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun timeout(): Timeout = delegate.timeout()
        override fun request(): Request = delegate.request()
        override fun enqueue(result: Callback<TOut>) {
            // The callback is wrapped so that errors and empty bodies reach it as exceptions, and
            // every outcome is reported against this call rather than the delegate.
            delegate.enqueue(WrappedErrorCallback(result as Callback<Any>, this as TypedCall<Any>) as Callback<TIn>)
        }

        override fun cancel() {
            delegate.cancel()
        }

        /**
         * A clone wraps a fresh clone of the delegate and keeps the same type, since a Retrofit
         * Call can be enqueued only once.
         */
        @Suppress("UNCHECKED_CAST")
        override fun clone(): Call<TOut> =
                TypedCall((this as TypedCall<TIn>).delegate.clone(),
                        (this as TypedCall<TIn>).type) as Call<TOut>

        override fun execute(): Response<TOut> {
            // Not implemented
            throw NotImplementedError()
        }

    }

    /**
     * Carries the declared response type alongside the call, so that clone can rebuild it.
     */
    class TypedCall<T>(delegate: Call<T>, val type: Type) : DelegatingCall<T, T>(delegate)

    /**
     * Wraps a Call<R> so that the callback always receives a successful Response whose body is an
     * HttpResponse describing what the server actually sent.
     */
    class ResultCall<R>(private val delegate: Call<R>,
                        private val successType: Type) : Call<HttpResponse<R>> {

        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun timeout(): Timeout = delegate.timeout()
        override fun request(): Request = delegate.request()

        override fun enqueue(callback: Callback<HttpResponse<R>>) {
            delegate.enqueue(ResultCallback(callback, this))
        }

        override fun cancel() {
            delegate.cancel()
        }

        /**
         * The delegate is cloned as well, so the clone can be enqueued even after this call
         * has run.
         */
        override fun clone(): Call<HttpResponse<R>> =
                ResultCall(delegate.clone(), successType)

        override fun execute(): Response<HttpResponse<R>> {
            // Not implemented
            throw NotImplementedError()
        }

        private class ResultCallback<R>(
                private val callback: Callback<HttpResponse<R>>,
                private val outer: ResultCall<R>) : Callback<R> {

            override fun onResponse(call: Call<R>, response: Response<R>) {
                val rawResponse = response.raw()
                // For an error status, body is null and the error text comes from errorBody; for a
                // success it is the other way round. Calling string on errorBody consumes that
                // body.
                val httpResponse = HttpResponse(
                        rawResponse.headers.toMultimap(),
                        response.errorBody()?.string(),
                        rawResponse.code,
                        response.body())
                // Response.success requires a successful raw response, so a synthetic 200 is
                // built. A 404 from the server therefore still reaches onResponse, with 404 held
                // in the HttpResponse code.
                val fakeRawResponse = okhttp3.Response.Builder()
                        .code(200)
                        .message("OK")
                        .protocol(Protocol.HTTP_1_1)
                        .request(Request.Builder().url("http://localhost/").build())
                        .build()
                callback.onResponse(outer, Response.success(httpResponse, fakeRawResponse))
            }

            override fun onFailure(call: Call<R>, throwable: Throwable) {
                // Only an HttpException carries a status code and error body; other failures get
                // code -1. The last flag is true only for IOException.
                when (throwable) {
                    is HttpException -> {
                        val responseBody =
                                throwable.response()?.errorBody()?.string()
                        callback.onFailure(outer, ApiException(
                                throwable.message(), throwable, responseBody, throwable.code(), false))
                    }
                    is IOException -> {
                        callback.onFailure(outer, ApiException(
                                throwable.message, throwable, null, -1, true))
                    }
                    else -> {
                        callback.onFailure(outer, ApiException(
                                throwable.message, throwable, null, -1, false))
                    }
                }
            }
        }
    }

    /**
     * responseType is R, so Retrofit's converter parses the body as R before ResultCall wraps it.
     */
    class ResultCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Call<HttpResponse<R>>> {
        override fun responseType(): Type = responseType
        override fun adapt(call: Call<R>): Call<HttpResponse<R>> = ResultCall(call, responseType)
    }

    /**
     * Passes the type argument of Call<X> through as the body type and wraps the call in a
     * TypedCall, whose enqueue routes results through WrappedErrorCallback.
     */
    class RawCallAdapter(private val rawType: Type) : CallAdapter<Type, Call<Type>> {
        override fun responseType(): Type = rawType

        override fun adapt(call: Call<Type>): Call<Type> =
                TypedCall(call, rawType)
    }

    /**
     * Wraps an Rx delegate adapter and adds success and error mapping to the Observable or Single
     * it produces.
     */
    inner class ResultResponseAdapter(private val delegateAdapter: CallAdapter<Any, Any>,
                                     private val returnParameterizedType: Type) : CallAdapter<Any, Any> {
        override fun responseType(): Type = delegateAdapter.responseType()

        @Suppress("IMPLICIT_CAST_TO_ANY")
        override fun adapt(call: Call<Any>): Any {
            val result = delegateAdapter.adapt(call)
            // A Completable, or any other result, is returned exactly as the delegate made it.
            return when (result) {
                is Observable<*> -> {
                    // header is true when the declared element type was HttpResponse<T>, for
                    // example Observable<HttpResponse<User>>, and false for Observable<User>. The
                    // same flag goes to both the success mapper and the error mapper.
                    val header = getRawType(returnParameterizedType) == HttpResponse::class.java
                    (result as Observable<Any>).map(ResultWrapper(header)).onErrorResumeNext(ErrorSingleMapper(header))
                }
                is Completable -> result
                is Single<*> -> {
                    val header = getRawType(returnParameterizedType) == HttpResponse::class.java
                    (result as Single<Any>).map(ResultWrapperAlt(header)).onErrorResumeNext(ErrorFlowMapper(header))
                }
                else -> {
                    result
                }
            }
        }
    }
}
