/*
 * Exposes the current event data, which may be null.
 */
package app.events.store

import com.norrovan.core.datastoreapi.eventdatastore.EventData

interface EventProvider  {
    val event: EventData?
}
