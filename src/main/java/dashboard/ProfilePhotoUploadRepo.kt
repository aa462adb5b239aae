/*
 * Uploads and deletes the participant's profile photo through the profile-picture API and keeps
 * the session's stored participant in step with each reply. Both calls require a stored
 * participant and send its uiVersion. They then write back the uiVersion that the server returns.
 */
package dashboard

import android.net.Uri
import app.session2.SessionManager
import injection.AuthServiceFactory
import injection.SuspendProvider

internal class ProfilePhotoUploadRepo(
    private val store: SessionManager,
    private val userApiServiceProvider: SuspendProvider<ProfilePictureApi>,
    private val partProvider: AuthServiceFactory,
) : DashboardMarker {

    /**
     * Throws IllegalStateException when no participant is stored; after the call the participant
     * is read again and saved with the new uiVersion and a cleared image URL.
     */
    override suspend fun deletePhoto(photoFileName: String): Unit {
        val regParticipant = store.getRegParticipant()
            ?: throw IllegalStateException("Could not find RegParticipant while uploding profile picture")
        userApiServiceProvider.get().deleteProfilePicture(photoFileName, regParticipant.uiVersion)
            .also {
                store.setRegParticipant(requireNotNull(store.getRegParticipant()).copy(
                    uiVersion = it.uiVersion,
                    profileImageUrl = null
                ))
            }
    }

    override suspend fun uploadPhoto(
        photoUri: Uri,
        photoFileName: String,
    ): String {
        // The request part is built from the Uri's path, so a Uri without a path fails with
        // IllegalArgumentException before any network call is made.
        val responsePart = partProvider.createRequest(requireNotNull(photoUri.path), "image/jpeg")
        val regParticipant = store.getRegParticipant()
            ?: throw IllegalStateException("Could not find RegParticipant while uploding profile picture")
        return userApiServiceProvider.get().uploadProfilePicture(
            file = responsePart,
            id = regParticipant.id,
            uiVersion = regParticipant.uiVersion,
            token = photoFileName
        )
            .also {
                // The stored participant is updated before the location is checked, so a missing
                // location is saved as null and the method then throws.
                store.setRegParticipant(regParticipant.copy(
                    uiVersion = it.uiVersion,
                    profileImageUrl = it.profilePictureLocation
                ))
            }.profilePictureLocation
            ?: throw IllegalStateException("Did not receive profile picture url from backend")
    }
}
