package app.chat2

import com.google.gson.JsonObject

/** Hands the collected usage statistics of a device on: its id, the statistics and who is told. */
typealias StatsFlushCallback = (String, JsonObject, Any) -> Unit
