package app.chat2

import com.google.gson.JsonObject
import com.sendbird.android.internal.stats.BaseStat
import network3.ApiResponse

/** Hands the collected usage statistics of a device on: its id, the statistics and who is told. */
typealias StatsFlushCallback = (String, List<BaseStat>, (ApiResponse<JsonObject>) -> Unit) -> Unit
