package storage

import java.io.File

/** Removes the picker's cached image copies once an upload is done with them. */
class MessageSyncLifeCycle {
    fun deleteFile(path: String): Boolean = File(path).delete()
}
