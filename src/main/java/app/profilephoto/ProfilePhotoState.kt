/*
 * Upload states: in progress, done with the photo URL, or failed with a message.
 */
package app.profilephoto

sealed class ProfilePhotoState {
    class UploadingState : ProfilePhotoState()

    class UploadedState(val url: String) : ProfilePhotoState()

    class ErrorState(val errorMsg: String) : ProfilePhotoState()
}
