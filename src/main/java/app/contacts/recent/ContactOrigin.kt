/*
 * A closed set of ways a contact entered the list: both scan variants report isScanned true, and
 * chat additions report false.
 */
package app.contacts.recent

sealed interface ContactOrigin {
  val isScanned: Boolean

  data object ScannedByMe : ContactOrigin {
    override val isScanned: Boolean get() = true
  }

  data class ScannedByOtherParticipant(val name: String) : ContactOrigin {
    override val isScanned: Boolean get() = true
  }

  data object AddedFromChat : ContactOrigin {
    override val isScanned: Boolean get() = false
  }
}
