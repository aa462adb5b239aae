package app.selection2

import com.squareup.moshi.JsonClass

/**
 * How the parts of a composed filter criteria join.
 */
@JsonClass(generateAdapter = false)
enum class ConjugationType {
    AND,
    OR
}
