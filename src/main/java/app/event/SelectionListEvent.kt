/*
 * Defines the closed set of changes a selection list can report: a saved or shared list changed
 * for a named participant, or a saved or shared list deleted for a named event. Each subclass
 * writes its own value equality over all of its properties, so two events with equal fields
 * compare and hash equal, and an exhaustive when over SelectionListEvent has to cover all four
 * cases.
 */
package app.event

sealed class SelectionListEvent {
	class SavedListChanged(val listId: String, val participantName: String) : SelectionListEvent() {

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			// The check is against this exact subclass, so a SavedListChanged never equals a
			// SharedSelectionListChanged holding the same strings.
			if (other !is SavedListChanged) return false

			if (listId != other.listId) return false
			if (participantName != other.participantName) return false

			return true
		}

		override fun hashCode(): Int {
			var result = listId.hashCode()
			// Combines both hashes, for example listId hash 5 and name hash 2 give 31 * 5 + 2 =
			// 157, so events that are equal also hash equal.
			result = 31 * result + participantName.hashCode()
			return result
		}

		override fun toString(): String {
			// The output labels listId as id.
			return "SavedListChanged(id=$listId, participantName=$participantName)"
		}
	}

	class SavedListDeleted(val eventName: String) : SelectionListEvent() {

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is SavedListDeleted) return false

			if (eventName != other.eventName) return false

			return true
		}

		override fun hashCode(): Int {
			// With a single property the hash is just that string's hash.
			return eventName.hashCode()
		}

		override fun toString(): String {
			return "SavedListDeleted(eventName=$eventName)"
		}
	}

	class SharedSelectionListChanged(val participantId: String, val participantName: String) : SelectionListEvent() {

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is SharedSelectionListChanged) return false

			if (participantId != other.participantId) return false
			if (participantName != other.participantName) return false

			return true
		}

		override fun hashCode(): Int {
			var result = participantId.hashCode()
			result = 31 * result + participantName.hashCode()
			return result
		}

		override fun toString(): String {
			return "SharedSelectionListChanged(participantId=$participantId, participantName=$participantName)"
		}
	}

	class SharedSelectionListDeleted(val eventName: String) : SelectionListEvent() {

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is SharedSelectionListDeleted) return false

			if (eventName != other.eventName) return false

			return true
		}

		override fun hashCode(): Int {
			return eventName.hashCode()
		}

		override fun toString(): String {
			return "SharedSelectionListDeleted(eventName=$eventName)"
		}
	}
}
