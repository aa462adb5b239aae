/*
 * Wraps whichever response-body converter Retrofit would pick next for the type in a
 * NullIfEmptyBodyConverter, doing so for any type it is asked about.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ResponseBodyConverterFactory: Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return NullIfEmptyBodyConverter<Any>(retrofit.nextResponseBodyConverter<Any>(this, type, annotations))
    }
}
