package com.norrovan.feature.map

import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Reads which map to show from the extras MapActivity was opened with: the metadata map holds the
 * page under "mapUrlString" and, for a floor plan with indoor positioning, its CrowdConnected
 * config (JSON values) under "crowdConnectedConfig". Without a page nothing is shown.
 */
class MapPresenter(moshi: Moshi, extras: Map<String, Any?>) : ViewModel() {

    private val source = MutableStateFlow<MapSource?>(null)

    val state: StateFlow<MapSource?> = source.asStateFlow()

    init {
        val metadata = extras[MapActivity.EXTRA_METADATA] as? Map<*, *>
        val url = metadata?.get("mapUrlString")?.toString()
        if (url != null) {
            val config = metadata["crowdConnectedConfig"]?.let {
                moshi.adapter(CrowdConnectedConfig::class.java).fromJsonValue(it)
            }
            source.value = MapSource(url, config)
        }
    }

    data class MapSource(val url: String, val crowdConnectedConfig: CrowdConnectedConfig?)

    /** Builds the presenter for the extras of one MapActivity. */
    interface PresenterFactory {
        fun create(extras: Map<String, Any?>): MapPresenter
    }
}
