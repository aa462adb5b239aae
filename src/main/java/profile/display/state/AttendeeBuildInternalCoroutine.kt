/*
 * Loads an attendee's profile and publishes it through a shared Compose state, which moves from
 * Loading to either Loaded or Error. buildAttendeeInternal runs the work on the IO dispatcher and
 * delegates to loadAttendeeProfile. That function fetches the details, builds the header data from
 * the picture and platform fields, and then processes the profile nodes into sections, in that
 * order.
 */
package profile.display.state

import androidx.compose.runtime.MutableState
import app.profile.display.DisplayProfileNodeProcessor
import app.profile.display.DisplayProfileRepo
import app.navigation.ModeParcel
import app.ui.state.UiErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import staticdata.UiCopiesFormatter
import profile.display.state.DisplayProfileViewModel.ViewState
import profile.display.state.DisplayProfileViewModel.ContentState

suspend fun StateBuilderFactory.buildAttendeeInternal(
	displayProfileServiceRepository : DisplayProfileRepo,
	param : ModeParcel,
	debugState : Set<DisplayProfileNodeProcessor>,
	uiCopiesProvider : UiCopiesFormatter,
	state : MutableState<ViewState>
) = withContext(Dispatchers.IO) {
	loadAttendeeProfile(
		displayProfileServiceRepository,
		param,
		debugState,
		uiCopiesProvider,
		state
	)
}

suspend fun StateBuilderFactory.loadAttendeeProfile(
	displayProfileServiceRepository : DisplayProfileRepo,
	param : ModeParcel,
	debugState : Set<DisplayProfileNodeProcessor>,
	uiCopiesProvider : UiCopiesFormatter,
	state : MutableState<ViewState>
) {
	state.value = ViewState.Loading
	
	// The 200 ms pause keeps Loading in place for at least that long before any result replaces
	// it.
	delay(200)
	
	try {
		val response =
			displayProfileServiceRepository.loadParticipantDetails(
				param.displayName,
				param.ownerId,
				param.viewerParticipantId
			)
		
		val core =
			AttendeeDisplayProfileStateBuilder.buildParticipantViewData(
				response.profilePictureLocation,
				response.platformFieldsProfile
			)
		
		val sections =
			displayProfileServiceRepository.processNodes(
				debugState,
				response.profile,
				uiCopiesProvider
			)
		
		// The empty second argument means attendee profiles get no toggle options, unlike the org
		// profile with both org and product cells.
		state.value = ViewState.Loaded(
			ContentState.AttendeeDisplayProfileLoaded(
				core,
				sections
			),
			emptyList()
		)
	} catch (e : Exception) {
		// Any exception from the fetch, the header build or node processing is printed and mapped
		// through the copies formatter, so the caller sees an Error state rather than a thrown
		// exception.
		e.printStackTrace()
		
		val error =
			UiErrorException.UiErrorMapper.fromThrowable(
				uiCopiesProvider,
				e
			)
		
		state.value = ViewState.Error(
			error.errorState
		)
	}
	
}
