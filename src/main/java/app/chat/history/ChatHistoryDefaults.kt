/*
 * Holds one random UUID, created once per process when the object first loads.
 */
package app.chat.history

import java.util.UUID

object ChatHistoryDefaults {
    val defaultId: String = UUID.randomUUID().toString()
}
