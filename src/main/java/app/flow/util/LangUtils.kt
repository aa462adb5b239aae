package app.flow.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref.BooleanRef

/** Drops the first value emitted by this flow. */
fun <T> Flow<T>.filterFirst(): Flow<T> = flow {
    val skipFlag = BooleanRef()
    skipFlag.element = true
    collect(FilterFirstCollector(skipFlag, this@flow))
}
