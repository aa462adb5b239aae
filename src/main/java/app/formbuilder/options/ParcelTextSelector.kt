/*
 * Uses the params' norleVikId directly as the participant id, null included.
 */
package app.formbuilder.options

internal class ParcelTextSelector : ParticipantIdProvider {
	override fun getParticipantId(parcel: OptionSelectorParams): String? {
		return parcel.norleVikId
	}
}
