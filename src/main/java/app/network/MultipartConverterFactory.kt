/*
 * Sends request bodies declared as FilePart through MultipartBodyConverter; returning null for
 * every other type lets Retrofit move on to its next converter factory.
 */
package app.network

import injection.FilePart
import okhttp3.RequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class MultipartConverterFactory: Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation?>,
        methodAnnotations: Array<out Annotation?>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return if (type == FilePart::class.java) {
            MultipartBodyConverter()
        } else null
    }
}
