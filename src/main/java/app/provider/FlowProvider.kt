package app.provider

import com.squareup.moshi.JsonAdapter

/**
 * Exposes a JSON adapter of unspecified type; callers must cast what it reads.
 */
interface FlowProvider {

    fun getFlow(): JsonAdapter<*>
}
