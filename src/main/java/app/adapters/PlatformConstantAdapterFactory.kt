/*
 * Supplies Moshi adapters for values annotated with I18PlatformConstant or
 * I18PlatformConstantEnum, resolving their text through a TextResolver. create scans the
 * annotations in order and returns as soon as it meets either one, choosing a list or single-value
 * adapter from the declared type. When neither annotation is present it returns null, so Moshi
 * moves on to its other factories. A TextResolver is fetched from the Provider each time an
 * adapter is built, not once when the factory is made.
 */
package app.adapters

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstant
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.rawType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Provider
import staticdata.TextResolver

class PlatformConstantAdapterFactory(
    private val platformConstantProvider: Provider<TextResolver>
) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        for (annotation in annotations) {
            if (annotation is I18PlatformConstant) {
                // rawType drops type arguments, so List<String> and ArrayList<String> both take
                // the list branch.
                return if (List::class.java.isAssignableFrom(type.rawType)) {
                    I18nStringListAdapter(annotation.path, platformConstantProvider.get())
                } else {
                    I18nStringJsonAdapter(annotation.path, platformConstantProvider.get())
                }
            }
            if (annotation is I18PlatformConstantEnum) {
                // The annotated type must be parameterized; a plain class fails this cast with
                // ClassCastException.
                val parameterizedType = type as ParameterizedType
                val itemType = parameterizedType.actualTypeArguments.first()
                val rawType = parameterizedType.rawType as Class<*>
                // For List<Holder<Color>>, rawType is List, itemType is Holder<Color> and the enum
                // type is Color; for a non-list Holder<Color>, itemType Color is used directly.
                return if (List::class.java.isAssignableFrom(rawType)) {
                    // For lists the enum type is the argument of the list's element type.
                    val enumType = (itemType as ParameterizedType).actualTypeArguments.first()
                    I18nEnumListAdapter<Any>(
                        moshi,
                        annotation.paths,
                        enumType!!,
                        platformConstantProvider.get()
                    )
                } else {
                    I18nEnumJsonAdapter<Any>(
                        moshi,
                        annotation.paths,
                        itemType!!,
                        platformConstantProvider.get()
                    )
                }
            }
        }
        return null
    }
}
