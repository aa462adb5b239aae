package app.callbacks3

import com.google.gson.JsonObject

/**
 * What the chat server allows this app, as its log-in answer says: which usage statistics it
 * takes and whether they are uploaded at all.
 */
class AppSettings(json: JsonObject) {
    val statKeys: Set<String> = json.get("allowed_stat_types")?.takeIf { it.isJsonArray }?.asJsonArray
        ?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString }?.toSet() ?: emptySet()

    val statsUploadEnabled: Boolean = json.get("stats_upload_enabled")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    override fun toString(): String = "AppSettings(statKeys=$statKeys, statsUploadEnabled=$statsUploadEnabled)"
}
