/*
 * Supplies a participant id for an options request; the helper picks a provider by render subtype.
 */
package app.formbuilder.options

interface ParticipantIdProvider {
	fun getParticipantId(
		parcel: OptionSelectorParams
	): String?
}
