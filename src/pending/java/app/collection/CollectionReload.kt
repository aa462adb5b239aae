package app.collection

import app.channel2.BaseChannel
import result.onDisposeAction

/**
 * When invoked, it asks the listener to dispose only if the dispatcher is still active. The
 * collection argument is ignored.
 */
class CollectionReload(private val dispatcher: BaseMessageCollection<BaseChannel>):
  (BaseMessageCollection<BaseChannel>) -> Unit {
  override fun invoke(collection: BaseMessageCollection<BaseChannel>) {
    if (dispatcher.isActive) {
      dispatcher.eventListener.onDisposeAction(DisposeAction)
    }
  }
}
