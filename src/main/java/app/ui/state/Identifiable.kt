package app.ui.state

// Item whose identity is given by getItemId
interface Identifiable {
  /**
   * May be null, and the value is compared with equals to decide whether two items are the same
   * entry.
   */
  fun getItemId(): Any?
}
