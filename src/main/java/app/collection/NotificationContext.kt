/*
 * Message context for notifications whose toString prefixes the base description.
 */
package app.collection

internal class NotificationContext(collectionEventSource: CollectionEventSource) : BaseMessageContext(collectionEventSource) {
    override fun toString() = "NotificationContext() ${super.toString()}"
}
