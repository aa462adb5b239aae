/*
 * Deletes files from the image disk cache folder inside the app's cache directory. It deletes
 * either all of them or only those last modified more than five days ago. A missing folder is
 * created first, and any exception raised during the run is swallowed, so execute never throws to
 * its caller.
 */
package app.di

import android.util.Log
import com.norrovan.App
import java.io.File

class GlideCacheCleanupAction(
    private val app: App,
    private val clearAll: Boolean
) {

    fun execute() {
        try {
            val internalCacheDirectory = app.cacheDir

            val localPath: File? = internalCacheDirectory?.let {
                val path = File(it, "image_manager_disk_cache")
                // mkdirs runs only when the folder is absent; if it cannot be created, localPath
                // stays null and nothing is deleted.
                if (path.isDirectory || path.mkdirs()) {
                    return@let path
                }
                null
            }


            // A null cache directory only logs an error; localPath is then null, so the loop below
            // has nothing to visit.
            if (internalCacheDirectory == null) {
                val logTag = "Glide"
                if (Log.isLoggable(logTag, Log.ERROR)) {
                    Log.e(logTag, "default disk cache dir is null")
                }
            }

            val cacheFiles: Array<File>? = localPath?.listFiles()

            cacheFiles?.forEach { file ->
                if (clearAll) {
                    file.delete()
                } else {
                    val now = System.currentTimeMillis()
                    val fiveDaysInMillis = 5L * 24L * 60L * 60L * 1000L // 5 days

                    val fileUpdateTimeFromJan1970Millis = file.lastModified()

                    if ((now - fileUpdateTimeFromJan1970Millis) > fiveDaysInMillis) { // deletes files last modified more than 5 days ago
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            // cleanup failures are ignored
        }
    }
}
