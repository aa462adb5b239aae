/*
 * Supplies NullValueMapAdapter only for types whose raw class carries Keep2, wrapping the adapter
 * Moshi would otherwise pick. For any other type it returns null, so Moshi moves on to later
 * factories.
 */
package app.di

import app.event.model.Keep2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class NullValueMapAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type).isAnnotationPresent(Keep2::class.java).not()) return null
        // nextAdapter skips this factory, so the delegate cannot resolve back to this same
        // wrapper.
        val delegate = moshi.nextAdapter<Any?>(this, type, annotations)
        return NullValueMapAdapter(moshi, delegate)
    }
}
