/*
 * Immutable state for one contact row; its item identity is the id string alone, so changes to the
 * other fields keep the same identity.
 */
package app.contacts.recent

import app.ui.state.Identifiable
import com.norrovan.contactlist.data.ContactParticipantDetail

data class ContactListCellViewModel(
  val id: String,
  val uiVersion: Int,
  val participant: ContactParticipantDetail,
  val registrationParticipantId: String,
  val bookmarked: Boolean,
  val hasNote: Boolean,
  val shouldShowChatIcon: Boolean,
  val origin: ContactOrigin,
) : Identifiable {
  override fun getItemId(): Any? = id
}
