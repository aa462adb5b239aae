/*
 * Uses the registered participant's eventSeriesId from the session as the context id, or null when
 * none is stored.
 */
package app.formbuilder.options

import app.session2.SessionManager

internal class RegisteredParticipantNameProvider(
	private val appDataStore: SessionManager
) : ContextIdProvider {
	override fun getContextId(parcel: OptionSelectorParams): String? {
		return appDataStore.getRegParticipant()?.eventSeriesId
	}
}
