/*
 * Passes on only the values that are MapSource instances to the wrapped collector and silently
 * drops every other value.
 */
package map.ui

import com.norrovan.feature.map.MapPresenter.MapSource
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {

	override suspend fun emit(value: T) {
		when (value) {
			is MapSource -> upstream.emit(value)
			else -> {
			}
		}
	}
}
