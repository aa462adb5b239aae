package dashboard

import android.net.Uri

/**
 * Uploads and deletes the participant's profile photo.
 */
interface DashboardMarker {
    suspend fun uploadPhoto(photoUri: Uri, photoFileName: String): String

    suspend fun deletePhoto(photoFileName: String)
}
