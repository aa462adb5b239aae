package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

/** Thrown to abort flow collection when the needed result was received. */
@Suppress("NewApi")
internal class AbortFlowException
/**
 * Carries the collector so an abort can be matched to its collection; excluded from serialization.
 */
internal constructor(@Transient @JvmField val collector: FlowCollector<*>) :
    CancellationException("Flow was aborted, no more elements needed") {
    // Stack trace is irrelevant for this exception.
    override fun fillInStackTrace() = apply { stackTrace = emptyArray() }
}
