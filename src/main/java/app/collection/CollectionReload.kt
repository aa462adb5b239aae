/*
 * Acts on the collection captured at construction, not the invoked argument. Only while that
 * collection is live does it pass its non-null eventListener to DisposeAction.
 */
package app.collection

import app.channel2.BaseChannel

internal class CollectionReload(private val dispatcher: BaseMessageCollection<*>):
  (BaseMessageCollection<*>) -> Unit {
  override fun invoke(collection: BaseMessageCollection<*>) {
    if (dispatcher.isLive()) {
      dispatcher.eventListener?.let(DisposeAction)
    }
  }
}
