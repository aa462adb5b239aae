package app.profilephoto

/**
 * Progress of a photo removal as published through deleteState.
 */
sealed class UploadState {
    object Loading : UploadState()

    object Finished : UploadState()

    class Failed(val errorMsg: String) : UploadState()
}
