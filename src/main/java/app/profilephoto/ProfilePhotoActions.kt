/*
 * Contract for updating and deleting the profile photo, with LiveData fields that observers watch
 * for each operation's progress.
 */
package app.profilephoto

import androidx.lifecycle.MutableLiveData

interface ProfilePhotoActions {
    fun updateProfilePhoto(thumbnail: String, url: String)

    fun deleteProfilePhoto()
    fun hasParticipantName(): Boolean?

    val deleteState: MutableLiveData<UploadState>
    val updateState: MutableLiveData<ProfilePhotoState>
}
